package com.zalrobex.weplansdk

enum class DuplexMode(val value: Int) {

    Unknown(0),
    FDD(1),
    TDD(2),
    SDL(-1);

    companion object {
        /**
         * The mode of a ServiceState duplex mode value, as fromValue.
         */
        fun get(value: Int): DuplexMode = fromValue(value)

        /**
         * Values with no matching entry, such as 3, give Unknown.
         */
        fun fromValue(value: Int): DuplexMode =
            values().firstOrNull { it.value == value } ?: Unknown
    }
}
