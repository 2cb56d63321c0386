/*
 * Supplies the sync parts: syncable delegates for cell, location, subscription and Wi-Fi, the
 * config and Wi-Fi synchronizers, and a KPI controller for each location type.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.sdk.core.domain.controller.kpi.synchronizer.WifiProviderSynchronizer;

public interface SynchronizerProvider {
    SyncableDelegate getCellSyncable();

    KpiController<?, ?> getKpiController(LocationType locationType);

    SyncableDelegate getLocationSyncable();

    SdkConfigSynchronizer getConfigSynchronizer();

    SyncableDelegate getSubscriptionSyncable();

    WifiProviderSynchronizer getWifiSynchronizer();

    SyncableDelegate getWifiSyncable();
}
