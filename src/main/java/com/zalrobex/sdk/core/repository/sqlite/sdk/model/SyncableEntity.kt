/*
 * Abstract base for entities whose rows carry a generated id, a subscription id, a timestamp with
 * timezone, SDK version fields and a SIM connection status, all exposed through SdkInfo. A row is
 * filled in steps: setCommonInfo copies the shared fields from a DatableInfo, setCustomData copies
 * the subclass's own fields, and setSdkInfo replaces the version defaults. Nothing here enforces
 * that order or that every step runs.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.DeviceNetworkInfo
import com.zalrobex.weplansdk.DatableInfo
import com.zalrobex.weplansdk.SdkInfo
import com.j256.ormlite.field.DatabaseField

abstract class SyncableEntity<T: DatableInfo> : SdkInfo {
    @DatabaseField(columnName = Field.ID,
        allowGeneratedIdInsert = true,
        generatedId = true)
    /**
     * Generated on insert and readable only through rowId, which the entities in this package
     * expose as id.
     */
    private var id: Int = 0
    val rowId: Int get() = id

    @DatabaseField(columnName = Field.SUBSCRIPTION_ID)
    private var subscriptionIdValue: Int = 0
    override fun getSubscriptionId(): Int = subscriptionIdValue

    @DatabaseField(columnName = Field.TIMESTAMP)
    private var timestamp: Long = 0
    @DatabaseField(columnName = Field.TIMEZONE)
    private var timezone: String? = null
    /**
     * Rebuilt from the two columns; a row that was never filled has timestamp 0 and a null
     * timezone.
     */
    override fun getDate(): WeplanDate = WeplanDate(timestamp, timezone)

    /**
     * These defaults, and the version name below, remain until setSdkInfo is called.
     */
    @DatabaseField(columnName = Field.SDK_VERSION)
    private var sdkVersionValue: Int = 336
    override fun getSdkVersion(): Int = sdkVersionValue

    @DatabaseField(columnName = Field.SDK_VERSION_NAME)
    private var sdkVersionNameValue: String = "3.3.5"
    override fun getSdkVersionName(): String = sdkVersionNameValue


    @DatabaseField(columnName = Field.SIM_CONNECTION_STATUS)
    private var simConnectionStatusRaw: String? = null
    override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatusRaw?.let {
            DeviceNetworkInfo.fromJsonString(it)
        } ?: DeviceNetworkInfo.UnknownNetworkInfo


    /**
     * Converts the date to its local form first, so the timestamp and timezone both come from the
     * same local date. The method is open, so a subclass may extend it.
     */
    open fun setCommonInfo(subscriptionId: Int, syncableInfo: T) {
        this.subscriptionIdValue = subscriptionId

        val date = syncableInfo.date.toLocalDate()
        this.timestamp = date.millis
        this.timezone = date.timezone

        this.simConnectionStatusRaw = syncableInfo.simConnectionStatus.toJsonString()
    }

    abstract fun setCustomData(syncableInfo: T)

    fun setSdkInfo(sdkVersion: Int,
                   sdkVersionName: String) {
        this.sdkVersionValue = sdkVersion
        this.sdkVersionNameValue = sdkVersionName
    }

    object Field {
        const val ID = "_id"
        const val SUBSCRIPTION_ID = "subscription_id"
        const val TIMESTAMP = "timestamp"
        const val TIMEZONE = "timezone"
        const val SDK_VERSION = "sdk_version"
        const val SDK_VERSION_NAME = "sdk_version_name"
        const val SIM_CONNECTION_STATUS = "sim_connection_status"
    }

}
