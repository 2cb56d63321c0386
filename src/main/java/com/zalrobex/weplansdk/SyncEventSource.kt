/*
 * Supplies fixed default snapshot settings for sync event sources. Each property getter calls a
 * helper, and every helper ignores its argument. The results are realtime sending, batched
 * serialization and the session snapshot type.
 */
package com.zalrobex.weplansdk

interface SyncEventSource: DatableSnapshot<WebAnalysisProvider, StatsSource>, TestDateTracker {
    override val snapshotProvider: SendPolicy get() = SyncEventSourceDefaults.getEventRecorder(this)
    override val dataInfo: CollectionPolicy get() = SyncEventSourceDefaults.getDefaultSyncPolicy(this)
    override val snapshotRepository: SnapshotType<WebAnalysisProvider, StatsSource> get() = SyncEventSourceDefaults.getEventStore(this)

    object SyncEventSourceDefaults {
        fun getEventRecorder(eventSource: SyncEventSource): SendPolicy {
            return SendPolicy.RealtimePolicy
        }

        fun getDefaultSyncPolicy(eventSource: SyncEventSource): CollectionPolicy {
            // A new config object is built on every read of dataInfo, so instances are never
            // shared.
            return CollectionPolicy.EventConfigDefault(
                serializationMethod = BatchMode.AsBatch
            )
        }

        fun getEventStore(eventSource: SyncEventSource): SnapshotType<WebAnalysisProvider, StatsSource> {
            return SnapshotType.SessionType
        }
    }
}
