/*
 * Describes a primary and a secondary process importance that convert to and from JSON through one
 * lazily built adapter shared by every instance. fromJson returns null for null input, and
 * UnknownState reports UNKNOWN for both values and overrides isUnknown to return true.
 */
package com.zalrobex.weplansdk

interface JsonState {

    companion object {
        private val serializer: Serializer<JsonState> by lazy {
            SerializerFactory.createAdapter(JsonState::class.java)
        }

        fun fromJson(json: String?): JsonState? {
            return if (json == null) {
                null
            } else {
                serializer.fromJson(json)
            }
        }
    }

    val primary: ProcessImportance
    val secondary: ProcessImportance

    object UnknownState : JsonState {
        override val primary: ProcessImportance
            get() = ProcessImportance.UNKNOWN
        override val secondary: ProcessImportance
            get() = ProcessImportance.UNKNOWN

        override fun isUnknown(): Boolean = true
    }

    fun isUnknown(): Boolean = false

    fun toJsonString(): String = serializer.toJson(this)
}
