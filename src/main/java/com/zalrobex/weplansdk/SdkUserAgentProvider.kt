package com.zalrobex.weplansdk

interface SdkUserAgentProvider {
    fun getUserAgent(): String

    fun isEnabled(): Boolean

    fun isSupported(): Boolean

    fun isRegistered(): Boolean

    fun get(): DeviceInfo

    object UserAgentDefaults {
        /**
         * Builds a string like "WeplanSdk/336/3.3.5 (Android os/sdk/build; brand/model/name)
         * package/versionCode/versionName".
         */
        fun buildUserAgent(provider: SdkUserAgentProvider): String {
            val deviceInfo = provider.get()
            return "WeplanSdk/336/3.3.5 " +
                "(Android ${deviceInfo.getOsVersion()}/" +
                "${deviceInfo.getSdkVersion()}/" +
                "${deviceInfo.getOsBuild()}; " +
                "${deviceInfo.getDeviceBrand()}/" +
                "${deviceInfo.getDeviceModel()}/" +
                "${deviceInfo.getDeviceName()}) " +
                "${deviceInfo.getAppPackage()}/" +
                "${deviceInfo.getAppVersionCode()}/" +
                provider.filterVersion(deviceInfo.getAppVersionName())
        }

        private fun SdkUserAgentProvider.filterVersion(appVersionName: String): String {
            // Only digits and dots are kept, so "2.1.0-beta" becomes "2.1.0".
            return appVersionName.filter {
                it.isDigit() || it == '.'
            }
        }
    }

}
