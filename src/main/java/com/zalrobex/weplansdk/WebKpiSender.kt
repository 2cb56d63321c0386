/*
 * Sends KPI data and login requests for the SDK. Both login methods clear the SIM account cache.
 * With valid credentials they call refreshLogin or login with a request built from the SDK
 * identity; otherwise they return an EmptySender. sendData picks array-events or batch mode. Both
 * modes check readiness, then route to the realtime dispatcher while its sync is active and to the
 * API otherwise.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.server.datasource.api.response.LoginResponse
import com.zalrobex.sdk.core.permissions.PermissionRepository
import com.zalrobex.utils.logger.Logger

internal class WebKpiSender(private val context: Context,
                            private val api: LoginRepository,
                            private val firehose: KpiEventDispatcher,
                            private val sdkIdentityRepository: AsyncValueProvider,
                            private val clientCredentials: ClientCredentials2,
                            private val sdkAccountRepository: SimRepository,
                            private val permissionRepository: PermissionRepository
): KpiSender {

    /**
     * A placeholder request that sends nothing: both execute paths yield null. If execute ran
     * first, cancel reports error 600 with the ABORTED code to the stored callback.
     */
    class EmptySender<T>: AsyncRequest<T>, Subscription {
        private var callback: RequestCallback<T>? = null

        override fun execute(callback: RequestCallback<T>): Subscription {
            this.callback = callback
            return this
        }

        override fun cancel() {
            getDefaultResponse()

            callback?.run {
                onError(600, ErrorCode.ABORTED.code)
            }
        }

        override fun getDefaultResponse(): T? = null

        override fun executeSync(): T? = null
    }

    /**
     * An unchecked cast so the typed payload can pass to dispatch calls taking SdkPayload<Any>.
     * Generics are erased at runtime, so the object itself is unchanged.
     */
    private fun <DATA> cast(payload: SdkPayload<DATA>): SdkPayload<Any> = payload as SdkPayload<Any>

    override fun getBatch(): AsyncRequest<LoginResponse> {
        sdkAccountRepository.clearCache()
        return if (clientCredentials.isValid()) api.refreshLogin(
            sdkIdentityRepository.get().toSdkRequest(
                context,
                clientCredentials,
                permissionRepository
            )) else EmptySender()
    }

    override fun getEvents(): AsyncRequest<LoginResponse> {
        sdkAccountRepository.clearCache()
        return if (clientCredentials.isValid()) api.login(
            sdkIdentityRepository.get().toSdkRequest(
                context,
                clientCredentials,
                permissionRepository
            )) else EmptySender()
    }

    private fun <DATA: SdkInfo> sendAsBatch(data: SyncableDataHolder<DATA>, kpi: SnapshotType<*, *>): AsyncRequest<*> {
        // Read once, so both the branch choice and the dispatcher below rely on the same answer.
        val isRealtime = firehose.isSyncActive()
        return when {
            // Data that is not ready gets an EmptySender and reaches neither dispatcher.
            data.isReadyToSync().not() -> EmptySender<Any>()
            isRealtime -> firehose.dispatch(data, kpi)
            else -> api.dispatch(data, kpi)
        }

    }

    private fun <DATA: SdkInfo> sendAsEvents(data: SyncableDataHolder<DATA>, kpi: SnapshotType<*, *>): AsyncRequest<*> {
        val isRealtime = firehose.isSyncActive()

        // The payload is built from the realtime flag before readiness is checked, so createSender
        // runs even when the data is then skipped.
        val processData = cast(data.createSender(isRealtime))
        return when {
            data.isReadyToSync().not() -> EmptySender<Any>()
            isRealtime -> firehose.dispatch(processData, kpi)
            else -> api.dispatch(processData, kpi)
        }
    }

    override fun <DATA: SdkInfo> sendData(data: SyncableDataHolder<DATA>, kpi: SnapshotType<*, *>, serializationMethod: BatchMode): AsyncRequest<*> {
        Logger.info("Request to send data of kpi ${kpi.typeName} as ${serializationMethod.label}")
        return when (serializationMethod) {
            BatchMode.AsArrayEvents -> sendAsEvents(data, kpi)
            BatchMode.AsBatch -> sendAsBatch(data, kpi)
            // Unknown mode sends nothing and returns an EmptySender.
            BatchMode.Unknown -> EmptySender<Any>()
        }
    }

}
