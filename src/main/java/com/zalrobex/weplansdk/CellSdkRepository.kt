package com.zalrobex.weplansdk

/**
 * Defaults to hourly aggregation, events serialized as an array, and the DefaultCellType snapshot
 * type.
 */
interface CellSdkRepository : DatableSnapshot<BatteryStats, GranularitySettings> {

    override fun getSyncPolicy(): AggregationPolicy = AggregationPolicy.HourlyPolicy

    override fun getConfig(): CollectionPolicy =
        CollectionPolicy.EventConfigDefault(serializationMethod = SerializationMethod.AsArrayEvents)

    override fun getSnapshotType(): SnapshotType<BatteryStats, GranularitySettings> = SnapshotType.DefaultCellType
}
