/*
 * Supplies default settings for snapshots of cell data with app usage. Sending follows the daily
 * policy, snapshots use the SdkResultType kind, and collection follows the limits and times in
 * DefaultEventDataConfig.
 */
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.CellSnapshotWithAppUsage as CellAppSnapshotWithAppUsage

interface EventDataSource: DatableSnapshot<CellAppSnapshotWithAppUsage, CellData> {

    override val snapshotProvider: SendPolicy get() {
        return SendPolicy.DailyPolicy
    }

    override val dataInfo: CollectionPolicy get() {
        return DefaultEventDataConfig
    }

    override val snapshotRepository: SnapshotType<CellAppSnapshotWithAppUsage, CellData> get() {
        return SnapshotType.SdkResultType
    }

    object DefaultEventDataConfig : CollectionPolicy {
        override val collectionLimit: Int = 5
        override val itemLimit: Int = 1000
        /**
         * The times are in milliseconds: 1000 × 60 × 60 × 48 = 172,800,000, and the 24-hour wifi
         * value is 86,400,000.
         */
        override val timeNetwork: Long = 1000L * 60 * 60 * 48 // 48hs
        override val timeWifi: Long = 1000L * 60 * 60 * 24 // 24hs
        override val serializationMethod: BatchMode = BatchMode.AsArrayEvents
    }

}
