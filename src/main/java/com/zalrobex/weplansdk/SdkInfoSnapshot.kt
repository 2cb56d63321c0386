/*
 * Captures the SDK and device state reported with a sync at construction time. Every getter
 * returns the stored value, so later changes in connection, notification channel or policy are not
 * reflected.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.os.Build
import com.zalrobex.sdk.core.service.ServiceMode
import com.zalrobex.utils.date.WeplanDateUtils

class SdkInfoSnapshot(context: Context, private val enabled: Boolean) : SyncInfo2 {

    /**
     * The SDK's version code, 336; enabled tells a Firehose (realtime) sync.
     */
    private val syncSdkVersion: Int = 336

    private val timestamp = WeplanDateUtils.now()
    /**
     * True only when the current connection type is WIFI; returned by isWifi.
     */
    private val isSdkActive: Boolean = ConnectionTypeProvider(context).getConnection() == ConnectionType2.WIFI
    /**
     * Null on Android versions for which AndroidVersion reports no security patch support.
     */
    private val securityPatch: String? = if (AndroidVersion.supportsSecurityPatch()) {
        Build.VERSION.SECURITY_PATCH
    } else null
    private val isDataEnabled: Boolean = NotificationManagerHolder.getNotifier(context).isEnabled()
    private val featureCount = context.getCacheRepository().getNotificationType().code
    private val isWebEnabled = CountryPolicyManager(context).isLocationPolicyAllowAll()
    private val sdkService = ServiceMode.current
    private val deviceInfo: CellBandwidth = NotificationManagerHolder.getNotifier(context).getChannel()

    override fun getTimestamp(): Long = timestamp.millis

    /**
     * Derived from the same instant as getTimestamp, so both values describe one moment.
     */
    override fun getTimezone(): String = timestamp.toLocalDate().timezone

    override fun getSecurityPatch(): String? = securityPatch

    override fun isFirehose(): Boolean = enabled

    override fun isSdkServiceAvailable(): Boolean = isDataEnabled

    override fun getSdkNotificationType(): Int = featureCount

    override fun isSdkLocationAllowAll(): Boolean = isWebEnabled

    /**
     * A fixed string, independent of the syncSdkVersion code returned below.
     */
    override fun getSyncSdkVersionName(): String = "3.3.5"

    override fun getChannelImportance() = deviceInfo

    override fun isWifi(): Boolean = isSdkActive

    override fun getSdkWorkMode() = sdkService

    override fun getSyncSdkVersion(): Int = syncSdkVersion
}
