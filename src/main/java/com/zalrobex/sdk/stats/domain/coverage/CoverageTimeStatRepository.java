package com.zalrobex.sdk.stats.domain.coverage;

import com.zalrobex.sdk.stats.domain.StatRepository;

public interface CoverageTimeStatRepository<DATA extends CoverageTimeStat> extends StatRepository<CoverageTimeStat, DATA> {
}
