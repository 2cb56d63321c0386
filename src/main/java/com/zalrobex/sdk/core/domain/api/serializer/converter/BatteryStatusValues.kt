package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.GranularitySettings

/**
 * The aggregation granularity, in minutes, of a battery status row as its serializer reads it.
 */
internal val GranularitySettings.granularity: Int
    get() = getGranularity()
