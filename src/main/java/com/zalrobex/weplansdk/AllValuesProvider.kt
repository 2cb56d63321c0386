/*
 * Returns every NetworkType2 constant as a new list each time it is invoked.
 */
package com.zalrobex.weplansdk

private object AllValuesProvider: () -> List<NetworkType2> {
    override fun invoke() = NetworkType2.values().toList()
}
