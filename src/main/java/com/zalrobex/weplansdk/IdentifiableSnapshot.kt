/*
 * Combines a scan snapshot with SDK info and adds an integer id.
 */
package com.zalrobex.weplansdk

interface IdentifiableSnapshot : ScanSnapshot, SdkInfo {
    val id: Int
}
