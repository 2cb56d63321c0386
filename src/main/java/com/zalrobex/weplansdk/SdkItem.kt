/*
 * Settles the inherited toJsonString by forwarding to TestResultSnapshot's implementation.
 */
package com.zalrobex.weplansdk

interface SdkItem : TestResultSnapshot, SdkInfo {
    override fun toJsonString(): String {
        return super<TestResultSnapshot>.toJsonString()
    }
}
