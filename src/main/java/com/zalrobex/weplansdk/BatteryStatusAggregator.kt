/*
 * Folds each battery snapshot into a stored record keyed by aggregation date, granularity in
 * minutes and subscription, creating the record on first use and writing it back after every
 * update.
 */
package com.zalrobex.weplansdk

internal class BatteryStatusAggregator<BATTERY : BatteryStatusRepository.UpdatableBatteryStatus>(
    private val batteryDataSource: BatteryStatusRepository<BATTERY>
) : AbstractKpiRepository<BatteryStats, GranularitySettings>(batteryDataSource.asRowsOf()), CellSdkRepository {

    override fun onSnapshot(snapshot: BatteryStats, sdkSubscription: SimConnectionInfo) {

        // The listener maps the snapshot's date to its aggregation bucket, so snapshots in one
        // bucket update the same record.
        val date = listener.getAggregationDate(snapshot.date).toLocalDate()
        val granularityInMinutes = listener.getGranularityInMinutes()
        var batteryStatusData = batteryDataSource.getBatteryStatus(date.millis, granularityInMinutes, sdkSubscription)

        if (batteryStatusData == null) {
            batteryStatusData = batteryDataSource.createBatteryStatusData(date, granularityInMinutes, sdkSubscription)
        }

        batteryStatusData.updateData(snapshot)

        batteryDataSource.update(batteryStatusData)
    }

    /**
     * Both supertypes supply these members, so each one is overridden to pick CellSdkRepository's
     * version.
     */
    override val snapshotProvider get() = super<CellSdkRepository>.snapshotProvider
    override val snapshotRepository get() = super<CellSdkRepository>.snapshotRepository
    override val dataInfo get() = super<CellSdkRepository>.dataInfo
}
