/*
 * Describes Wi-Fi related settings and decides whether Wi-Fi identity data may be used.
 * DefaultSettings is a fixed fallback implementation.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.profile.SdkPartnerProfile
import com.zalrobex.utils.date.WeplanDate

interface SdkWifiSettings {

    val ipProviderUrlList: List<String>

    /**
     * Get remote wifi database date
     *
     * @return remoteDatabaseDate
     */
    val remoteDatabaseDate: WeplanDate

    /**
     * Get validDaysForUnknownWifi
     *
     * @return validDaysForUnknownWifi
     */
    val validDaysForUnknownWifi: Int

    fun isSsidInfoEnabled(): Boolean

    fun canUseWifiIdentityInfo(): Boolean {
        // Anonymous local mode overrides the SSID setting: identity info is allowed only when that
        // mode is off and SSID info is enabled.
        return if (SdkPartnerProfile.isAnonymousLocalModeEnabled()) false else isSsidInfoEnabled()
    }
    object DefaultSettings: SdkWifiSettings {

        override val ipProviderUrlList: List<String>
            get() = emptyList()

        override val remoteDatabaseDate: WeplanDate
            get() = WeplanDate(0)

        override val validDaysForUnknownWifi: Int
            get() = 1

        /**
         * Since this returns false, canUseWifiIdentityInfo() is always false for the defaults.
         */
        override fun isSsidInfoEnabled(): Boolean = false
    }
}
