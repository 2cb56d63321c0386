/*
 * Builds cell connection snapshots: callers fill a Builder through its chainable setters or its
 * public fields, then call build with the cell data, which clamps negative durations and counts to
 * zero and hands the builder to the CellSnapshot2 constructor. The getters return the stored
 * values, and getDate rebuilds a WeplanDate from the stored millis. Wi-Fi provider details come in
 * wrapped in WifiProviderInfoAdapter, which reads the provider on every access.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * Snapshot whose values are copied from the builder at construction. Later changes to the builder
 * do not reach an existing snapshot.
 * Its readers take it as CellSnapshotValuesAdapter.
 */
internal class CellSnapshot2(builder: Builder): CellSnapshotValues {

    /**
     * Reads the builder's lateinit field, so constructing from a builder whose cellData was never
     * set throws UninitializedPropertyAccessException; build assigns it first to avoid that.
     */
    private val cellData = builder.cellData
    private val network = builder.network
    private var connection = builder.connection
    private val durationInMillis = builder.durationInMillis
    /**
     * Kept as the millis passed through setDate, not as a WeplanDate object.
     */
    private val dateMillis = builder.dateMillis
    private val wifiInfo = builder.wifiInfo
    private val wifiPerformanceStats = builder.wifiPerformanceStats
    private val bytesIn = builder.bytesIn
    private val bytesOut = builder.bytesOut
    private val dataRoamingStatus = builder.dataRoamingStatus
    private val simConnectionStatus = builder.simConnectionStatus
    private val callStatus = builder.callStatus
    private val callType = builder.callType
    private val nrState = builder.nrState
    private val carrierAggregationEnabled = builder.carrierAggregationEnabled
    private val channel = builder.channel
    private val duplexMode = builder.duplexMode
    private val appHostForegroundDurationInMillis = builder.appHostForegroundDurationInMillis
    private val appHostLaunches = builder.appHostLaunches
    private val idleStateLightDurationMillis = builder.idleStateLightDurationMillis
    private val idleStateDeepDurationMillis = builder.idleStateDeepDurationMillis

    /**
     * Returns a new WeplanDate on each call, so callers get separate instances built from the same
     * millis.
     */
    override fun getDate(): WeplanDate {
        return WeplanDate(dateMillis)
    }

    override fun getDurationInMillis(): Long {
        return durationInMillis
    }

    override fun getNetwork(): NetworkType2 {
        return network
    }

    override fun getCellData(): CellConnectionInfo {
        return cellData
    }

    /**
     * Null when the builder's wifiInfo was left at its default.
     */
    override fun getWifiInfo(): CellSignal2? {
        return wifiInfo
    }

    override fun getWifiPerformanceStats(): TransferStats? {
        return wifiPerformanceStats
    }

    override fun getConnection(): ConnectionType2 {
        return connection
    }

    override fun getBytesIn(): Long {
        return bytesIn
    }

    override fun getBytesOut(): Long {
        return bytesOut
    }

    override fun getDataRoamingStatus(): RoamingState {
        return dataRoamingStatus
    }

    override fun getSimConnectionStatus(): DeviceNetworkInfo {
        return simConnectionStatus
    }

    override fun getCallStatus(): CallState2 {
        return callStatus
    }

    override fun getCallType(): CallType2 {
        return callType
    }

    override fun getNrState(): RestrictionState {
        return nrState
    }

    override fun isCarrierAggregationEnabled(): Boolean {
        return carrierAggregationEnabled
    }

    override fun getChannel(): Int {
        return channel
    }

    override fun getDuplexMode(): DuplexMode {
        return duplexMode
    }

    override fun getAppHostForegroundDurationInMillis(): Long {
        return appHostForegroundDurationInMillis
    }

    override fun getAppHostLaunches(): Int {
        return appHostLaunches
    }

    override fun getIdleStateLightDurationMillis(): Long {
        return idleStateLightDurationMillis
    }

    override fun getIdleStateDeepDurationMillis(): Long {
        return idleStateDeepDurationMillis
    }

    class Builder {

        /**
         * Has no default value; build assigns it, so it is only guaranteed to be set once build
         * has run.
         */
        lateinit var cellData: CellConnectionInfo

        /**
         * These fields keep public setters next to the chainable set methods, so either way of
         * assigning them works.
         */
        var network: NetworkType2 = NetworkType2.NETWORK_TYPE_UNKNOWN
        var connection: ConnectionType2 = ConnectionType2.UNKNOWN
        var durationInMillis: Long = 0

