package com.zalrobex.sdk.stats.repository;

import com.zalrobex.sdk.stats.domain.call.CallStat;
import com.zalrobex.sdk.stats.domain.call.CallStatsRepository;
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat;
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStatRepository;
import com.zalrobex.sdk.stats.domain.data.GlobalDataUsageStat;
import com.zalrobex.sdk.stats.domain.data.GlobalDataUsageStatsRepository;
import com.zalrobex.sdk.stats.domain.indoor.IndoorStat;
import com.zalrobex.sdk.stats.domain.indoor.IndoorStatsRepository;
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStat;
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStatsRepository;
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStat;
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStatsRepository;
import com.zalrobex.sdk.stats.domain.web.WebStatInfo;
import com.zalrobex.sdk.stats.domain.web.WebStatsRepository;

/**
 * The stats repositories, as the SDK feeds them and the stats screens read them.
 */
public interface RepositoryStatsProvider {
    CallStatsRepository<CallStat> getCallStatsRepository();

    CoverageTimeStatRepository<CoverageTimeStat> getCoverageTimeStatRepository();

    GlobalDataUsageStatsRepository<GlobalDataUsageStat> getGlobalDataUsageStatsRepository();

    IndoorStatsRepository<IndoorStat> getIndoorStatsRepository();

    LocationCellStatsRepository<LocationCellStat> getLocationCellStatsRepository();

    NetworkDevicesStatsRepository<NetworkDevicesStat> getNetworkDevicesStatsRepository();

    WebStatsRepository<WebStatInfo> getWebStatsRepository();
}
