package com.zalrobex.weplansdk

/**
 * The Wi-Fi scan KPI source's defaults, the same fixed values EventSdkSource gives whatever source
 * is passed: realtime aggregation, events sent as an array and the IO snapshot type.
 */
internal object EventSdkSourceDefaults {

    fun defaultSettings(source: EventSdkSource): SendPolicy = SendPolicy.RealtimePolicy

    fun defaultSyncConfig(source: EventSdkSource): CollectionPolicy =
        CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)

    fun defaultEventPolicy(source: EventSdkSource): SnapshotType<NetworkSnapshot, Identifiable> = SnapshotType.IoType
}
