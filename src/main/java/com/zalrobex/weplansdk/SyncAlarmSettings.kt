/*
 * Describes the values used to schedule the sync alarm and converts them to and from JSON.
 * DefaultSyncAlarmSettings supplies fixed values. The interface's toJsonString,
 * SyncAlarmSettingsHelper and parse all use one serializer held privately in the companion and
 * built on first use.
 */
package com.zalrobex.weplansdk

import java.util.concurrent.TimeUnit

interface SyncAlarmSettings {
    val intervalAlarmType: AlarmType
    val intervalAlarmMinutes: Int
    val syncAlarmFirstDelayMillis: Long
    val syncAlarmDefaultDelayMillis: Long
    val syncAlarmDeadlineMillis: Long

    /**
     * Any implementation serializes through the companion's private serializer, so Kotlin and Java
     * callers produce the same JSON.
     */
    fun toJsonString(): String = serializer.toJson(this)

    object DefaultSyncAlarmSettings : SyncAlarmSettings {
        override val intervalAlarmType: AlarmType
            get() = AlarmType.Default
        override val intervalAlarmMinutes: Int = 30
        // 10 minutes is 600000 ms.
        override val syncAlarmFirstDelayMillis: Long = TimeUnit.MINUTES.toMillis(10)
        // 55 minutes is 3300000 ms.
        override val syncAlarmDefaultDelayMillis: Long = TimeUnit.MINUTES.toMillis(55)
        // 65 minutes is 3900000 ms, which is 10 minutes after the default delay.
        override val syncAlarmDeadlineMillis: Long = TimeUnit.MINUTES.toMillis(65)
    }

    /**
     * Serializes any settings through the companion's serializer; Java implementers' toJsonString
     * calls this.
     */
    object SyncAlarmSettingsHelper {
        /**
         * Compiled as a static method, so Java can call
         * SyncAlarmSettingsHelper.toJsonString(settings) without going through the instance.
         */
        @JvmStatic
        fun toJsonString(settings: SyncAlarmSettings): String = serializer.toJson(settings)
    }

    companion object {
        /**
         * A null string returns null without creating the serializer.
         */
        fun parse(data: String?):SyncAlarmSettings? {
            return data?.run {
                serializer.fromJson(this)
            }
        }
        /**
         * Lazy with the default synchronized mode, so SyncAlarmSerializerProvider runs only once,
         * the first time the serializer is read.
         */
        private val serializerLazy: Lazy<Serializer<SyncAlarmSettings>> = lazy(SyncAlarmSerializerProvider)
        private val serializer: Serializer<SyncAlarmSettings> by serializerLazy

        private object SyncAlarmSerializerProvider: () -> Serializer<SyncAlarmSettings> {
            override fun invoke(): Serializer<SyncAlarmSettings> {
                return SerializerFactory.createAdapter(
                    SyncAlarmSettings::class.java
                )
            }
        }
    }
}
