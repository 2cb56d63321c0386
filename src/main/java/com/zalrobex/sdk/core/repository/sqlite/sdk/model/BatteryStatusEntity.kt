package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Battery status rows: the cell seen in each charging state, with the SIM and SDK version.
 */
@DatabaseTable(tableName = "battery_status")
class BatteryStatusEntity {
    @DatabaseField(columnName = "_id", generatedId = true)
    private var id: Int = 0

    @DatabaseField(columnName = "subscription_id")
    private var subscriptionId: String? = null

    @DatabaseField(columnName = "date")
    private var date: String? = null

    @DatabaseField(columnName = "sdk_version")
    private var sdkVersion: Int = 336

    @DatabaseField(columnName = "sdk_version_name")
    private var sdkVersionName: String = "3.3.5"

    @DatabaseField(columnName = "data_sim_connection_status")
    private var dataSimConnectionStatus: String? = null

    @DatabaseField(columnName = "cell_charging")
    private var cellCharging: String? = null

    @DatabaseField(columnName = "cell_full")
    private var cellFull: String? = null

    @DatabaseField(columnName = "cell_discharging")
    private var cellDischarging: String? = null

    @DatabaseField(columnName = "cell_not_charging")
    private var cellNotCharging: String? = null
}
