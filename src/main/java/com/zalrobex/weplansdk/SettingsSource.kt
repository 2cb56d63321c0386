package com.zalrobex.weplansdk

/**
 * Defaults are realtime sending, events serialized as an array, and the agent-type writer. An
 * implementer may override each.
 */
interface SettingsSource : DatableSource<ScanSnapshot, IdentifiableSnapshot>, SyncableSettings {

    override fun getDefaultState(): SendPolicy = SendPolicy.RealtimePolicy

    override fun getDefaultConfig(): DatableConfig = DatableConfig.EventConfigDefault(
        serializationMethod = SerializationMethod.AsArrayEvents
    )

    override fun getDefaultSettings(): EventWriter<ScanSnapshot, IdentifiableSnapshot> = EventWriter.AgentType

}
