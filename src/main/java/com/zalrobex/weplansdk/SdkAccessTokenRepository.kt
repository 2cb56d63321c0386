package com.zalrobex.weplansdk

import android.content.Context
import android.content.SharedPreferences
import com.zalrobex.utils.date.WeplanDate

/**
 * Keeps the Amazon (Firehose) credential in the SDK's preferences: both keys, the expiry, whether
 * its streams must be refreshed, and the name and region of every Firehose stream (EventType2).
 * get() is null until one is saved.
 */
internal class SdkAccessTokenRepository(context: Context) : AmazonCredentialDataSource<AmazonCredential> {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("WeplanAmazonCredential", Context.MODE_PRIVATE)
    }

    override fun get(): AmazonCredential? {
        val accessKeyId = preferences.getString(ACCESS_KEY_ID_KEY, null) ?: return null
        return StoredAmazonCredential(
            accessKeyId = accessKeyId,
            keySecret = preferences.getString(KEY_SECRET_KEY, null).orEmpty(),
            expireDate = WeplanDate(preferences.getLong(EXPIRE_DATE_KEY, 0L)),
            streamNames = EventType2.values().associateWith { preferences.getString(streamNameKey(it), null).orEmpty() },
            streamRegions = EventType2.values().associateWith { preferences.getString(streamRegionKey(it), null).orEmpty() },
            needRefreshStream = preferences.getBoolean(NEED_REFRESH_KEY, false)
        )
    }

    override fun save(amazonCredential: AmazonCredential) {
        preferences.edit().apply {
            putString(ACCESS_KEY_ID_KEY, amazonCredential.accessKeyId)
            putString(KEY_SECRET_KEY, amazonCredential.keySecret)
            putLong(EXPIRE_DATE_KEY, amazonCredential.expireDate.millis)
            putBoolean(NEED_REFRESH_KEY, amazonCredential.needRefreshStream())
            EventType2.values().forEach { stream ->
                putString(streamNameKey(stream), amazonCredential.getStreamName(stream))
                putString(streamRegionKey(stream), amazonCredential.getStreamRegion(stream))
            }
        }.apply()
    }

    private class StoredAmazonCredential(
        override val accessKeyId: String,
        override val keySecret: String,
        override val expireDate: WeplanDate,
        private val streamNames: Map<EventType2, String>,
        private val streamRegions: Map<EventType2, String>,
        private val needRefreshStream: Boolean
    ) : AmazonCredential {
        override fun getStreamName(stream: FirehoseStream): String = streamNames[stream].orEmpty()
        override fun getStreamRegion(stream: FirehoseStream): String = streamRegions[stream].orEmpty()
        override fun needRefreshStream(): Boolean = needRefreshStream
    }

    companion object {
        private const val ACCESS_KEY_ID_KEY = "AccessKeyId"
        private const val KEY_SECRET_KEY = "KeySecret"
        private const val EXPIRE_DATE_KEY = "ExpireDate"
        private const val NEED_REFRESH_KEY = "NeedRefreshStream"

        private fun streamNameKey(stream: EventType2) = "StreamName_${stream.name}"
        private fun streamRegionKey(stream: EventType2) = "StreamRegion_${stream.name}"
    }
}
