package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * A cell snapshot kept in getter form (CellSnapshot2) as the network signal stats its readers
 * take. Every value is read from the snapshot; ranges, reconnections and secondary cells keep
 * CellSnapshotWithDefaults' defaults.
 */
internal class CellSnapshotValuesAdapter(private val values: CellSnapshotValues) : CellSnapshotWithDefaults {

    override fun getDate(): WeplanDate = values.getDate()

    override fun getSimConnectionStatus(): DeviceNetworkInfo = values.getSimConnectionStatus()

    override val durationInMillis: Long get() = values.getDurationInMillis()

    override val network: NetworkType2 get() = values.getNetwork()

    override val cellData: CellConnectionInfo get() = values.getCellData()

    override val wifiInfo: CellSignal2? get() = values.getWifiInfo()

    override val wifiPerformanceStats: TransferStats? get() = values.getWifiPerformanceStats()

    override val connection: ConnectionType2 get() = values.getConnection()

    override val bytesIn: Long get() = values.getBytesIn()

    override val bytesOut: Long get() = values.getBytesOut()

    override val dataRoamingStatus: RoamingState get() = values.getDataRoamingStatus()

    override val callStatus: CallState2 get() = values.getCallStatus()

    override val callType: CallType2 get() = values.getCallType()

    override val nrState: RestrictionState get() = values.getNrState()

    override val isCarrierAggregationEnabled: Boolean get() = values.isCarrierAggregationEnabled()

    override val channel: Int get() = values.getChannel()

    override val duplexMode: DuplexMode get() = values.getDuplexMode()

    override val appHostForegroundDurationInMillis: Long get() = values.getAppHostForegroundDurationInMillis()

    override val appHostLaunches: Int get() = values.getAppHostLaunches()

    override val idleStateLightDurationMillis: Long get() = values.getIdleStateLightDurationMillis()

    override val idleStateDeepDurationMillis: Long get() = values.getIdleStateDeepDurationMillis()
}
