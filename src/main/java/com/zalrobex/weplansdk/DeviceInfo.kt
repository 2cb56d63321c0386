package com.zalrobex.weplansdk

/**
 * The device and host app the SDK runs in, as the user agent reports them.
 */
interface DeviceInfo {
    val deviceIdPrefix: String
    val model: String
    val manufacturer: String
    val brand: String
    val screenResolution: String
    val androidVersion: String
    val incrementalVersion: String
    val buildId: String
    val sdkVersion: String
    val appVersionCode: String
    val appVersionName: String
    val appPackage: String
}
