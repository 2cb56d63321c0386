package com.zalrobex.weplansdk

/**
 * One LAN scan of the network devices KPI (devices that answered, own address, where and when),
 * under the name the stat converter uses.
 */
typealias NetworkDevicesData = WifiConnectionSnapshot
