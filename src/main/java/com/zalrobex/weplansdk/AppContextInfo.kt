/*
 * Gathers app details once, when the object is built: the SDK enabled flag from PowerState
 * (skipped in anonymous local mode), the version code, package name, target SDK and the simple
 * names of granted dangerous or special permissions. It then hands these out through PackageInfo2.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.profile.SdkPartnerProfile

internal class AppContextInfo(context: Context): PackageInfo2 {

    private val anonymousLocalMode: Boolean = SdkPartnerProfile.isAnonymousLocalModeEnabled()

    /**
     * Left null in anonymous local mode, so isDebug then returns null rather than a flag.
     */
    private val enabledFlag: Boolean? = if (!anonymousLocalMode) {
        with(PowerState) { context.isSdkEnabled() }
    } else {
        null
    }

    private val appUid: Int = AppInfo3.getAppVersionCode(context)
    private val packageName: String = context.applicationInfo.packageName
    private val targetSdkVersion: Int = context.applicationInfo.targetSdkVersion

    private val grantedPermissionNames: List<String> =
        context.getSdkRepository()
            .getPermissionRepository()
            .getGrantedPermissionList()
            .filter { it.isDangerous() || it.isSpecial() }
            .map { it.getSimpleName() }

    // PackageInfo2 reads the values above, each worked out once when this is built.
    override fun isDebug(): Boolean? = enabledFlag

    override fun getAppVersion(): Int = appUid

    override fun getPackageName(): String = packageName

    override fun getTargetSdkVersion(): Int = targetSdkVersion

    override fun getPermissions(): List<String> = grantedPermissionNames
}
