package com.zalrobex.sdk.stats.domain.call

import com.zalrobex.sdk.stats.domain.StatRepository

interface CallStatsRepository<out DATA : CallStat> : StatRepository<CallStat, DATA>
