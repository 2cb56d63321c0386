/*
 * Describes a timestamped location sample with accuracy, source and float samples, and converts
 * lists of them to and from JSON through a serializer built lazily on first use.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.google.gson.reflect.TypeToken

interface LocationSnapshot {
    val elapsedTimeInMillis: Long
    val date: WeplanDate
    val accuracy: Int
    val source: SensorInfo
    val samples: List<Float>

    fun hasData(): Boolean

    companion object {
        private val serializer: Serializer<LocationSnapshot> by lazy { SerializerFactory.createAdapter(LocationSnapshot::class.java) }
        /**
         * The anonymous TypeToken subclass keeps the List element type available to the serializer
         * at runtime.
         */
        private val typeToken = object : TypeToken<List<LocationSnapshot>>() {

        }
        fun toJson(deviceList: List<LocationSnapshot>): String = serializer.toJsonList(deviceList, typeToken)

        fun fromJson(value: String?): List<LocationSnapshot> {
            // A null input gives an empty list rather than null.
            return value?.let { serializer.fromJsonList(it, typeToken) } ?: emptyList()
        }
    }

}
