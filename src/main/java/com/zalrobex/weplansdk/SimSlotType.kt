package com.zalrobex.weplansdk

enum class SimSlotType(val value: Int) {
    Unknown(-1), None(0), Primary(1), Secondary(2);

    val isPrimary: Boolean
        get() = this == Primary

    /**
     * A cell connected as the primary or a secondary serving cell.
     */
    fun isConnected(): Boolean = this == Primary || this == Secondary

    companion object {
        /**
         * An unlisted value such as 3 maps to Unknown instead of throwing.
         */
        fun fromValue(value: Int): SimSlotType = SimSlotType.values().firstOrNull {
            it.value == value
        } ?: Unknown
    }
}
