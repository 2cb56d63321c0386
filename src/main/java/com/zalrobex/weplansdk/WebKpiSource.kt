/*
 * Fixes the policies of this KPI source: realtime sending, default event collection serialized as
 * array events, and the process snapshot type.
 */
package com.zalrobex.weplansdk

interface WebKpiSource : DatableSnapshot<WifiConnectionSnapshot, DeviceStateEvent>, NetworkDevicesKpiSettingsRepository, KpiSource {

    override val snapshotProvider: SendPolicy get() {
        return SendPolicy.RealtimePolicy
    }

    override val dataInfo: CollectionPolicy get() {
        return CollectionPolicy.EventConfigDefault(serializationMethod = BatchMode.AsArrayEvents)
    }

    override val snapshotRepository: SnapshotType<WifiConnectionSnapshot, DeviceStateEvent> get() {
        return SnapshotType.ProcessType
    }

}
