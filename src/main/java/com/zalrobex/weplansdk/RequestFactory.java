/*
 * Builds async requests: two that return SdkSettings, one for config and one for settings, and a
 * sync request for a data holder, a snapshot type and a batch mode.
 */
package com.zalrobex.weplansdk;

public interface RequestFactory {
    AsyncRequest<SdkSettings> createConfigRequest();

    AsyncRequest<SdkSettings> createSettingsRequest();

    <DATA extends SdkInfo> AsyncRequest<Object> createSyncRequest(SyncableDataHolder<DATA> syncableDataHolder, SnapshotType<?, ?> eventWriter, BatchMode batchMode);
}
