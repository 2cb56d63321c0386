package com.zalrobex.weplansdk

internal interface DefaultConfigSource: DatableSnapshot<CellInfoSnapshot, SecondaryCellsProvider>, SourceBase {
    /**
     * Defaults are hourly aggregation, a snapshot on change and events serialized as arrays.
     */
    override val defaultConfig: SendPolicy get() = SendPolicy.HourlyPolicy
    override val defaultPolicy: SnapshotType<CellInfoSnapshot, out SecondaryCellsProvider>
        get() = SnapshotType.ChangeType
    override val defaultSettings: CollectionPolicy
        get() = CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)
}
