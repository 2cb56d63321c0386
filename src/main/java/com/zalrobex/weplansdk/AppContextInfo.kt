package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.profile.SdkPartnerProfile

internal class AppContextInfo(context: Context): PackageInfo2 {

    private val anonymousLocalMode: Boolean = SdkPartnerProfile.isAnonymousLocalModeEnabled()

    /**
     * In anonymous local mode the enabled repository is never read and the flag stays null.
     */
    override val enabledFlag: Boolean? = if (!anonymousLocalMode) {
        context.getSdkRepository().getEnabledFlagRepository().isEnabled()
    } else {
        null
    }

    override val appUid: Int = AppInfo3.instance.getAppVersionCode(context)
    override val packageName: String = context.applicationInfo.packageName
    override val targetSdkVersion: Int = context.applicationInfo.targetSdkVersion

    /**
     * Only dangerous or special permissions are reported, by simple name.
     */
    override val grantedPermissionNames: List<String> =
        context.getSdkRepository()
            .getPermissionRepository()
            .getGrantedPermissionList()
            .filter { it.isDangerous() || it.isSpecial() }
            .map { it.simpleName }
}
