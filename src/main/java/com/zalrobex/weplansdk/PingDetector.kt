/*
 * Runs a ping check in the background when relevant device events arrive, and publishes the result
 * as a snapshot joined with location and cell data. onEvent accepts power-on, an active status,
 * off-hook calls, and network, activity, location or alarm events, and pings with the current
 * settings. A ResultCancel pings with the ban time set to zero, and every other event is dropped.
 * Each request must first pass canRunPing. The result is then tagged with the subscription's
 * stored network type before notifyFromGetter wraps it.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.PingSettings3 as PingSettings

class PingDetector internal constructor(
        private val sdkSubscription: SimConnectionInfo,
        telephonyRepository: CellDataSource,
        eventDetectorProvider: SdkRepository,
        repositoryProvider: RepositoryProvider
): BaseSnapshotProvider<PingSnapshot>(sdkSubscription, repositoryProvider, eventDetectorProvider, telephonyRepository) {

    private val settingsRepository: ConnectionChecker by lazy { repositoryProvider.getConnectionChecker() }
    private val repository: RepositoryEventSource<NetworkStatus> by lazy { eventDetectorProvider.eventSource }

    override fun onEvent(event: Any?) {
        when (event) {
            is PowerState2 -> if (event != PowerState2.PowerOn) return
            is ActiveStatus -> if (event != ActiveStatus.ACTIVE) return
            is CallStateEvent -> if (event.callState !is CallState.OffhookCallState) return
            is CallState -> if (event !is CallState.OffhookCallState) return
            is NetworkType2, is ActivityType, is WeplanLocationWrapper, is AlarmType2 -> {}
            else -> {
                // An unrecognised event starts a ping only if it is a ResultCancel, and then the
                // ban time is cleared.
                if (event is Result.ResultCancel) {
                    requestPingInfo(settingsRepository.settings.wrapSettings())
                }
                return
            }
        }
        requestPingInfo()
    }

    /**
     * All three checks must hold, so unsupported settings skip the ping even when the subscription
     * is active.
     */
    private fun canRunPing(settings: PingSettings): Boolean {
        return isAvailable && sdkSubscription.isActive2() && settingsRepository.isSupported(settings)
    }

    // Same settings, but without any ban time
    private fun PingSettings.wrapSettings(): PingSettings = object: PingSettings by this {
        override val banTimeInMinutes: Int = 0
    }

    private fun requestPingInfo(settings: PingSettings = settingsRepository.settings) {
        if (!canRunPing(settings)) return

        doAsync {
            Logger.tag("Ping").info("Calculating Ping Info for Carrier ${sdkSubscription.carrierName}...")
            // A null status only logs a message and notifies nothing.
            settingsRepository.getStatus(settings)?.also { pingInfo ->
                Logger.tag("Ping").info("Notifying Ping Info")
                // Falls back to NETWORK_TYPE_UNKNOWN when nothing is stored for this subscription.
                val networkType = repository.get(sdkSubscription)?.network ?: NetworkType2.NETWORK_TYPE_UNKNOWN

                notifyFromGetter {
                    PingEventualData(
                            pingInfo = pingInfo,
                            network = networkType,
                            eventualData = it
                    )
                }
            } ?: Logger.tag("Ping").info("Null Ping Info")

        }
    }

    /**
     * Exposes pingInfo and network directly and forwards every other LocationCellSnapshot member
     * to eventualData.
     */
    class PingEventualData(override val pingInfo: PingResult,
                           override val network: NetworkType2,
                           private val eventualData: LocationCellSnapshot): PingSnapshot,
        LocationCellSnapshot by eventualData


}
