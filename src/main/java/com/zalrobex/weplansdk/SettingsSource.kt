package com.zalrobex.weplansdk

/**
 * Defaults are realtime sending, events serialized as an array, and the agent-type writer. An
 * implementer may override each.
 */
interface SettingsSource : DatableSnapshot<ScanSnapshot, IdentifiableSnapshot>, SyncableSettings {

    override fun getDefaultState(): SendPolicy = SendPolicy.RealtimePolicy

    override fun getDefaultConfig(): CollectionPolicy = CollectionPolicy.EventConfigDefault(
        serializationMethod = BatchMode.AsArrayEvents
    )

    override fun getDefaultSettings(): EventWriter<ScanSnapshot, IdentifiableSnapshot> = EventWriter.AgentType

}
