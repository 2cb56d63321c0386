/*
 * Picks a random server and passes null to the callback when the list is empty.
 */
package com.zalrobex.weplansdk

class RandomServerSelector : ServerSelector {
    override fun selectServer(
        serverList: List<SpeedTestServer>,
        callback: (SpeedTestServer?) -> Unit
    ) {
        callback(serverList.randomOrNull())
    }
}
