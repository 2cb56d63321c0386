package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.AppInfo
import com.zalrobex.weplansdk.AppUsageData

/**
 * The app stats payload sends each enum of AppUsageData as its code, read here as `value`.
 */
internal val AppUsageData.UsagePeriod.value: Int get() = code
internal val AppUsageData.UsageType.value: Int get() = code
internal val AppInfo.AppType.value: Int get() = code
internal val AppUsageData.DataUsage.UsageConnection.value: Int get() = code
internal val AppUsageData.DataUsage.UsageImportance.value: Int get() = code
