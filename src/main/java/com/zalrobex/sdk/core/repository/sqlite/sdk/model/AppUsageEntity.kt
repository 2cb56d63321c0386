package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * App usage rows, with the SIM, SDK version and Wi-Fi provider range they were taken under.
 */
@DatabaseTable(tableName = "app_usage")
class AppUsageEntity {
    @DatabaseField(columnName = "_id", generatedId = true)
    private var id: Int = 0

    @DatabaseField(columnName = "subscription_id")
    private var subscriptionId: String? = null

    @DatabaseField(columnName = "sdk_version")
    private var sdkVersion: Int = 336

    @DatabaseField(columnName = "sdk_version_name")
    private var sdkVersionName: String = "3.3.5"

    @DatabaseField(columnName = "data_sim_connection_status")
    private var dataSimConnectionStatus: String? = null

    @DatabaseField(columnName = "provider_ip_range")
    private var providerIpRange: String? = null

    @DatabaseField(columnName = "provider_range_start")
    private var providerRangeStart: String? = null

    @DatabaseField(columnName = "provider_range_end")
    private var providerRangeEnd: String? = null
}
