package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * One scan of the local network: the devices that answered on the Wi-Fi the phone is connected
 * to, its own address, where and when the scan ran, and the settings it ran with.
 */
public interface WifiConnectionSnapshot {

    WeplanDate getDate();

    Location getLocation();

    WifiScanResult getWifiData();

    DeviceNetworkInfo getSimConnectionStatus();

    String getIp();

    SyncPolicy getSettings();

    List<NetworkDevice> getConnectedDeviceList();
}
