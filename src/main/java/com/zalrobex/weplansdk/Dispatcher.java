/*
 * Dispatches data for sync, given either as a syncable data holder or as an SDK payload, tagged
 * with its snapshot type, and returns an async request.
 */
package com.zalrobex.weplansdk;

public interface Dispatcher {
    <DATA extends SdkInfo> AsyncRequest<Object> dispatch(SyncableDataHolder<DATA> syncableDataHolder, SnapshotType<?, ?> eventWriter);

    AsyncRequest<Object> dispatch(SdkPayload<Object> sdkPayload, SnapshotType<?, ?> eventWriter);
}
