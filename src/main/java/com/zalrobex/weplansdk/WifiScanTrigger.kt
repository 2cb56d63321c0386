/*
 * Requests a Wi-Fi scan when a location update arrives with poor accuracy and the scan ban has run
 * out. enable and disable attach and detach a listener on the location detector. On each update,
 * the listener checks the accuracy against the location settings and the latest Wi-Fi scan
 * snapshot against the ban time, then refreshes the Wi-Fi scan detector. Detectors and settings
 * are resolved lazily on first use, and failures in enable, disable and triggerWifiScan are
 * logged, not thrown.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.logger.Logger

class WifiScanTrigger(context: Context) : Trigger {

    private val locationRepository: Lazy<SdkEventDetector<WeplanLocationWrapper>> = lazy {
        context.getDetectorProvider().getLocation()
    }

    private val wifiStatusRepository: Lazy<SdkEventDetector<WifiScanSnapshot>> = lazy {
        context.getDetectorProvider().getWifiScan()
    }

    private val locationSettings: Lazy<SettingsSource> = lazy {
        context.getSdkRepository().getSettingsSource()
    }

    private val wifiScanSettings: Lazy<EventSdkSource> = lazy {
        context.getSdkRepository().getEventSdkSource()
    }

    private fun getLocationRepository(): SdkEventDetector<WeplanLocationWrapper> = locationRepository.value

    private fun getWifiStatusRepository(): SdkEventDetector<WifiScanSnapshot> = wifiStatusRepository.value

    private fun getLocationSettings(): SettingsSource = locationSettings.value

    private fun getWifiScanSettings(): EventSdkSource = wifiScanSettings.value

    private fun canRequestWifiScan(): Boolean = isWifiScanBanExpired()

    /**
     * Having no snapshot yet counts as expired. Otherwise the snapshot's elapsedTimeInMillis must
     * strictly exceed the ban: with a 60000 ban, 45000 blocks the scan while 61000 allows it.
     */
    private fun isWifiScanBanExpired(): Boolean {
        return (getWifiStatusRepository()
                .getLatestStatus())
                ?.let {
                    return it.elapsedTimeInMillis > getBanTimeInMillis()
                } ?: true
    }

    private fun hasBadAccuracy(weplanLocation: WeplanLocationWrapper): Boolean {
        // A wrapper without a location never counts as bad, so it never triggers a scan. Accuracy
        // equal to maxAccuracy is still acceptable.
        return weplanLocation.getWeplanLocation()?.let {
            it.accuracy > getMaxAccuracy()
        } ?: false
    }

    private fun getMaxAccuracy(): Int {
        return getLocationSettings().getSettings().maxAccuracy
    }

    private fun getBanTimeInMillis(): Long {
        return getWifiScanSettings().getSettings().getForceScanWifiBanTimeInMillis()
    }

//region Listeners
    private val locationListener = object: NamedConsumer<WeplanLocationWrapper> {

        // Errors reported by the location detector are ignored.
        override fun register(error: SdkErrorType) {}

        override fun setValue(event: WeplanLocationWrapper) {
            // The log line re-evaluates both checks, reading the settings and the latest snapshot
            // again.
            if (hasBadAccuracy(event) && canRequestWifiScan()) {
                triggerWifiScan()
            } else Logger.info("Not triggering wifiScan: badAccuracy: ${hasBadAccuracy(event)}, canRequestWifiScan: ${canRequestWifiScan()}")

        }
    }
//endregion

//region Metodos de interfaz
    override fun disable() {
        try {
            Logger.Log.info("Disabling ScanWifi Trigger")
            getLocationRepository().removeListener(locationListener)

        } catch (e: Exception) {
            ErrorLogger.log("Error disabling ScanWifiEventTrigger", e)
        }
    }

    override fun enable() {
        try {
            Logger.Log.info("Enabling ScanWifi Trigger")

            getLocationRepository().addListener(locationListener)
        } catch (e: Exception) {
            ErrorLogger.log("Error enabling ScanWifiEventTrigger", e)
        }
    }
//endregion

//region Acciones

    fun triggerWifiScan() {
        try {
            Logger.Log.info("Triggering wifiScan")
            getWifiStatusRepository().refresh()
        } catch (e: Exception) {
            ErrorLogger.log("Error triggering ScanWifiEventTrigger", e)
        }
    }
//endregion
}
