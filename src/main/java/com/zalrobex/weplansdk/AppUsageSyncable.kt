/*
 * Gives app consumption syncing its defaults: the default snapshot type, the hourly send policy
 * and the DefaultPolicy collection limits.
 */
package com.zalrobex.weplansdk

interface AppUsageSyncable : DatableSnapshot<CellAppConsumption, CoverageSettings> {

    override val snapshotRepository: SnapshotType<CellAppConsumption, CoverageSettings> get() = SnapshotType.DefaultType
    override val snapshotProvider: SendPolicy get() = SendPolicy.HourlyPolicy
    override val dataInfo: CollectionPolicy get() = DefaultPolicy

    object DefaultPolicy : CollectionPolicy {
        override val itemLimit: Int = 1000
        override val collectionLimit: Int = 5
        /**
         * 86400000 ms is 24 hours; the Wi-Fi value below, 21600000 ms, is 6 hours.
         */
        override val timeNetwork: Long = 86400000L
        override val timeWifi: Long = 21600000L
        override val serializationMethod: BatchMode = BatchMode.AsArrayEvents
    }
}
