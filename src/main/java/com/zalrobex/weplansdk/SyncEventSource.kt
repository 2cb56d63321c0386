package com.zalrobex.weplansdk

interface SyncEventSource: DatableSnapshot<WebAnalysisProvider, StatsSource>, TestDateTracker {
    object SyncEventSourceDefaults {
        /**
         * These defaults return fixed values whatever source is passed: realtime aggregation,
         * batch serialization and the settings snapshot type.
         */
        fun getEventRecorder(eventSource: SyncEventSource): SendPolicy {
            return SendPolicy.RealtimePolicy
        }

        fun getDefaultSyncPolicy(eventSource: SyncEventSource): CollectionPolicy {
            return CollectionPolicy.EventConfigDefault(
                serializationMethod = BatchMode.AsBatch
            )
        }

        fun getEventStore(eventSource: SyncEventSource): SnapshotType<WebAnalysisProvider, StatsSource> {
            return SnapshotType.SessionType
        }
    }
}
