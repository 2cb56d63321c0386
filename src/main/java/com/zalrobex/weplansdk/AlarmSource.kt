package com.zalrobex.weplansdk

/**
 * An alarm whose listeners hear each firing; trigger fires it now.
 */
interface AlarmSource : SdkEventDetector<AlarmType2> {
    fun trigger(manual: Boolean)
}
