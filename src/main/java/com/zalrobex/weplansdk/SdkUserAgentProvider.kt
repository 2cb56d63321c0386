/*
 * Builds a user agent string from device information. It starts with a fixed SDK prefix, then the
 * Android version, SDK level and build id, then brand, model and manufacturer. It ends with the
 * app package, version code and a version name reduced to digits and dots.
 */
package com.zalrobex.weplansdk

interface SdkUserAgentProvider {
    fun getUserAgent(): String

    val isEnabled: Boolean

    val isSupported: Boolean

    val isRegistered: Boolean

    fun get(): DeviceInfo

    object UserAgentDefaults {
        fun buildUserAgent(provider: SdkUserAgentProvider): String {
            val deviceInfo = provider.get()
            return "WeplanSdk/336/3.3.5 " +
                "(Android ${deviceInfo.androidVersion}/" +
                "${deviceInfo.sdkVersion}/" +
                "${deviceInfo.buildId}; " +
                "${deviceInfo.brand}/" +
                "${deviceInfo.model}/" +
                "${deviceInfo.manufacturer}) " +
                "${deviceInfo.appPackage}/" +
                "${deviceInfo.appVersionCode}/" +
                provider.filterVersion(deviceInfo.appVersionName)
        }

        /**
         * Keeps only digits and dots, so "2.1.0-beta" becomes "2.1.0" and "v3 (12)" becomes "312".
         */
        private fun SdkUserAgentProvider.filterVersion(appVersionName: String): String {
            return appVersionName.filter {
                it.isDigit() || it == '.'
            }
        }
    }

}
