package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.server.datasource.api.response.LoginResponse

/**
 * The SDK's server: refreshes the account (getBatch, 2.0/user), logs in (getEvents, 2.0/login) and
 * sends KPI data in the kpi's batch mode.
 */
interface KpiSender {
    fun getBatch(): AsyncRequest<LoginResponse>

    fun getEvents(): AsyncRequest<LoginResponse>

    fun <DATA : SdkInfo> sendData(data: SyncableDataHolder<DATA>, kpi: SnapshotType<*, *>, serializationMethod: BatchMode): AsyncRequest<*>
}
