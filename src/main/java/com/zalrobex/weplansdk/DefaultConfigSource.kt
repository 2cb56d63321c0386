/*
 * Defaults for a cell info snapshot source: hourly sending, change-based snapshots, and the
 * default event config serialized as arrays of events.
 */
package com.zalrobex.weplansdk

internal interface DefaultConfigSource: DatableSnapshot<CellInfoSnapshot, SecondaryCellsProvider>, SourceBase {
    override val snapshotProvider: SendPolicy get() = SendPolicy.HourlyPolicy
    override val snapshotRepository: SnapshotType<CellInfoSnapshot, SecondaryCellsProvider>
        get() = SnapshotType.ChangeType
    override val dataInfo: CollectionPolicy
        get() = CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)
}
