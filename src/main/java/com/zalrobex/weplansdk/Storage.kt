package com.zalrobex.weplansdk

/**
 * The size of the storage the SDK writes to, in bytes.
 */
interface Storage {
    fun getTotalBytes(): Long
    fun getFreeBytes(): Long
    fun getAvailableBytes(): Long

    companion object Factory {
        /**
         * Nothing known: every size zero.
         */
        object Defaults : Storage {
            override fun getTotalBytes(): Long = 0L
            override fun getFreeBytes(): Long = 0L
            override fun getAvailableBytes(): Long = 0L
        }

        val Empty: Storage get() = Defaults
    }
}
