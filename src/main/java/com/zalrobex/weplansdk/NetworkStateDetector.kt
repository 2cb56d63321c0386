/*
 * Tracks the network type of one SIM subscription from service-state changes and publishes a
 * NetworkSnapshot only when that type changes. Each listener keeps the last computed type,
 * starting at NETWORK_TYPE_UNKNOWN. It takes a candidate from the data radio technology, with
 * voice as the fallback, and then lets voice coverage override or refine that candidate.
 * createEvent supplies the initial unknown event for a subscription.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

internal class NetworkStateDetector(
    context: Context,
    extendedSdkAccountEventDetector: SdkEventDetector<SdkSubscriptionRepository>
) : TelephonyEventSensor<NetworkEvent2>(context, extendedSdkAccountEventDetector) {

    /**
     * Only the extended service-state callback is requested.
     */
    private val supportedTypes = mutableListOf(CellEventType.ExtendedServiceState)

    override fun getServiceStates() = supportedTypes

    override val source: EventType get() = EventType.MultiSimNetwork

    override fun createEvent(sdkSubscription: SimConnectionInfo): NetworkEvent2 = NetworkSnapshot(NetworkType2.NETWORK_TYPE_UNKNOWN, sdkSubscription)

    override fun createListener(
        telephonyRepository: CellDataSource,
        currentSdkSimSubscription: SimConnectionInfo
    ) = object : CellEventListener {

        // Per-listener state. Because it starts at unknown, a first result that is also unknown is
        // not published.
        private var networkType = NetworkType2.NETWORK_TYPE_UNKNOWN

        private fun CellConnection.dataOrVoiceNetwork(): NetworkType2 {
            // Data technology is preferred; voice is used only when data reports unknown.
            return if (dataRadioTechnology.getNetworkType() == NetworkType2.NETWORK_TYPE_UNKNOWN) {
                voiceRadioTechnology.getNetworkType()
            } else {
                dataRadioTechnology.getNetworkType()
            }
        }

        // The voice coverage decides the resulting network; for cellular coverage it is combined with the network's generation
        private fun CellConnection.networkFor(network: NetworkType2): NetworkType2 {
            // A cellular voice coverage rebuilds the candidate from its value and that coverage's
            // generation; for example, COVERAGE_3G yields the candidate's value paired with the 3G
            // generation. COVERAGE_ON_UNKNOWN keeps the candidate unchanged.
            return when (val coverage = voiceCoverage) {
                CoverageType.COVERAGE_5G, CoverageType.COVERAGE_4G, CoverageType.COVERAGE_3G,
                CoverageType.COVERAGE_2G -> NetworkType2.CellNetworkFactory.create(
                    network.value,
                    coverage.generation
                )
                CoverageType.COVERAGE_ON_UNKNOWN -> network
                CoverageType.COVERAGE_OFF -> NetworkType2.COVERAGE_OFF
                CoverageType.COVERAGE_NULL -> NetworkType2.COVERAGE_NULL
                CoverageType.COVERAGE_LIMITED -> NetworkType2.COVERAGE_LIMITED
                CoverageType.COVERAGE_UNKNOWN -> NetworkType2.NETWORK_TYPE_UNKNOWN
                CoverageType.COVERAGE_SIM_UNAVAILABLE -> NetworkType2.SIM_UNAVAILABLE
            }
        }

        override fun onServiceStateChanged2(serviceState: CellConnection) {
            val lastNetworkType = networkType

            this.networkType = serviceState.networkFor(serviceState.dataOrVoiceNetwork())

            // Comparing with the previous type suppresses duplicate events when identical states
            // repeat.
            if (lastNetworkType != networkType) {
                updateStatus(NetworkSnapshot(networkType, currentSdkSimSubscription))
            }
        }

    }

    /**
     * The date defaults to the creation time, and toString shows only the network.
     */
    class NetworkSnapshot(
        private val network: NetworkType2,
        private val sdkSubscription: SimConnectionInfo,
        private val date: WeplanDate = WeplanDateUtils.now()
    ) : NetworkEvent2 {
        override fun getNetwork(): NetworkType2 = network

        override fun getSnapshot(): SimConnectionInfo = sdkSubscription

        override fun getDate(): WeplanDate = date

        override fun toString(): String {
            return "Network: $network"
        }
    }
}
