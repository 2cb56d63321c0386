/*
 * Turns app-consumption callbacks from an AppConsumptionTracker into CellSnapshotWithAppUsage
 * snapshots and fans them out to registered snapshot listeners. The tracker listener is attached
 * once, during construction, so snapshots flow as soon as listeners are added. update() asks the
 * tracker to refresh, which is how callers pull new data. Each delivery also passes the tracker's
 * current subscription.
 */
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.SnapshotListenerRegistry.SnapshotListener

class AppKpiSnapshotCollector(
    private val appKpiGenerator: AppConsumptionTracker
) : SnapshotListenerRegistry<CellSnapshotWithAppUsage> {

    private val snapshotListeners = ArrayList<SnapshotListener<CellSnapshotWithAppUsage>>()

    init {
        appKpiGenerator.addListener(
            object : AppConsumptionTracker.AppConsumptionListener {
                override fun onAppConsumed(cellSnapshot: NetworkSignalStats, appUsage: AppConsumption) {
                    notifyListeners(
                        CellSnapshotWithAppUsage(
                            cellSnapshot = cellSnapshot,
                            appUsage = appUsage
                        )
                    )
                }

                // Map-level callbacks are received but dropped; only per-app callbacks produce
                // snapshots.
                override fun onAppConsumptionMap(
                    networkSignalStats: NetworkSignalStats?,
                    appConsumptionMap: Map<Int, AppConsumptionRepository.AppConsumption>
                ) {
                }
            })
    }

    override fun addListener(snapshotListener: SnapshotListener<CellSnapshotWithAppUsage>) {
        // Duplicate registrations are ignored by equality, so a listener is notified once per
        // snapshot.
        if (!snapshotListeners.contains(snapshotListener)) {
            snapshotListeners.add(snapshotListener)
        }
    }

    private fun notifyListeners(snapshot: CellSnapshotWithAppUsage) {
        snapshotListeners.forEach {
            it.onSnapshot(snapshot, appKpiGenerator.subscription)
        }
    }

    override fun update(arg: Any?) {
        appKpiGenerator.refresh()
    }
}