        var dateMillis: Long = 0

        var wifiInfo: CellSignal2? = null
        /**
         * Fields with a private setter can be changed only by Builder's own code, such as the
         * clamping in build.
         */
        var wifiPerformanceStats: TransferStats? = null
            private set

        var bytesIn: Long = 0
            private set
        var bytesOut: Long = 0
            private set

        var dataRoamingStatus: RoamingState = RoamingState.Unknown
            private set
        var simConnectionStatus: DeviceNetworkInfo = DeviceNetworkInfo.UnknownNetworkInfo

        var callStatus: CallState2 = CallState2.Unknown
            private set
        var callType: CallType2 = CallType2.None
            private set

        var nrState: RestrictionState = RestrictionState.None
            private set
        var carrierAggregationEnabled: Boolean = false
            private set
        var channel: Int = -1
            private set
        var duplexMode: DuplexMode = DuplexMode.Unknown
            private set

        var appHostForegroundDurationInMillis: Long = 0
            private set
        var appHostLaunches: Int = 0
            private set

        var idleStateLightDurationMillis: Long = 0
            private set
        var idleStateDeepDurationMillis: Long = 0
            private set

        fun setDate(dateTime: WeplanDate): Builder {
            this.dateMillis = dateTime.millis
            return this
        }

        fun setNetwork(networkType: NetworkType2): Builder {
            this.network = networkType
            return this
        }

        fun setDurationInMillis(value: Long): Builder {
            this.durationInMillis = value
            return this
        }

        /**
         * A null provider leaves any earlier wifiInfo in place rather than clearing it. A non-null
         * provider is wrapped, not copied, so later changes in the provider show through the
         * snapshot's Wi-Fi getters.
         */
        fun setWifiProvider(wifiProvider: ServiceStateInfo?): Builder {
            if (wifiProvider != null) {
                this.wifiInfo =
                    WifiProviderInfoAdapter(
                        wifiProvider
                    )
            }
            return this
        }

        fun setSimConnectionStatus(dataSimConnectionStatus: DeviceNetworkInfo): Builder {
            this.simConnectionStatus = dataSimConnectionStatus
            return this
        }

        fun setConnection(connectionType: ConnectionType2): Builder {
            this.connection = connectionType
            return this
        }

        /**
         * Changes this builder itself: the cell data is stored and negative values are reset to
         * zero before the snapshot reads them. For example, a durationInMillis of -250 becomes 0
         * in both the builder and the snapshot, while 250 passes through unchanged. Reusing the
         * builder afterwards keeps the clamped values.
         */
        fun build(cellData: CellConnectionInfo): CellSnapshot2 {
            this.cellData = cellData
            if (this.durationInMillis < 0) {
                this.durationInMillis = 0
            }

            if (this.idleStateDeepDurationMillis < 0) {
                this.idleStateDeepDurationMillis = 0
            }

            if (this.idleStateLightDurationMillis < 0) {
                this.idleStateLightDurationMillis = 0
            }

            if (this.appHostForegroundDurationInMillis < 0) {
                this.appHostForegroundDurationInMillis = 0
            }

            // The launch count is clamped in the same way, so -3 launches becomes 0.
            if (this.appHostLaunches < 0) {
                this.appHostLaunches = 0
            }

            return CellSnapshot2(this)
        }
    }

    /**
     * Presents a ServiceStateInfo as Wi-Fi signal and provider info; every string property
     * forwards to the provider on each read.
     */
    internal class WifiProviderInfoAdapter(private val wifiProvider: ServiceStateInfo) : CellSignal2, WifiProviderInfo {
        override val wifiKey: String get() {
            return wifiProvider.wifiProviderKey
        }

        /**
         * Both signal readings are null here, so callers must treat them as absent.
         */
        override fun getFrequency(): Int? {
            return null
        }

        override fun getRssi(): Int? {
            return null
        }

        override val ssid: String get() {
            return wifiProvider.wifiSsid
        }

        override fun hasWifiProviderInfo(): Boolean {
            return wifiProvider.hasWifiProviderInfo()
        }

        override val wifiProviderAsn: String get() {
            return wifiProvider.wifiProviderAsn
        }

        override val wifiProviderName: String get() {
            return wifiProvider.wifiProviderName
        }

    }

}
