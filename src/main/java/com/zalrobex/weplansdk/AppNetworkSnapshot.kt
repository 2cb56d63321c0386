/*
 * Describes one app's network snapshot: package, connection, network type and radio state; not
 * geo-referenced by default.
 */
package com.zalrobex.weplansdk

interface AppNetworkSnapshot: DatableInfo {

    val packageName: String

    val connection: ConnectionType2

    val network: NetworkType2

    val radioState: PackageStatus

    override fun isGeoReferenced(): Boolean = false
}
