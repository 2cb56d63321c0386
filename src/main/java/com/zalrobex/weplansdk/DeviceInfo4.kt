/*
 * Supplies device details such as brand, model, OS version, screen size, root status and language.
 * Each value is read once at construction and cached. When the partner profile enables anonymous
 * local mode, every detail except the numeric OS level is null. getOsVersion instead reads
 * Build.VERSION.SDK_INT on each call and is not affected by that mode.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.os.Build
import com.zalrobex.sdk.profile.SdkPartnerProfile
import java.util.Locale

class DeviceInfo4(context: Context) : DeviceInfo3 {

    /**
     * Read once at construction, so a later change of mode does not affect an existing instance.
     */
    private val anonymousLocalMode = SdkPartnerProfile.isAnonymousLocalModeEnabled()
    /**
     * Fetched even in anonymous local mode, though in that mode none of its values are kept.
     */
    private val settings = context.getSdkRepository().getSdkUserAgentProvider().get()

    override fun getOsVersion(): Int = Build.VERSION.SDK_INT
    /**
     * Null here means the mode suppressed the check, not that the device is unrooted, so callers
     * must treat null apart from false.
     */
    private val rooted: Boolean? = if (!anonymousLocalMode) {
        DeviceInfo5.isRooted(context)
    } else { null }
    private val deviceBrand: String? = if (!anonymousLocalMode) {
        settings.brand
    } else { null }
    private val deviceManufacturer: String? = if (!anonymousLocalMode) {
        settings.manufacturer
    } else { null }
    private val deviceOsVersion: String? = if (!anonymousLocalMode) {
        settings.androidVersion
    } else { null }
    private val deviceScreenSize: String? = if (!anonymousLocalMode) {
        settings.screenResolution
    } else { null }
    private val deviceModel: String? = if (!anonymousLocalMode) {
        settings.model
    } else { null }
    private val deviceTac: String? = if (!anonymousLocalMode) {
        settings.deviceIdPrefix
    } else { null }
    /**
     * Three-letter language code of the default locale at construction time, for example "eng"; a
     * later locale change is not reflected.
     */
    private val language: String? = if (!anonymousLocalMode) {
        Locale.getDefault().isO3Language
    } else { null }

    override fun isRooted(): Boolean? = rooted

    override fun getDeviceBrand(): String? = deviceBrand

    override fun getDeviceManufacturer(): String? = deviceManufacturer

    override fun getDeviceOsVersion(): String? = deviceOsVersion

    override fun getDeviceScreenSize(): String? = deviceScreenSize

    override fun getDeviceModel(): String? = deviceModel

    override fun getDeviceTac(): String? = deviceTac

    override fun getDeviceLanguageIso(): String? = language
}
