package com.zalrobex.sdk.stats.domain.indoor;

import com.zalrobex.sdk.stats.domain.StatRepository;

public interface IndoorStatsRepository<DATA extends IndoorStat> extends StatRepository<IndoorStat, DATA> {
}
