/*
 * Sets the defaults for a video-stats event source. Snapshots are sent in real time, collection
 * uses the default event config serialized as an array of events, and the snapshot type is
 * UsageType.
 */
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.Described as VideoStatsSyncData

interface EventKpiSource : DatableSnapshot<VideoStatsSource, VideoStatsSyncData>, TestDateRepository {

    override val snapshotProvider: SendPolicy get() = SendPolicy.RealtimePolicy
    override val dataInfo: CollectionPolicy get() = CollectionPolicy.EventConfigDefault(
        serializationMethod = BatchMode.AsArrayEvents
    )

    override val snapshotRepository: SnapshotType<VideoStatsSource, VideoStatsSyncData> get() {
        return SnapshotType.UsageType
    }

}
