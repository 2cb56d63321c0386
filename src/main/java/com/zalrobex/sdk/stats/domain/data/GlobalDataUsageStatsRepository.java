package com.zalrobex.sdk.stats.domain.data;

import com.zalrobex.sdk.stats.domain.StatRepository;

public interface GlobalDataUsageStatsRepository<DATA extends GlobalDataUsageStat> extends StatRepository<GlobalDataUsageStat, DATA> {
}
