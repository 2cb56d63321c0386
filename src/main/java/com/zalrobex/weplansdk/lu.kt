package com.zalrobex.weplansdk

/**
 * Test results are generated in real time, synced in batches and reported as usage snapshots.
 */
interface KpiDataProvider : DatableSnapshot<TestResultSnapshot, TestResultSyncData>, SpeedTestRepository,
    SpeedTestSettingsSource {

    override fun getDefaultGenerationPolicy(): SendPolicy = SendPolicy.RealtimePolicy
    override fun getDefaultSyncPolicy(): CollectionPolicy = CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsBatch)

    override fun getSnapshotType(): SnapshotType<TestResultSnapshot, TestResultSyncData> {
        return SnapshotType.UsageType
    }
}
