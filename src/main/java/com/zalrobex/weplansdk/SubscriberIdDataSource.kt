package com.zalrobex.weplansdk

/**
 * The subscriber id of the default data SIM, or null where it cannot be read.
 */
interface SubscriberIdDataSource {
    fun getSubscriberId(): String?
}
