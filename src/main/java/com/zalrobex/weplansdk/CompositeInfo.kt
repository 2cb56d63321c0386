package com.zalrobex.weplansdk

/**
 * Exposes the wrapped data alongside SDK, sync, network, device and host package info through
 * interface delegation.
 */
class CompositeInfo<DATA : SdkInfo> constructor(
    private val data: DATA,
    private val sdkInfo: SdkInfo2,
    private val syncInfo: SyncInfo2,
    private val networkInfo: NetworkInfo2,
    private val deviceInfo: DeviceInfo3,
    private val appHostInfo: PackageInfo2
) : SdkInfo2 by sdkInfo,
    SyncInfo2 by syncInfo,
    NetworkInfo2 by networkInfo,
    DeviceInfo3 by deviceInfo,
    PackageInfo2 by appHostInfo {

    fun getData(): DATA = data

    /** The SDK's version, not the OS level DeviceInfo3 gives under the same name. */
    override fun getSdkVersion(): Int = sdkInfo.getSdkVersion()

    /** The sync's time, as the payload's sync meta reports it. */
    override fun getTimestamp(): Long = syncInfo.getTimestamp()
}
