/*
 * Models screen state with optional on and off timestamps. It converts to and from JSON through
 * one lazily created SerializerFactory adapter, shared by the companion and toJsonString.
 */
package com.zalrobex.weplansdk

interface ScreenData {
    val screenState: ActiveStatus
    val onTimestamp: Long?
    val offTimestamp: Long?

    object EmptyScreenData: ScreenData {
        // Unknown state with both timestamps null.
        override val onTimestamp: Long? = null
        override val offTimestamp: Long? = null
        override val screenState: ActiveStatus = ActiveStatus.UNKNOWN
    }

    companion object ScreenDataSerializer {

        private val serializerLazy: Serializer<ScreenData> by lazy {
            SerializerFactory.createAdapter(ScreenData::class.java)
        }
        private val serializer: Serializer<ScreenData> get() = serializerLazy

        /**
         * A null input gives null without creating the serializer.
         */
        fun fromJson(json: String?): ScreenData? {
            return json?.let {
                serializer.fromJson(it)
            }
        }
    }

    fun toJsonString(): String = ScreenDataSerializer.serializer.toJson(this)

}
