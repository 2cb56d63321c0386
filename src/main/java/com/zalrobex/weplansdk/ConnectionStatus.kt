/*
 * Describes a network identity that can also report whether it is currently enabled.
 */
package com.zalrobex.weplansdk

interface ConnectionStatus: NetworkIdentity {
    fun isEnabled(): Boolean
}
