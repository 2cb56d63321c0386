/*
 * Bridges an AppConsumptionTracker to snapshot listeners. At construction it registers with the
 * tracker. Each consumed app usage is wrapped with its cell stats into a CellAppConsumption and
 * sent to every registered listener, together with the tracker's current subscription.
 * Consumption-map callbacks are ignored, and update only asks the tracker to refresh.
 */
package com.zalrobex.weplansdk

class AppKpiNotifier(private val appKpiGenerator: AppConsumptionTracker) :
        SnapshotListenerRegistry<CellAppConsumption> {

    private val snapshotListeners = arrayListOf<SnapshotListenerRegistry.SnapshotListener<CellAppConsumption>>()

    init {
        appKpiGenerator.addListener(object : AppConsumptionTracker.AppConsumptionListener {
            override fun onAppConsumptionMap(
                    networkSignalStats: NetworkSignalStats?,
                    appConsumptionMap: Map<Int, AppConsumptionRepository.AppConsumption>
            ) {
                // NA in this class
            }

            override fun onAppConsumed(cellSnapshot: NetworkSignalStats, appUsage: AppConsumption) {
                notifyListeners(CellAppConsumption(cellSnapshot, appUsage))
            }
        })
    }

    override fun addListener(snapshotListener: SnapshotListenerRegistry.SnapshotListener<CellAppConsumption>) {
        // Duplicate registrations are dropped, so a listener added twice still receives each
        // snapshot only once.
        if(!snapshotListeners.contains(snapshotListener)) {
            snapshotListeners.add(snapshotListener)
        }
    }

    private fun notifyListeners(snapshot: CellAppConsumption) {
        snapshotListeners.forEach { l -> l.onSnapshot(snapshot, appKpiGenerator.subscription) }
    }

    override fun update(o: Any?) {
        appKpiGenerator.refresh()
    }

}
