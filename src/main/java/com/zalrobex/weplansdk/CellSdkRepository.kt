package com.zalrobex.weplansdk

/**
 * Defaults to hourly aggregation, events serialized as an array, and the DefaultCellType snapshot
 * type.
 */
interface CellSdkRepository : DatableSnapshot<BatteryStats, GranularitySettings> {

    override fun getSyncPolicy(): SendPolicy = SendPolicy.HourlyPolicy

    override fun getConfig(): CollectionPolicy =
        CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)

    override fun getSnapshotType(): SnapshotType<BatteryStats, GranularitySettings> = SnapshotType.DefaultCellType
}
