/*
 * Merges network signal snapshots into cell data rows held in a CellDataStore, keyed by
 * aggregation date, granularity, snapshot and subscription. onSnapshot drops snapshots with no
 * usage, asks the inherited listener for the aggregation date and granularity, then either updates
 * the matching stored row or creates a new one, and writes the result back through update. Signal
 * range settings are delegated to the injected SignalRangeProvider.
 */
package com.zalrobex.weplansdk

class CellDataRepository<CELL_DATA : CellDataStore.UpdatableCellData>(
    private val cellDataStore: CellDataStore<CELL_DATA>,
    cellDataSettingsRepository: SignalRangeProvider,
    // The store's rows are its own GranularitySnapshots, so the rows deleteData gets back are of its type.
) : AbstractKpiRepository<NetworkSignalStats, GranularitySnapshot>(@Suppress("UNCHECKED_CAST") (cellDataStore as KpiRepository<GranularitySnapshot>)),
    SyncEventSource2,
    SignalRangeProvider by cellDataSettingsRepository {

    override fun onSnapshot(snapshot: NetworkSignalStats, sdkSubscription: SimConnectionInfo) {
        //Finish when no data
        if (!hasData(snapshot)) {
            return
        }

        // The aggregation date is passed through toLocalDate before its millis are used as the
        // lookup key together with the granularity.
        val date = listener.getAggregationDate(snapshot.date).toLocalDate()
        val granularityInMinutes = listener.getGranularityInMinutes()
        val currentCellData =
            cellDataStore.getCellData(date.millis, granularityInMinutes, snapshot, sdkSubscription)
                ?.apply { updateCellData(snapshot) }

        // A new row is built from the snapshot only when no row matched, so the snapshot's values
        // are applied once either way.
        val cellDataUpdatable = currentCellData
            ?: cellDataStore.createCellData(
                snapshot = snapshot,
                date = date,
                granularityInMinutes = granularityInMinutes,
                sdkSubscription = sdkSubscription
            )

        cellDataStore.update(cellDataUpdatable)
    }

    /**
     * Whether the snapshot carries any duration, traffic or app host usage.
     */
    private fun hasData(snapshot: NetworkSignalStats): Boolean {
        // One positive counter is enough to keep the snapshot; if every counter is zero or
        // negative there is nothing to record.
        return snapshot.durationInMillis > 0
                || snapshot.bytesIn > 0
                || snapshot.bytesOut > 0
                || snapshot.appHostForegroundDurationInMillis > 0
                || snapshot.appHostLaunches > 0
    }
}
