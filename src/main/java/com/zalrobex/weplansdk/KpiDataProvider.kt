/*
 * Sets the defaults for speed-test results. They are sent in real time, collected with the default
 * event config serialized as a batch, and typed as SettingsType snapshots.
 */
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.SdkItem as TestResultSyncData

interface KpiDataProvider : DatableSnapshot<TestResultSnapshot, TestResultSyncData>, SpeedTestRepository,
    SpeedTestSettingsSource {

    override val snapshotProvider: SendPolicy get() = SendPolicy.RealtimePolicy
    override val dataInfo: CollectionPolicy get() = CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsBatch)

    override val snapshotRepository: SnapshotType<TestResultSnapshot, TestResultSyncData> get() {
        return SnapshotType.SettingsType
    }
}
