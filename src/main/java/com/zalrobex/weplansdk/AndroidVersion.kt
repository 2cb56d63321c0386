package com.zalrobex.weplansdk

import android.os.Build

/**
 * Android version checks, one per platform level or per platform feature the SDK guards.
 */
object AndroidVersion {

    private fun atLeast(level: Int): Boolean = Build.VERSION.SDK_INT >= level

    fun getAndroidVersion(): String = Build.VERSION.RELEASE ?: Build.VERSION.SDK_INT.toString()

    fun isAtLeastJellyBeanMr1(): Boolean = atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun isJellyBeanMR2OrAbove(): Boolean = atLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)
    fun isAtLeastKitKat(): Boolean = atLeast(Build.VERSION_CODES.KITKAT)
    fun isAtLeastLollipop(): Boolean = atLeast(Build.VERSION_CODES.LOLLIPOP)
    fun isAtLeastM(): Boolean = atLeast(Build.VERSION_CODES.M)
    fun isAndroidNOrAbove(): Boolean = atLeast(Build.VERSION_CODES.N)
    fun isOreoOrAbove(): Boolean = atLeast(Build.VERSION_CODES.O)
    fun isAndroidPOrAbove(): Boolean = atLeast(Build.VERSION_CODES.P)
    fun isAndroidQOrAbove(): Boolean = atLeast(Build.VERSION_CODES.Q)
    fun isAndroid11OrAbove(): Boolean = atLeast(Build.VERSION_CODES.R)
    fun isAtLeastS(): Boolean = atLeast(Build.VERSION_CODES.S)
    fun isAtLeastTiramisu(): Boolean = atLeast(Build.VERSION_CODES.TIRAMISU)

    // Platform features, by the level that brought the API they guard
    fun isSupported(): Boolean = isAtLeastLollipop()
    fun isLegacy(): Boolean = !atLeast(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun isCompatible(): Boolean = isAtLeastLollipop()
    fun isLocationSupported(): Boolean = isAtLeastKitKat()
    fun supportsInteractive(): Boolean = isAtLeastLollipop()
    fun supportsPowerSaveMode(): Boolean = isAtLeastLollipop()
    fun supportsJobScheduler(): Boolean = isAtLeastLollipop()
    fun isJobSchedulerAvailable(): Boolean = isAtLeastLollipop()
    fun isJobServiceSupported(): Boolean = isOreoOrAbove()
    fun supportsUsageStats(): Boolean = isAtLeastLollipop()
    fun isUsageStatsSupported(): Boolean = isAtLeastLollipop()
    fun hasSubscriptionManager(): Boolean = atLeast(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun hasSubscriptionManagerApi(): Boolean = atLeast(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun isSubscriptionApiAvailable(): Boolean = atLeast(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun supportsWifiFrequency(): Boolean = isAtLeastLollipop()
    fun supportsPermissionList(): Boolean = isAtLeastM()
    fun supportsSecurityPatch(): Boolean = isAtLeastM()
    fun isSecurityPatchSupported(): Boolean = isAtLeastM()
    fun isDeviceIdleSupported(): Boolean = isAtLeastM()
    fun hasIconTint(): Boolean = isAtLeastM()
    fun isSubscriptionApi(): Boolean = isAndroidNOrAbove()
    fun hasSubscriptionIdsApi(): Boolean = isAndroidNOrAbove()
    fun hasRadioChannelInfo(): Boolean = isAndroidNOrAbove()
    fun isCellInfoSupported(): Boolean = isAndroidNOrAbove()
    fun isGsmExtendedSupported(): Boolean = isAndroidNOrAbove()
    fun isMeteredSupported(): Boolean = isAndroidPOrAbove()
    fun isRoamingSupported(): Boolean = isAndroidNOrAbove()
    fun isRecentVersion(): Boolean = isOreoOrAbove()
    fun isNotificationSupported(): Boolean = isOreoOrAbove()
    fun usesShortRestartInterval(): Boolean = isOreoOrAbove()
    fun isRestartJobOnly(): Boolean = isOreoOrAbove()
    fun isOperatorAlphaSupported(): Boolean = isAndroidPOrAbove()
    fun hasEnbId(): Boolean = isAndroidPOrAbove()
    fun isEmbeddedApi(): Boolean = isAndroidPOrAbove()
    fun supportsWifiInfoDetails(): Boolean = isAndroidPOrAbove()
    fun hasNrSupport(): Boolean = isAndroidQOrAbove()
    fun isNrSupported(): Boolean = isAndroidQOrAbove()
    fun isDetailedUsageSupported(): Boolean = isAndroidQOrAbove()
    fun isBackgroundLocationSupported(): Boolean = isAndroidQOrAbove()
    fun isSubscriberIdRestricted(): Boolean = isAndroidQOrAbove()
    fun isArpTableRestricted(): Boolean = isAndroid11OrAbove()
    fun isRegistrationInfoAvailable(): Boolean = isAndroid11OrAbove()
    fun supportsNewDataAcquisitionController(): Boolean = isAndroid11OrAbove()
    fun isSupportedVersion(): Boolean = isAtLeastS()
    fun isLightIdleSupported(): Boolean = isAtLeastTiramisu()
}
