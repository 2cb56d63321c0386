package com.zalrobex.weplansdk

interface WifiRangeSource: WifiProviderInfo {

    val ssid: String

    val wifiKey: String

    companion object {
        /**
         * Both bounds are stored as given under "start" and "end", with no ordering or format
         * check.
         */
        fun createRange(rangeStart: String, rangeEnd: String): u9.m_2 {
            return u9.m_2().apply {
                v("start", rangeStart)
                v("end", rangeEnd)
            }
        }
    }

}
