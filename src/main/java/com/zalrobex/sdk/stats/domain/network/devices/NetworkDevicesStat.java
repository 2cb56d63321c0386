/*
 * Read-only view of one network record: date, SSID, IP, BSSID, location and a count of connected
 * devices.
 */
package com.zalrobex.sdk.stats.domain.network.devices;

import com.zalrobex.sdk.stats.domain.model.LocationStat;
import com.zalrobex.utils.date.WeplanDate;

public interface NetworkDevicesStat {

    WeplanDate getDate();
    String getSsid();
    String getIp();
    String getBssid();
    int connectedDevicesCount();
    LocationStat getLocationStat();

}
