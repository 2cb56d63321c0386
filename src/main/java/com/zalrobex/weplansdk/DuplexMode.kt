package com.zalrobex.weplansdk

enum class DuplexMode(val value: Int) {

    Unknown(0),
    FDD(1),
    TDD(2),
    SDL(-1);

    companion object {
        /**
         * Values with no matching entry, such as 3, give Unknown.
         */
        fun fromValue(value: Int): DuplexMode =
            values().firstOrNull { it.value == value } ?: Unknown
    }
}
