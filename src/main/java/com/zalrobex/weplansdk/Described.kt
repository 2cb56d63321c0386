/*
 * Settles the inherited getName by forwarding to VideoStatsSource's implementation.
 */
package com.zalrobex.weplansdk

interface Described : VideoStatsSource, SdkInfo {
    override fun getName(): String {
        return super<VideoStatsSource>.getName()
    }
}
