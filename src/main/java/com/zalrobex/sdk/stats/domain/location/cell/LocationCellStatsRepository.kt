package com.zalrobex.sdk.stats.domain.location.cell

import com.zalrobex.sdk.stats.domain.StatRepository

interface LocationCellStatsRepository<out DATA : LocationCellStat> : StatRepository<LocationCellStat, DATA>
