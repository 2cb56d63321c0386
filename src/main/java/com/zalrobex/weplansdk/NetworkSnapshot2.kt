/*
 * Models one combined network snapshot. It takes byte counts from TrafficStats2 and cell state
 * from CellSnapshot3, and adds the neighbouring-cell environment, location, Wi-Fi scan, connection
 * flags and service state. The serving cell is not stored; it is derived from the environment's
 * primary cell, decorated with the location. Secondary cells come from the same environment.
 * EmptyNetworkSnapshot supplies neutral values for every member and overrides isEmpty to return
 * true.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.CellSelector.decorate

/**
 * Consolidates TrafficStats, Cell snapshot (signal, cell, environment) and Location
 */
interface NetworkSnapshot2 : TrafficStats2, CellSnapshot3 {

    val cellEnvironment: CellNeighbourhood

    /**
     * Location related data, if available
     */

    val location: Location?

    override val cellData: CellConnectionInfo get() {
        return decorate(cellEnvironment.primaryCell, location)
    }

    override val secondaryCells get() = cellEnvironment.secondaryCellList

    val wifiData: WifiScanResult?

    val connectionInfo: NetworkFlagsCompat

    val cellSignal: ServiceState2

    /**
     * Returns false unless an implementation overrides it.
     */
    fun isCellDataAvailable(): Boolean {
        return false
    }

    /**
     * Re-declares the single inherited implementation without change.
     */
    override fun isGeoReferenced() = super.isGeoReferenced()

    /**
     * Only a placeholder held before any real snapshot (such as the usage snapshotter's) is empty.
     */
    fun isEmpty(): Boolean = false

    /**
     * Returns unknown, none, zero or null for its members and false for both availability checks.
     * Consumers can tell it apart from a real snapshot through isEmpty.
     */
    object EmptyNetworkSnapshot: NetworkSnapshot2 {
        override val cellEnvironment: CellNeighbourhood
            get() = CellNeighbourhood.EmptyCellNeighbourhood
        override val location: Location?
            get() = null
        override val wifiData: WifiScanResult?
            get() = null
        override val connectionInfo: NetworkFlagsCompat
            get() = NetworkFlagsCompat.EmptyNetworkFlags
        override val cellSignal: ServiceState2
            get() = ServiceState2.DefaultServiceState.DEFAULT
        override val wifiInfo: CellSignal2? get() {
            return null
        }
        override val nrState: RestrictionState get() {
            return RestrictionState.None
        }

        override val network: NetworkType2 get() {
            return NetworkType2.NETWORK_TYPE_UNKNOWN
        }

        override fun getSimConnectionStatus(): DeviceNetworkInfo {
            return DeviceNetworkInfo.UnknownNetworkInfo
        }

        override val dataRoamingStatus: RoamingState get() {
            return RoamingState.Unknown
        }

        /**
         * This member is not constant, unlike the others. Each call returns the current time, so
         * two reads differ.
         */
        override fun getDate(): WeplanDate {
            return WeplanDateUtils.now()
        }

        override fun getBytesIn(): Long {
            return 0L
        }

        override fun getBytesOut(): Long {
            return 0L
        }

        override val callStatus: CallState2 get() {
            return CallState2.Unknown
        }

        override val callType: CallType2 get() {
            return CallType2.None
        }

        override val channel: Int get() {
            return -1
        }

        override fun isGeoReferenced(): Boolean {
            return false
        }

        override val connection: ConnectionType2 get() {
            return ConnectionType2.UNKNOWN
        }

        override val isCarrierAggregationEnabled: Boolean get() {
            return false
        }

        override val duplexMode: DuplexMode get() {
            return DuplexMode.Unknown
        }

        override fun isCellDataAvailable(): Boolean {
            return false
        }

        override fun isEmpty(): Boolean = true
    }

}
