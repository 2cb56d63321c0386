/*
 * Wraps a batch of syncable records and builds what an upload needs: either one payload or one
 * composite state per record, each combining the records with client, SIM operator, cell and
 * traffic context. Date, SDK version, SIM status and subscription id come from the first record
 * alone, which stands for the whole batch. Account, subscription, client and operator info are
 * resolved once at construction, so a holder reflects the settings and SIM state of that moment.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.profile.SdkPartnerProfile
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger

class SyncableDataHolder<DATA : SdkInfo>(private val context: Context, private val syncableDataList: List<DATA>) : SdkInfo {

    /**
     * Must stay declared before subscriptionInfo and clientInfo. Property initializers run in
     * order, and those initializers call getSubscriptionId, getSimConnectionStatus and, through
     * this, getDate, all of which delegate here. An empty list falls back to SdkInfo.Empty.
     */
    private val syncableInfo: SdkInfo = syncableDataList.firstOrNull() ?: SdkInfo.Empty
    private val sdkProvider = getSdkProvider(context)
    private val sdkAccount = sdkProvider.getSdkAccount()
    // Looks up the subscription by id first and falls back to the SIM connection status
    private val subscriptionInfo =
        sdkAccount.getSubscriptionBySlot(getSubscriptionId()) ?: sdkAccount.getSubscriptionByStatus(getSimConnectionStatus())
    /**
     * Passes the holder while it is still being constructed. SdkSnapshotInfo reads the date and
     * SDK version from it, which works only because syncableInfo is already set.
     */
    private val clientInfo: SdkInfo2 = SdkSnapshotInfo(context, sdkAccount, subscriptionInfo, this)
    private val simOperatorInfo: NetworkInfo2 = SimOperatorInfo(subscriptionInfo, getSimConnectionStatus())
    private val cellInfoSource: DeviceInfo3 = context.createRepository()
    private val networkInfoSource: PackageInfo2 = context.toTrafficRepository()

    override fun getDate(): WeplanDate {
        return syncableInfo.getDate()
    }

    override fun getSdkVersion(): Int {
        return syncableInfo.getSdkVersion()
    }

    override fun getSdkVersionName(): String {
        return syncableInfo.getSdkVersionName()
    }

    override fun getSimConnectionStatus(): DeviceNetworkInfo {
        return syncableInfo.getSimConnectionStatus()
    }

    override fun getSubscriptionId(): Int {
        return syncableInfo.getSubscriptionId()
    }

    override fun isGeoReferenced(): Boolean {
        return syncableInfo.isGeoReferenced()
    }

    val dataList: List<DATA>
        get() = syncableDataList

    /**
     * Each call builds a new connection status, read from cache or not according to useCache.
     */
    fun createSender(useCache: Boolean): SdkPayload<List<DATA>> {
        return SdkPayload(context,
                syncableDataList,
                clientInfo,
                simOperatorInfo,
                createConnectionStatus(context, useCache),
                cellInfoSource,
                networkInfoSource)
    }

    /**
     * One connection status is created and shared by every composite; an empty list gives an empty
     * result.
     */
    fun toSyncableStates(useCache: Boolean): List<CompositeInfo<DATA>> {
        val syncInfo = createConnectionStatus(context, useCache)
        return syncableDataList.map {
            CompositeInfo(
                it,
                clientInfo,
                syncInfo,
                simOperatorInfo,
                cellInfoSource,
                networkInfoSource
            )
        }
    }

    /**
     * Requires a non-empty client id, which was read once at construction, and at least one
     * record.
     */
    fun isReadyToSync(): Boolean {
        return clientInfo.getClientId().isNotEmpty() && syncableDataList.isNotEmpty()
    }

    /**
     * Exposes operator data from the SIM connection status. MCC and MNC are parsed once, while the
     * string getters read the status again on each call.
     */
    class SimOperatorInfo(private val subscriptionInfo: UserAccount?, private val simConnectionStatus: DeviceNetworkInfo) : NetworkInfo2 {

        private val networkOperator: String = simConnectionStatus.getNetworkOperator()
        private val simOperator: String = simConnectionStatus.getSimOperator()

        /**
         * Operator codes are an MCC followed by an MNC. The network operator wins when it is
         * longer than three characters, otherwise the SIM operator is used. For example, "310260"
         * gives MCC 310, while "310" alone is skipped; both values are null when neither string
         * qualifies.
         */
        private val mcc: Int? = if (networkOperator.length > 3) {
            networkOperator.substring(0, 3).toInt()
        } else if (simOperator.length > 3) {
            simOperator.substring(0, 3).toInt()
        } else null

        /**
         * Uses the same source choice as mcc and takes everything after the first three
         * characters. "310260" gives 260, and "21401" gives 1 because toInt drops the leading
         * zero.
         */
        private val mnc: Int? = if (networkOperator.length > 3) {
            networkOperator.substring(3).toInt()
        } else if (simOperator.length > 3) {
            simOperator.substring(3).toInt()
        } else null

        override fun getNci(): String {
            return simConnectionStatus.networkCountryCode
        }

        override fun getNetworkModeType(): NetworkModeType {
            return simConnectionStatus.networkModeType
        }

        override fun getNetworkOperator(): String {
            return simConnectionStatus.getNetworkOperator()
        }

        override fun getNetworkOperatorName(): String {
            return simConnectionStatus.getNetworkOperatorName()
        }

        override fun getSimOperator(): String {
            return simConnectionStatus.getSimOperator()
        }

        override fun getSimOperatorName(): String {
            return simConnectionStatus.getSimOperatorName()
        }

        override fun getSimCountryIso(): String {
            return simConnectionStatus.getSimCountryIso()
        }

        override fun getMcc(): Int? {
            return mcc
        }

        override fun getMnc(): Int? {
            return mnc
        }

        /**
         * Generation of the subscription's cell coverage, or the unknown coverage generation when
         * the subscription or its coverage is missing.
         */
        override fun getCellCoverageAccess(): Int {
            return subscriptionInfo?.cellCoverage?.generation ?: CoverageType.COVERAGE_UNKNOWN.generation
        }

        override fun getNetworkCoverageAccess(): Int {
            return subscriptionInfo?.networkCoverage?.generation ?: CoverageType.COVERAGE_UNKNOWN.generation
        }

    }

    /**
     * Computes every identity field once at construction. Anonymous local mode nulls all
     * account-related values. When real account info is disabled, the account and line plan ids
     * are hidden and creation dates are cut to the start of the day.
     */
    class SdkSnapshotInfo(context: Context,
                          sdkAccount: SdkAccount,
                          svActiveSubscriptionInfo: UserAccount?,
                          syncableInfo: SdkInfo
    ) : SdkInfo2 {

        private val isAnonymousLocalMode: Boolean = SdkPartnerProfile.isAnonymousLocalModeEnabled()
        private val sdkSettings: TemporalIdSettingsRepository = context.getSdkRepository().getSdkSettings()
        private val isRealAccountInfoEnabled: Boolean = sdkSettings.getSettings().isRealAccountInfoEnabled()

        /**
         * -1 when there is no active subscription; this value is still used to look up the
         * temporal id.
         */
        private val linePlanId: Int = svActiveSubscriptionInfo?.relationLinePlanId ?: -1
        /**
         * The temporal id is looked up for the line plan and the local date of the batch's first
         * record.
         */
        private val temporalId: TemporalId =
            sdkSettings.getTemporalId(linePlanId, syncableInfo.getDate().toLocalDate()).also {
                Logger.info("TemporalId -> RLP: $linePlanId, id: ${it.id}, date: ${it.startDate.toFormattedString()}")
            }

        private val sdkVersion: Int = syncableInfo.getSdkVersion()
        private val sdkVersionName: String = syncableInfo.getSdkVersionName()
        private val clientId: String = context.getSdkRepository().getTokenRepository().getToken().clientId

        /**
         * An empty stored user id is reported as null.
         */
        private val localAccountId: String? = if (isAnonymousLocalMode) null else {
            val userId = AppUserIdManager.getUserIdStore(context).getUserId()
            if (userId.isEmpty()) null else userId
        }

        private val planId: String? = if (isAnonymousLocalMode) null else temporalId.id

        private val planStartMillis: Long? = if (isAnonymousLocalMode) null else temporalId.startDate.millis

        private val weplanAccountId: Int? =
            if (isAnonymousLocalMode || !isRealAccountInfoEnabled) null else sdkAccount.getWeplanAccountId()

        /**
         * With real account info disabled, a creation time of 14:35 becomes 00:00 of the same
         * local day before conversion to millis.
         */
        private val accountCreationMillis: Long? = if (isAnonymousLocalMode) null else sdkAccount
            .getCreationDate()
            .let { date ->
                if (!isRealAccountInfoEnabled) {
                    date.toLocalDate().withTimeAtStartOfDay()
                } else date
            }
            .millis

        private val relationLinePlanId: Int? =
            if (isAnonymousLocalMode || !isRealAccountInfoEnabled) null else linePlanId

        /**
         * The elvis belongs to the else branch. Anonymous mode gives null; otherwise a missing
         * subscription or creation date gives 0 rather than null.
         */
        private val relationCreationMillis: Long? = if (isAnonymousLocalMode) null else svActiveSubscriptionInfo?.creationDate
            ?.let { date ->
                if (!isRealAccountInfoEnabled) {
                    date.toLocalDate().withTimeAtStartOfDay()
                } else date
            }
            ?.millis ?: 0L

        override fun getSdkVersion(): Int {
            return sdkVersion
        }

        override fun getSdkVersionName(): String {
            return sdkVersionName
        }

        override fun getClientId(): String {
            return clientId
        }

        override fun getLocalAccountId(): String? {
            return localAccountId
        }

        override fun getPlanId(): String? {
            return planId
        }

        override fun getPlanStartMillis(): Long? {
            return planStartMillis
        }

        override fun getWeplanAccountId(): Int? {
            return weplanAccountId
        }

        override fun getAccountCreationMillis(): Long? {
            return accountCreationMillis
        }

        override fun getRelationLinePlanId(): Int? {
            return relationLinePlanId
        }

        override fun getRelationCreationMillis(): Long? {
            return relationCreationMillis
        }
    }
}
