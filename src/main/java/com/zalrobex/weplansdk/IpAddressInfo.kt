/*
 * Pairs an IP address string with a flag that says whether it is enabled.
 */
package com.zalrobex.weplansdk

internal class IpAddressInfo constructor(
    val ip: String,
    private val enabled: Boolean
) {
    fun isEnabled(): Boolean = enabled
}
