/*
 * Turns detailed service state changes for each SIM subscription into SdkSimEvent snapshots.
 * getServiceStates limits the listened event types to the extended service state. createListener
 * returns a listener that wraps each incoming CellConnection with its subscription and passes it
 * to updateStatus. createEvent yields an all-unknown snapshot for a subscription. Both snapshot
 * types stamp their date once, when they are built.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger

class MultiSimServiceStateDetector(context: Context, extendedSdkAccountEventDetector: SdkEventDetector<SdkSubscriptionRepository>)
    : TelephonyEventSensor<SdkSimEvent>(context, extendedSdkAccountEventDetector) {

    /**
     * Placeholder snapshot for a subscription: isUnknown is true, it has no cells or bandwidths,
     * channel is -1, and both voice and data coverage report the SIM as unavailable.
     */
    class UnknownServiceStateSnapshot(
        override val subscription: SimConnectionInfo
    ) : SdkSimEvent {
        override val isUnknown: Boolean
            get() = true

        /**
         * Captured at construction, so getDate returns the same value however late it is read.
         */
        private val date: WeplanDate = WeplanDateUtils.now()
        override fun getDate(): WeplanDate = date

        override val bandwidths: List<Int>
            get() = emptyList()
        override val channel: Int
            get() = -1
        override val dataRadioTechnology: RilRadioTechnology
            get() = RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN
        override val duplexMode: DuplexMode
            get() = DuplexMode.Unknown
        override val voiceRadioTechnology: RilRadioTechnology
            get() = RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN
        override val cellConnections: List<CellInfoSource>
            get() = emptyList()
        override val dataRoaming: RoamingState
            get() = RoamingState.Unknown
        override val coverageLevel: CellType
            get() = CellType.UNKNOWN
        override val voiceCoverageStatus: CoverageState
            get() = CoverageState.COVERAGE_SIM_UNAVAILABLE
        override val dataCoverageStatus: CoverageState
            get() = CoverageState.COVERAGE_SIM_UNAVAILABLE
        override val roaming: RoamingState
            get() = RoamingState.Unknown

        /**
         * Formats with the shared formatter, passing the subscription along with this snapshot.
         */
        override fun toString(): String = CellInfoFormatter.format(this, subscription)
    }

    /**
     * Also implements CellConnection, so it can stand in for the connection itself; every
     * CellConnection member delegates to serviceState and is read on each access.
     */
    class MultiSimServiceStateSnapshot(
        override val subscription: SimConnectionInfo,
        private val serviceState: CellConnection
    ) : SdkSimEvent, CellConnection {

        override val isActive: Boolean
            get() = serviceState.isActive
        override val networkFlags: NetworkFlags
            get() = serviceState.networkFlags
        override val psCell: CellInfoSource?
            get() = serviceState.psCell
        override fun toJsonString(): String = serviceState.toJsonString()
        override val roaming: RoamingState
            get() = serviceState.roaming
        override val voiceCoverageStatus: CoverageState
            get() = serviceState.voiceCoverageStatus
        override val bandwidths: List<Int>
            get() = serviceState.bandwidths
        override val dataCoverageStatus: CoverageState
            get() = serviceState.dataCoverageStatus
        override val cellIdentity: CellIdentity2?
            get() = serviceState.cellIdentity
        override val channel: Int
            get() = serviceState.channel
        override val dataCoverage: CoverageType
            get() = serviceState.dataCoverage
        override val dataRadioTechnology: RilRadioTechnology
            get() = serviceState.dataRadioTechnology
        override val duplexMode: DuplexMode
            get() = serviceState.duplexMode
        override val nrState: RestrictionState
            get() = serviceState.nrState
        override val voiceCoverage: CoverageType
            get() = serviceState.voiceCoverage
        override val voiceRadioTechnology: RilRadioTechnology
            get() = serviceState.voiceRadioTechnology
        override val cellConnections: List<CellInfoSource>
            get() = serviceState.cellConnections
        override val dataRoaming: RoamingState
            get() = serviceState.dataRoaming
        override val isCarrierAggregationEnabled: Boolean
            get() = serviceState.isCarrierAggregationEnabled
        /**
         * Taken from the wrapped state, unlike the placeholder, which always reports true.
         */
        override val isUnknown: Boolean
            get() = serviceState.isUnknown
        override val coverageLevel: CellType
            get() = serviceState.coverageLevel
        /**
         * The date is when the snapshot was created, not a time carried by the service state.
         */
        private val date: WeplanDate = WeplanDateUtils.now()
        override fun getDate(): WeplanDate = date

        override fun toString(): String = CellInfoFormatter.format(this, subscription)
    }

    /**
     * Tags events from this sensor as the multi-SIM detailed service state type.
     */
    override val source: EventType
        get() = EventType.MultiSimDetailedServiceState

    /**
     * Built once, so getServiceStates returns the same list on every call.
     */
    private val extendedServiceStateTypes = listOf(CellEventType.ExtendedServiceState)

    override fun getServiceStates(): List<CellEventType> {
        return extendedServiceStateTypes
    }

    /**
     * The subscription is captured by the listener, so every event it emits is tagged with the SIM
     * it was created for.
     */
    override fun createListener(
        telephonyRepository: CellDataSource,
        currentSdkSimSubscription: SimConnectionInfo): CellEventListener {
            return object : CellEventListener {
                override fun onServiceStateChanged2(serviceState: CellConnection) {
                    Logger.info("New ServiceState event from DetailedServiceStateSdkSimSnapshotEventDetector")
                    // A new snapshot is built per callback, so its date is when this change
                    // arrived.
                    updateStatus(MultiSimServiceStateSnapshot(currentSdkSimSubscription, serviceState))
                }
            }
    }

    /**
     * Each call builds a new placeholder, dated at the time of the call.
     */
    override fun createEvent(sdkSubscription: SimConnectionInfo): SdkSimEvent =
        UnknownServiceStateSnapshot(sdkSubscription)
}
