/*
 * Supplies defaults for a DatableSnapshot over BatteryStats and GranularitySettings: an hourly
 * send policy, the default event collection policy with events serialized as an array, and
 * DefaultCellType as its snapshot type. Each getter is evaluated on every access.
 */
package com.zalrobex.weplansdk

interface CellSdkRepository : DatableSnapshot<BatteryStats, GranularitySettings> {

    override val snapshotProvider: SendPolicy get() = SendPolicy.HourlyPolicy

    override val dataInfo: CollectionPolicy get() = CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)

    override val snapshotRepository: SnapshotType<BatteryStats, GranularitySettings> get() = SnapshotType.DefaultCellType
}
