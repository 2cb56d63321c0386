package com.zalrobex.weplansdk

/**
 * The SIMs the phone holds, as SIM_INFO entries.
 */
interface PhoneSimSource<SIM_INFO> {
    fun getSimSubscriptionList(): List<SIM_INFO>
}
