package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AppNetworkSnapshot
import com.zalrobex.weplansdk.ConnectionType2
import com.zalrobex.weplansdk.CoverageType
import com.zalrobex.weplansdk.DeviceNetworkInfo
import com.zalrobex.weplansdk.NetworkType2
import com.zalrobex.weplansdk.PackageStatus
import com.zalrobex.weplansdk.Prioritized
import com.zalrobex.weplansdk.SdkInfo
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Market share row: one app state change (installed, removed, updated) with the connection and
 * network the device was on, kept until the market share KPI sends it. invoke fills every stored
 * field from the snapshot and returns this same instance.
 */
@DatabaseTable(tableName = "market_share")
internal class MarketShareEntity : Prioritized, (AppNetworkSnapshot) -> MarketShareEntity {

    @DatabaseField(columnName = Field.ID, allowGeneratedIdInsert = true, generatedId = true)
    var id: Int = 0
        private set

    @DatabaseField(columnName = Field.DATE)
    private var dateRaw: String? = null

    @DatabaseField(columnName = Field.TIMESTAMP)
    private var timestamp: Long = 0

    @DatabaseField(columnName = Field.TIMEZONE)
    private var timezone: String? = null

    @DatabaseField(columnName = Field.PACKAGE_NAME)
    private var packageNameRaw: String = ""

    @DatabaseField(columnName = Field.APP_STATE)
    private var appState: Int = PackageStatus.Unknown.getCode()

    @DatabaseField(columnName = Field.CONNECTION_TYPE)
    private var connectionType: Int = ConnectionType2.UNKNOWN.value

    /**
     * Network and coverage are stored as two codes and recombined in network, since the network
     * code alone does not carry the coverage.
     */
    @DatabaseField(columnName = Field.NETWORK_TYPE)
    private var networkCode: Int = NetworkType2.NETWORK_TYPE_UNKNOWN.value

    @DatabaseField(columnName = Field.COVERAGE)
    private var coverage: Int = CoverageType.COVERAGE_UNKNOWN.generation

    @DatabaseField(columnName = Field.DATA_SIM_CONNECTION_STATUS)
    private var dataSimConnectionStatus: String? = null

    /**
     * invoke never sets the version fields, so new rows keep these initial values.
     */
    @DatabaseField(columnName = Field.SDK_VERSION)
    private var sdkVersionValue: Int = 336

    @DatabaseField(columnName = Field.SDK_VERSION_NAME)
    private var sdkVersionNameValue: String = "3.3.5"

    override fun invoke(snapshot: AppNetworkSnapshot): MarketShareEntity {
        dateRaw = snapshot.getDate().toLocalDate().toString()
        timestamp = snapshot.getDate().millis
        timezone = snapshot.getDate().toLocalDate().timezone
        packageNameRaw = snapshot.packageName
        appState = snapshot.radioState.getCode()
        connectionType = snapshot.connection.value
        networkCode = snapshot.network.value
        coverage = snapshot.network.coverage.generation
        dataSimConnectionStatus = snapshot.getSimConnectionStatus().toJsonString()
        return this
    }

    /**
     * Rebuilt from timestamp and timezone, not from the date column.
     */
    override fun getDate(): WeplanDate = WeplanDate(timestamp, timezone)

    override val packageName: String
        get() = packageNameRaw

    override val radioState: PackageStatus
        get() = PackageStatus.fromCode(appState)

    override val connection: ConnectionType2
        get() = ConnectionType2.fromValue(connectionType)

    override val network: NetworkType2
        get() = NetworkType2.CellNetworkFactory.create(networkCode, coverage)

    override fun getSimConnectionStatus(): DeviceNetworkInfo = dataSimConnectionStatus?.let {
        DeviceNetworkInfo.fromJsonString(it)
    } ?: DeviceNetworkInfo.UnknownNetworkInfo

    /**
     * App state changes belong to the device, not to one SIM: the snapshot names no subscription,
     * so every row has the SDK's "no SIM" id.
     */
    override fun getSubscriptionId(): Int = SdkInfo.DefaultSdkInfo.getSubscriptionId()

    override fun getSdkVersion(): Int = sdkVersionValue

    override fun getSdkVersionName(): String = sdkVersionNameValue

    override fun isGeoReferenced(): Boolean = false

    object Field {
        const val ID = "_id"
        const val DATE = "date"
        const val TIMESTAMP = "timestamp"
        const val TIMEZONE = "timezone"
        const val PACKAGE_NAME = "package_name"
        const val APP_STATE = "app_state"
        const val CONNECTION_TYPE = "connection_type"
        const val NETWORK_TYPE = "network_type"
        const val COVERAGE = "coverage"
        const val DATA_SIM_CONNECTION_STATUS = "data_sim_connection_status"
        const val SDK_VERSION = "sdk_version"
        const val SDK_VERSION_NAME = "sdk_version_name"
    }
}
