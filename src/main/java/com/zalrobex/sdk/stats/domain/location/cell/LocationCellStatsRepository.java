package com.zalrobex.sdk.stats.domain.location.cell;

import com.zalrobex.sdk.stats.domain.StatRepository;

public interface LocationCellStatsRepository<DATA extends LocationCellStat> extends StatRepository<LocationCellStat, DATA> {
}
