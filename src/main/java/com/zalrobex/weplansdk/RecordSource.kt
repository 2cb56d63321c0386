package com.zalrobex.weplansdk

/**
 * Gives the latest stored record, or null when nothing has been stored yet.
 */
interface RecordSource<RECORD> {
    fun getLast(): RECORD?
}
