/*
 * Holds the result of one local network scan, all fixed at construction: when it finished, the
 * optional location, the Wi-Fi data and IP used, the devices found, the sync settings and the SIM
 * connection status.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

class NetworkDevicesSnapshot(private val date: WeplanDate,
                                         override val location: Location?,
                                         override val wifiData: WifiScanResult,
                                         override val ip: String,
                                         override val connectedDeviceList: List<NetworkDevice>,
                                         override val settings: SyncPolicy,
                                     private val simConnectionStatus: DeviceNetworkInfo
                                  ) : WifiConnectionSnapshot
{

    override fun getDate(): WeplanDate = date

    override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatus
}
