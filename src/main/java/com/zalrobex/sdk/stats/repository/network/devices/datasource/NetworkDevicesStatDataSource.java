/*
 * Stores network device stats and returns, typed as MODEL, those recorded between two dates.
 */
package com.zalrobex.sdk.stats.repository.network.devices.datasource;

import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStat;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

public interface NetworkDevicesStatDataSource<MODEL extends NetworkDevicesStat> {

    /**
     * Takes the base stat type rather than MODEL.
     */
    void create(NetworkDevicesStat data);

    List<MODEL> getData(WeplanDate fromDate, WeplanDate toDate);

}
