/*
 * Holds the list of SIM subscriptions currently known for the device.
 */
package com.zalrobex.weplansdk

interface PhoneSimSubscriptionState {
    val subscriptions: List<SimInfo>
}
