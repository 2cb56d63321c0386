package com.zalrobex.sdk.core.repository.sqlite.user.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CellDataSnapshot
import com.zalrobex.weplansdk.CoverageType
import com.zalrobex.weplansdk.SimState
import com.zalrobex.weplansdk.UserAccount
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A SIM registered for the account, with the account ids of its line and the best coverage seen.
 * Colour, state and activity are live phone values and are not stored.
 */
@DatabaseTable(tableName = "sdk_sim")
class SdkSim : (UserAccount) -> SdkSim, UserAccount {
    @DatabaseField(columnName = "_id", generatedId = true)
    private var id: Int = 0

    @DatabaseField(columnName = "sim_id")
    private var simIdRaw: String? = null

    @DatabaseField(columnName = "icc_id")
    private var iccIdRaw: String? = null

    @DatabaseField(columnName = "mcc")
    private var mccRaw: Int = 0

    @DatabaseField(columnName = "mnc")
    private var mncRaw: Int = 0

    @DatabaseField(columnName = "carrier_name")
    private var carrierNameRaw: String? = null

    @DatabaseField(columnName = "display_name")
    private var displayNameRaw: String? = null

    @DatabaseField(columnName = "country_iso")
    private var countryIsoRaw: String? = null

    @DatabaseField(columnName = "subscription_id")
    private var subscriptionIdRaw: Int = -1

    @DatabaseField(columnName = "slot_index")
    private var slotIndexRaw: Int = -1

    @DatabaseField(columnName = "network_coverage")
    private var networkCoverageRaw: CoverageType = CoverageType.COVERAGE_UNKNOWN

    @DatabaseField(columnName = "cell_coverage")
    private var cellCoverageRaw: CoverageType = CoverageType.COVERAGE_UNKNOWN

    @DatabaseField(columnName = "opt_in")
    private var optIn: Boolean = true

    @DatabaseField(columnName = "id_weplan_account")
    private var weplanAccountId: Int = 0

    @DatabaseField(columnName = "id_relation_line_plan")
    private var relationLinePlanId: Int = 0

    @DatabaseField(columnName = "id_relation_weplan_device")
    private var relationWeplanDeviceId: Int = 0

    @DatabaseField(columnName = "creation_timestamp")
    private var creationTimestamp: Long = 0

    override fun invoke(account: UserAccount): SdkSim {
        simIdRaw = account.simId
        iccIdRaw = account.iccId
        mccRaw = account.mcc
        mncRaw = account.mnc
        carrierNameRaw = account.carrierName
        displayNameRaw = account.displayName
        countryIsoRaw = account.countryIso
        subscriptionIdRaw = account.subscriptionId
        slotIndexRaw = account.slotIndex
        optIn = account.isOptIn
        weplanAccountId = account.weplanAccountId
        relationLinePlanId = account.relationLinePlanId
        relationWeplanDeviceId = account.relationWeplanDeviceId
        creationTimestamp = account.creationDate.millis
        updateSubscriptionCoverageInfo(account)
        return this
    }

    fun updateSubscriptionCoverageInfo(coverage: CellDataSnapshot) {
        networkCoverageRaw = coverage.networkCoverage
        cellCoverageRaw = coverage.cellCoverage
    }

    fun updateSubscriptionId(subscriptionId: Int) {
        subscriptionIdRaw = subscriptionId
    }

    override fun getSimId(): String = simIdRaw ?: ""
    override fun getIccId(): String = iccIdRaw ?: ""
    override fun getMcc(): Int = mccRaw
    override fun getMnc(): Int = mncRaw
    override fun getCarrierName(): String = carrierNameRaw ?: ""
    override fun getDisplayName(): String = displayNameRaw ?: ""
    override fun getCountryIso(): String = countryIsoRaw ?: ""
    override fun getSubscriptionId(): Int = subscriptionIdRaw
    override fun getSlotIndex(): Int = slotIndexRaw
    override fun getTintColor(): Int = 0
    override fun getSimState(): SimState = SimState.Unknown
    override fun isActive(): Boolean? = null
    override fun getNetworkCoverage(): CoverageType = networkCoverageRaw
    override fun getCellCoverage(): CoverageType = cellCoverageRaw
    override fun isOptIn(): Boolean = optIn
    override fun getWeplanAccountId(): Int = weplanAccountId
    override fun getRelationLinePlanId(): Int = relationLinePlanId
    override fun getRelationWeplanDeviceId(): Int = relationWeplanDeviceId
    override fun getCreationDate(): WeplanDate = WeplanDate(creationTimestamp)
}
