package com.zalrobex.weplansdk

import android.content.Context
import android.os.Build
import com.zalrobex.sdk.core.service.ServiceMode
import com.zalrobex.utils.date.WeplanDateUtils

/**
 * Every value is read once, when the object is built, so the getters keep reporting that moment
 * even if the underlying settings change later.
 */
class SdkInfoSnapshot(context: Context, private val enabled: Boolean) : SyncInfo {

    /**
     * 24 * 14 = 336.
     */
    override val maxFeatures: Int = 24 * 14

    private val timestamp = WeplanDateUtils.now()
    private val isSdkActive: Boolean = ConnectionTypeProvider(context).connection.isActive()
    /**
     * Stays null on Android versions where supportsSecurityPatch() is false, so callers must
     * handle a missing patch level.
     */
    private val securityPatch: String? = if (AndroidVersion.supportsSecurityPatch()) {
        Build.VERSION.SECURITY_PATCH
    } else null
    private val isDataEnabled: Boolean = NotificationRepositoryFactory.getNotificationRepository(context).isEnabled()
    private val featureCount = context.getCacheRepository().settings().featureCount()
    private val isWebEnabled = CountryPolicyManager(context).isLocationPolicyAllowAll()
    private val sdkService = ServiceMode.getCurrent()
    private val deviceInfo: CellBandwidth = NotificationRepositoryFactory.getNotificationRepository(context).cellBandwidth()

    override fun getTimestampMillis(): Long = timestamp.millis

    override fun getTimezone(): String = timestamp.toLocalDate().timezone

    override fun getSecurityPatch(): String? = securityPatch

    override fun isEnabled(): Boolean = enabled

    override fun getDataEnabled(): Boolean = isDataEnabled

    override fun getFeatureCount(): Int = featureCount

    override fun getWebEnabled(): Boolean = isWebEnabled

    override fun getSdkVersion(): String = "3.3.5"

    override fun getDeviceInfo() = deviceInfo

    override fun getSdkActive(): Boolean = isSdkActive

    override fun getSdkService() = sdkService
}
