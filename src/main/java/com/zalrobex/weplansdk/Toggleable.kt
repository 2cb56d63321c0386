/*
 * Exposes enable, where either policy may be omitted and defaults to null.
 */
package com.zalrobex.weplansdk

interface Toggleable {
    fun enable(aggregationPolicy: SendPolicy? = null, collectionPolicy: CollectionPolicy? = null)
}
