/*
 * Holds per-session limits and byte thresholds for throughput measurement and converts them to and
 * from JSON. Both directions share one Gson built lazily on first use, which skips fields without
 * Expose and routes the interface type through GlobalThroughputSettingsSerializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.GlobalThroughputSettingsSerializer

interface ThroughputSettings2 {
    val maxSnapshotsPerSession: Int
    val maxInvalidEventsPerSession: Int
    val thresholdDownloadBytes: Long
    val minTotaDownloadBytes: Long
    val thresholdUploadBytes: Long
    val minTotaUploadBytes: Long

    /**
     * Only implementations that override this report true; the default object does not.
     */
    val isDefaultSetting: Boolean
        get() = false

    fun toJsonString(): String = gson.toJson(this, ThroughputSettings2::class.java)

    object DefaultThroughputSettings: ThroughputSettings2 {

        // Int.MAX_VALUE leaves the snapshot count with no practical cap.
        override val maxSnapshotsPerSession: Int
            get() = Int.MAX_VALUE

        override val maxInvalidEventsPerSession: Int
            get() = 5

        // 100 * 1024L is 102400 bytes, the same threshold used for upload.
        override val thresholdDownloadBytes: Long
            get() = 100 * 1024L

        override val minTotaDownloadBytes: Long
            get() = 0L

        override val thresholdUploadBytes: Long
            get() = 100 * 1024L

        override val minTotaUploadBytes: Long
            get() = 0L

    }

    companion object ThroughputSettingsFactory {

        /**
         * A null string gives null without touching Gson.
         */
        fun fromJson(json: String?): ThroughputSettings2? {
            return json?.let { gson.fromJson(it, ThroughputSettings2::class.java) }
        }

        private val gsonLazy = lazy(ThroughputSerializerBuilder)
        private val gson: com.google.gson.Gson
            get() = gsonLazy.value

        private object ThroughputSerializerBuilder: () -> com.google.gson.Gson {
            override fun invoke(): com.google.gson.Gson {
                return com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(ThroughputSettings2::class.java, GlobalThroughputSettingsSerializer())
                    .create()
            }

        }

    }

}
