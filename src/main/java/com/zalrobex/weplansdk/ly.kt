package com.zalrobex.weplansdk

interface EventKpiSource : DatableSnapshot<VideoStatsSource, VideoStatsSyncData>, TestDateRepository {

    override fun getDefaultGenerationPolicy(): SendPolicy = SendPolicy.RealtimePolicy
    override fun getDefaultSyncPolicy(): CollectionPolicy = CollectionPolicy.EventConfigDefault(
        serializationMethod = BatchMode.AsArrayEvents
    )

    override fun getSnapshotType(): SnapshotType<VideoStatsSource, VideoStatsSyncData> {
        return SnapshotType.SessionType
    }

}
