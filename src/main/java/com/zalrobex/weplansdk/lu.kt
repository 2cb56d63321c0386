package com.zalrobex.weplansdk

/**
 * Test results are generated in real time, synced in batches and reported as usage snapshots.
 */
interface KpiDataProvider : DatableSource<TestResultSnapshot, TestResultSyncData>, SpeedTestRepository,
    SpeedTestSettingsSource {

    override fun getDefaultGenerationPolicy(): SendPolicy = SendPolicy.RealtimePolicy
    override fun getDefaultSyncPolicy(): DatableConfig = DatableConfig.EventConfigDefault(serializationMethod = SerializationMethod.AsBatch)

    override fun getSnapshotType(): SnapshotType<TestResultSnapshot, TestResultSyncData> {
        return SnapshotType.UsageType
    }
}
