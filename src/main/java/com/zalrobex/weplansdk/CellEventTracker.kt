/*
 * Records the cell identities reported by the cell-info detector, grouped by plan id, along with
 * how many cells the subscription's data source held when each one arrived. restart() clears the
 * records and registers the listener, reset() unregisters it and clears them, and
 * removeEventsBefore trims records by date. The statistics are read only from the plan that has
 * the most records.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

internal class CellEventTracker(eventDetectorProvider: SdkRepository,
                                repositoryProvider: RepositoryProvider,
) {

    class CellEvent(val cellIdentity: CellInfo2, val cellCount: Int)

    private class CellInfoMapper(private val repositoryProvider: RepositoryProvider) {
        fun mapCellInfo(it: SimConnectionInfo) = repositoryProvider.getCellDataSource(it)
    }

    private val repositoryMapper = CellInfoMapper(repositoryProvider)

    private val eventDetectorSource: SdkEventDetector<EventSource3<CellInfo2>> = eventDetectorProvider.getCellInfo()

    private val eventsByPlanId = HashMap<Int, MutableList<CellEvent>>()

    /**
     * Example: plan 5 holds 3 events and plan 7 holds 2, so eventCount is 3. With no plans this
     * yields an empty list.
     */
    private val largestEventList: List<CellEvent> get() = eventsByPlanId.values.maxByOrNull { it.size } ?: listOf()

    val eventCount: Int get() = largestEventList.count()

    /**
     * Averages the cellCount values of the largest plan's events; with no events Kotlin's
     * average() returns NaN.
     */
    val averageCellCount: Double get() = largestEventList.map { it.cellCount }.average()

    /**
     * Lazy creation makes addListener and removeListener receive the same instance, so reset()
     * detaches the listener that restart() attached.
     */
    private val lazyListener = lazy { CellEventListener() }
    private val cellListener: NamedConsumer<EventSource3<CellInfo2>>
        get() = lazyListener.value

    fun reset() {
        this.eventDetectorSource.removeListener(cellListener)
        this.eventsByPlanId.clear()
    }

    fun removeEventsBefore(sinceDate: WeplanDate) {
        removeOlderEvents(eventsByPlanId, sinceDate)
    }

    fun restart() {
        this.eventsByPlanId.clear()
        this.eventDetectorSource.addListener(cellListener)
    }

    /**
     * Emptied lists stay in the map, so later events for that plan append to the list instead of
     * creating a new entry.
     */
    private fun removeOlderEvents(map: Map<Int, MutableList<CellEvent>>, date: WeplanDate) {
        for (list in map.values) {
            list.removeAll { isOlderThan(date, it) }
        }
    }

    private fun isOlderThan(maxDate: WeplanDate, datedEvent: CellEvent): Boolean {
        return (datedEvent.cellIdentity.date).isBefore(maxDate)
    }

    private inner class CellEventListener: NamedConsumer<EventSource3<CellInfo2>> {

        override fun register(error: SdkErrorType) {
            // Unused
        }

        override fun setValue(event: EventSource3<CellInfo2>) {
            // Events that carry no latest cell info are dropped.
            val cellInfo = event.latestEvent ?: return
            val planId = cellInfo.getSdkSubscription().relationLinePlanId
            // The registered-cell count is looked up again for every event, so each record keeps
            // the count from its own moment.
            val numberOfRegisteredCells = repositoryMapper.mapCellInfo(cellInfo.getSdkSubscription()).cells.size
            val planEvents = eventsByPlanId[planId]

            if (planEvents == null) {
                addNewEntry(planId, cellInfo, numberOfRegisteredCells)
                return
            }

            /**
             * Only adds cell identities that are not yet recorded for this plan.
             */
            if (planEvents.none { it.cellIdentity.cellIdentity.cellId == cellInfo.cellIdentity.cellId }) {
                // Repeat sightings of a known cell id are ignored; the first record for that cell,
                // with its date and count, is kept.
                planEvents.add(CellEvent(cellInfo, numberOfRegisteredCells))
            }
        }

        private fun addNewEntry(
            planId: Int,
            cellInfo: CellInfo2,
            numberOfRegisteredCells: Int
        ) {
            eventsByPlanId[planId] = mutableListOf(
                CellEvent(
                    cellInfo,
                    numberOfRegisteredCells
                )
            )
        }

    }

}
