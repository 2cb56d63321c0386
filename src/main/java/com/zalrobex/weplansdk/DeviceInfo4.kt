package com.zalrobex.weplansdk

import android.content.Context
import android.os.Build
import com.zalrobex.sdk.profile.SdkPartnerProfile
import java.util.Locale

class DeviceInfo4(context: Context) : DeviceInfo3 {

    /**
     * Read once at construction. When anonymous local mode is on, every field below except
     * sdkVersion is null.
     */
    private val anonymousLocalMode = SdkPartnerProfile.isAnonymousLocalModeEnabled()
    /**
     * Read eagerly even in anonymous mode, though its values are then not used.
     */
    private val settings = context.getSdkRepository().getDeviceInfoRepository().get()

    override val sdkVersion: Int = Build.VERSION.SDK_INT
    override val isPowerSaveEnabled: Boolean? = if (!anonymousLocalMode) {
        DeviceInfo5.isRooted(context)
    } else { null }
    override val deviceModel: String? = if (!anonymousLocalMode) {
        settings.deviceModel
    } else { null }
    override val networkOperator: String? = if (!anonymousLocalMode) {
        settings.networkOperator
    } else { null }
    override val timezone: String? = if (!anonymousLocalMode) {
        settings.timezone
    } else { null }
    override val simOperator: String? = if (!anonymousLocalMode) {
        settings.simOperator
    } else { null }
    override val deviceBrand: String? = if (!anonymousLocalMode) {
        settings.deviceBrand
    } else { null }
    override val appVersionName: String? = if (!anonymousLocalMode) {
        settings.appVersionName
    } else { null }
    override val language: String? = if (!anonymousLocalMode) {
        // ISO 639-2 three-letter code, e.g. "eng". Throws MissingResourceException if the locale
        // has none.
        Locale.getDefault().isO3Language
    } else { null }
}
