package com.zalrobex.weplansdk

interface EventKpiSource : DatableSource<VideoStatsSource, VideoStatsSyncData>, TestDateRepository {

    override fun getDefaultGenerationPolicy(): SendPolicy = SendPolicy.RealtimePolicy
    override fun getDefaultSyncPolicy(): DatableConfig = DatableConfig.EventConfigDefault(
        serializationMethod = SerializationMethod.AsArrayEvents
    )

    override fun getSnapshotType(): SnapshotType<VideoStatsSource, VideoStatsSyncData> {
        return SnapshotType.SessionType
    }

}
