/*
 * Ping settings: a ban time, the number of pings, the spacing between them, whether to keep
 * records, and the candidate hosts.
 */
package com.zalrobex.weplansdk

interface PingSettings3 {
    val banTimeInMinutes: Int
    val count: Int
    val intervalInSeconds: Double
    fun saveRecords(): Boolean
    val urlList: List<String>
    val randomUrl: String
        get() = urlList.shuffled().takeIf { it.isNotEmpty() }?.take(1)?.get(0) ?: ""

    object Default : PingSettings3 {
        override val banTimeInMinutes: Int = 30
        override val count: Int = 4
        override val intervalInSeconds: Double = 0.4
        override val urlList: List<String> = listOf(
            // the system property sdk.ping.host names another target (the tests: this machine)
            System.getProperty("sdk.ping.host", "www.google.com")
        )
        override fun saveRecords(): Boolean = true
    }
}
