/*
 * Combines the network snapshot and SDK info contracts with an integer id.
 */
package com.zalrobex.weplansdk

interface Identifiable : NetworkSnapshot, SdkInfo {
    val id: Int
}
