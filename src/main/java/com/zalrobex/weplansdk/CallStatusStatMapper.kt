package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.CallStatusStat

/** Converts a [CallState2] into a [CallStatusStat]; both share the same labels. */
fun CallState2.toCallStatusStat(): CallStatusStat = CallStatusStat.get(label)
