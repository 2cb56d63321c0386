/*
 * Fixes this settings type's defaults as computed getters: real-time sending, event serialization
 * batched as an array, and the agent snapshot type.
 */
package com.zalrobex.weplansdk

interface SettingsSource : DatableSnapshot<ScanSnapshot, IdentifiableSnapshot>, SyncableSettings {

    override val snapshotProvider: SendPolicy get() = SendPolicy.RealtimePolicy

    override val dataInfo: CollectionPolicy get() = CollectionPolicy.EventConfigDefault(
        serializationMethod = BatchMode.AsArrayEvents
    )

    override val snapshotRepository: SnapshotType<ScanSnapshot, IdentifiableSnapshot> get() = SnapshotType.AgentType

}
