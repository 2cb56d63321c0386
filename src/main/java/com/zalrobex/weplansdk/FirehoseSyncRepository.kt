/*
 * Turns sync data into Firehose requests, choosing per call between a FirehoseDataSender that
 * sends and a LoggingSender that only logs the serialized batch and fails with an abort. A call is
 * logged instead of sent when Firehose is disabled in the settings or when the stream's
 * serialization method does not match the dispatch kind: AsBatch for aggregated data,
 * AsArrayEvents for single events. Aggregated data is serialized with a Gson built per kpi, so
 * CompositeInfo values go through SdkSyncEventSerializer. Events use the shared base Gson.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.server.serializer.SdkSyncEventSerializer
import com.zalrobex.utils.logger.Logger

class FirehoseSyncRepository(
    private val context: Context,
    private val firehoseSettings: KpiListener,
    private val gsonBuilder: com.google.gson.GsonBuilder
) : KpiEventDispatcher, KpiListener by firehoseSettings {

    class LoggingSender(
        private val stream: FirehoseStream,
        private val data: FirehoseBatch<Any>
    ) : AsyncRequest<Any> {

        /**
         * Set by execute so that cancel can report the abort; it stays null if cancel is called
         * first, and then only the log happens.
         */
        private var callback: RequestCallback<Any>? = null

        /**
         * Nothing is sent: running it logs the batch and reports the abort at once.
         */
        override fun execute(callback: RequestCallback<Any>): Subscription {
            this.callback = callback
            cancel()
            return AsyncRequest.EmptySubscription
        }

        /**
         * Cancelling always logs the batch, so each execute or cancel call produces a log line;
         * the 600 code reaches the callback through onError.
         */
        override fun cancel() {
            send()
            callback?.onError(600, ErrorCode.ABORTED.code)
        }

        override fun getDefaultResponse(): Any? = null

        private fun send(): Any {
            Logger.info("Sending to $stream: \n${data.getItems().joinToString(",\n", "[", "]")}")
            return Unit
        }
    }

    class SerializedBatch(
        private val gson: com.google.gson.Gson,
        private val stream: FirehoseStream,
        private val data: List<Any>
    ) : FirehoseBatch<Any> {

        override fun getItems(): List<String> = serializedStrings

        override fun getStream(): FirehoseStream = stream

        /**
         * Each item is converted to JSON on the first getItems call, and the resulting list is
         * reused afterwards.
         */
        private val serializedStrings: List<String> by lazy {
            data.map {
                gson.toJson(it)
            }
        }
    }

    private val gsonLazy: com.google.gson.Gson by lazy { gsonBuilder.create() }
    /**
     * newBuilder copies the base Gson's configuration, so registering the serializer for one kpi
     * leaves the shared instance unchanged.
     */
    private val gsonFactory = { kpi: SnapshotType<*, *> -> gsonLazy.newBuilder().registerTypeHierarchyAdapter(CompositeInfo::class.java, SdkSyncEventSerializer(kpi)).create() }

    private val gson: com.google.gson.Gson
        get() = gsonLazy

    override fun <DATA : SdkInfo> dispatch(
        aggregatedInfo: SyncableDataHolder<DATA>,
        kpi: SnapshotType<*, *>
    ): AsyncRequest<Any> {
        val stream = EventType2.find(kpi, BatchMode.AsBatch)

        return if (firehoseSettings.isFirehoseDisabled() || stream.serializationMethod != BatchMode.AsBatch) {
            LoggingSender(stream, SerializedBatch(gsonFactory(kpi), stream, aggregatedInfo.toSyncableStates(true)))
        } else {
            FirehoseDataSender(context, SerializedBatch(gsonFactory(kpi), stream, aggregatedInfo.toSyncableStates(true))).asAnyRequest()
        }
    }

    /**
     * Delegates to the dispatch implementation inherited from the interface.
     */
    override fun dispatch(payload: SdkPayload<Any>, kpi: SnapshotType<*, *>): AsyncRequest<Any> {
        return super.dispatch(payload, kpi)
    }

    override fun dispatchEvent(sdkDataEvent: EventPayload<Any>, stream: FirehoseStream): AsyncRequest<Any> {
        return if (firehoseSettings.isFirehoseDisabled() || stream.serializationMethod != BatchMode.AsArrayEvents) {
            LoggingSender(stream, SerializedBatch(gson, stream, listOf(sdkDataEvent)))
        } else {
            FirehoseDataSender(context, SerializedBatch(gson, stream, listOf(sdkDataEvent))).asAnyRequest()
        }
    }
}

/**
 * FirehoseDataSender hands onSuccess only a non-null result (a null one goes to onError), so it
 * serves as the AsyncRequest<Any> the sync contract returns.
 */
@Suppress("UNCHECKED_CAST")
private fun FirehoseDataSender<*>.asAnyRequest(): AsyncRequest<Any> = this as AsyncRequest<Any>
