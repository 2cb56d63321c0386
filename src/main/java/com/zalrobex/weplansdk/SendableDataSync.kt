/*
 * Feeds a retrying sender with batches of stored records. nextData groups all records by a key and
 * offers the first group. Sent or rejected batches are deleted from the repository, failed ones
 * are kept, and trimData halves a batch. Each change in sending state is saved asynchronously
 * under a preference keyed by the repository class.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.async.doAsync

internal class SendableDataSync<DATA : SdkInfo>(
    private val context: Context,
    private val apiCall: (SyncableDataHolder<DATA>, CollectionPolicy) -> AsyncRequest<Any>,
    private val sendableRepository: DataRepository<DATA>,
    private val preferencesManager: PreferenceStore): RetrySender<SyncableDataHolder<DATA>, Any>() {

    override fun onDataSent(data: SyncableDataHolder<DATA>) {
        sendableRepository.deleteData(data.dataList)
    }

    override fun buildRequest(data: SyncableDataHolder<DATA>): AsyncRequest<Any> {
        return apiCall(data, sendableRepository.getSyncPolicy())
    }

    override fun nextData(): SyncableDataHolder<DATA> {
        // With no stored records this returns an empty holder, which canSend refuses.
        return sendableRepository.getAllData().groupByKey().toBatches().firstOrNull() ?: SyncableDataHolder(context, listOf())
    }

    override fun trimData(data: SyncableDataHolder<DATA>): SyncableDataHolder<DATA>? {
        return if (data.dataList.size > 1) {
            // For example, 5 records trim to the first 2, and a single record returns null.
            SyncableDataHolder(context, data.dataList.subList(0, data.dataList.size / 2))
        } else {
            null
        }
    }

    override fun onDataFailed(data: SyncableDataHolder<DATA>) = Unit

    override fun onDataRejected(data: SyncableDataHolder<DATA>) {
        sendableRepository.deleteData(data.dataList)
    }

    override fun canSend(data: SyncableDataHolder<DATA>): Boolean {
        return data.dataList.isNotEmpty()
    }

    override fun onSendingChanged(sending: Boolean) {
        doAsync {
            preferencesManager.saveBooleanPreference(sendableRepository.javaClass.toString(), sending)
        }
    }

    private fun SdkInfo.buildKey(): String {
        // Records from the same day, subscription, SDK version, geo flag and SIM status share a
        // key, so one batch never mixes them.
        return "${this.isGeoReferenced()}_${this.date.toLocalDate().withTimeAtStartOfDay().getMillis()}_${this.getSubscriptionId()}_${this.sdkVersion}_${this.sdkVersionName}_${this.simConnectionStatus.key}"
    }

    private fun List<DATA>.groupByKey(): Map<String, List<DATA>> {
        return this.groupBy { it.buildKey() }
    }

    private fun Map<String, List<DATA>>.toBatches(): List<SyncableDataHolder<DATA>> {
        return this.values.map {
            SyncableDataHolder(context, it)
        }
    }

}
