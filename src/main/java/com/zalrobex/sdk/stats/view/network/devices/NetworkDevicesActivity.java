/*
 * Network devices stats screen that fills in the title and daily view methods of
 * BaseStatsActivity, listing section items that pair a date with a NetworkDevicesStat through
 * NetworkDevicesStatAdapter.
 */
package com.zalrobex.sdk.stats.view.network.devices;

import com.zalrobex.sdk.stats.R;
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStat;
import com.zalrobex.sdk.stats.view.BaseStatsActivity;
import com.zalrobex.sdk.stats.view.SectionItem;
import com.zalrobex.sdk.stats.view.utils.DailySummaryView;
import com.zalrobex.utils.date.WeplanDate;

public final class NetworkDevicesActivity extends BaseStatsActivity<SectionItem<? extends WeplanDate,NetworkDevicesStat>, NetworkDevicesStatAdapter> {

    @Override
    public int getTitleResource() {
        return R.string.stat_network_devices;
    }

    @Override
    public DailySummaryView<SectionItem<WeplanDate, NetworkDevicesStat>, NetworkDevicesStatAdapter> createDailySummaryView() {
        // Each call builds a new NetworkDevicesDailyView around this activity instance rather than
        // reusing one.
        return new NetworkDevicesDailyView(NetworkDevicesActivity.this);
    }
}
