/*
 * Pairs the SIMs the phone reports through DualSimInfo with subscription records kept in
 * sdkSimDataSource. A phone SIM with a matching stored record becomes an SdkSimSubscription, and
 * one without becomes an AccountSimSubscription built on the current account extra data. Matching
 * may write a corrected subscriptionId back into the store, so reads can have side effects. Opt-in
 * status is read once, cached in optInCache, and read again only after clear(). Every wrapper
 * shares two lookups: one checks the system default data subscription, and one reads the preferred
 * network list on each call.
 */
package com.zalrobex.weplansdk

import android.telephony.SubscriptionManager
import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger

class SimSubscriptionRepository(private val getCurrentPreferredNetworkRawList: () -> List<Number>,
                                private val phoneSimDataSource: DualSimInfo,
                                private val sdkSimDataSource: SubscriptionRepository<UserAccount>,
                                private val getCurrentExtraData: () -> AccountExtraDataReadable,
                                private val getCurrentOptInStatus: () -> Boolean)
    : SimManager {

    /**
     * One shared predicate: it is true for every id below Android N, and from Android N on only
     * for the system default data subscription id.
     */
    private val isSdkSubscription: (Int) -> Boolean = DefaultDataSubscriptionPredicate.instance
    /**
     * Reads the preferred network list again on every call, so wrappers always see the current
     * modes. Example: with [9, 11], slot 1 gives 11, slots 0 and 2 give 9, and an empty list gives
     * NetworkModeType.Unknown.
     */
    private val networkModeProvider: (Int) -> NetworkModeType = { slotIndex ->
        val preferredNetworkList = getCurrentPreferredNetworkRawList()
        // Out-of-range slot indexes fall back to the first preferred network mode
        val preferredNetworkMode = when {
            // Slot 0 fails this test, but the next branch returns the same first element.
            preferredNetworkList.isNotEmpty() && slotIndex > 0 && slotIndex < preferredNetworkList.size -> preferredNetworkList[slotIndex].toInt()
            preferredNetworkList.isNotEmpty() -> preferredNetworkList[0].toInt()
            else -> NetworkModeType.Unknown.code
        }

        NetworkModeType.fromCode(preferredNetworkMode)
    }
    /**
     * Null means the status has not been read yet; getOptInStatus fills it and clear() empties it.
     */
    private var optInCache: Boolean? = null

    /**
     * For each device SIM, finds the phone SIM in the same slot and stores a new record unless
     * that phone SIM's simId is already known. Device SIMs whose slot has no phone SIM are
     * skipped.
     */
    override fun updateSubscriptions(weplanAccountId: Int, deviceSimList: List<SimConnectionInfo>) {
        val phoneSimSubscription = phoneSimDataSource.getSimSubscriptionList()

        // Taken once, before any record is created, and only from records with relationLinePlanId
        // > 0, so records with 0 or less do not count as known.
        val knownSdkSimSubscriptionIdList = getSubscriptions().map {
            it.simId
        }

        val newSdkSubscriptions = deviceSimList.mapNotNull {
            val simInfo = phoneSimSubscription.firstOrNull { subscription ->
                subscription.slotIndex == it.slotIndex
            } ?: return@mapNotNull null

            if (knownSdkSimSubscriptionIdList.contains(simInfo.simId).not()) {
                // Its creation date is fixed when this snapshot is built, and its line plan and
                // device ids are copied from the device SIM.
                val userAccount = AccountExtraDataSnapshot(
                    weplanAccountId = weplanAccountId,
                    deviceSim = it
                )
                userAccount to simInfo
            } else null
        }

        newSdkSubscriptions.forEach {
            sdkSimDataSource.create(it.second, it.first)
        }
    }

    /**
     * Stores a phone SIM against account data, filling in missing SIM identity from the phone's
     * current SIM list first.
     */
    override fun create(phoneSimSubscription: SimInfo, accountExtraData: AccountExtraDataReadable) {
        val inputSimInfo = when {
            // A SIM without simId is wrapped so that simId, carrierName and displayName come from
            // the first phone SIM with an equal subscriptionId, or else empty strings.
            phoneSimSubscription.simId.isEmpty() -> ResolvedSimSubscription(
                rawPhoneSubscriptionList = getPhoneSims(),
                phoneSimSubscription = phoneSimSubscription
            )
            else -> phoneSimSubscription
        }

        sdkSimDataSource.create(inputSimInfo, accountExtraData)
    }

    /**
     * Searches every stored record, including those with relationLinePlanId of 0 or less that
     * getSubscriptions drops. If no record has the account's relationLinePlanId, nothing is
     * updated.
     */
    override fun updateAccount(account: AccountExtraDataReadable, subscriptionCoverageInfo: CellDataSnapshot) {
        val subscriptionToUpdate = sdkSimDataSource.getSimSubscriptionList().firstOrNull {
            it.relationLinePlanId == account.relationLinePlanId
        }

        subscriptionToUpdate?.also { userAccount ->
            sdkSimDataSource.updateSubscriptionCoverage(userAccount, subscriptionCoverageInfo)
        }
    }

    /**
     * The first call reads getCurrentOptInStatus, and later calls return the cached value until
     * clear() runs.
     */
    private fun getOptInStatus(): Boolean {
        optInCache?.let { return it }

        optInCache = getCurrentOptInStatus()

        return optInCache ?: false
    }

    /**
     * Wraps a phone SIM that has no stored record. SIM members come from the phone SIM and account
     * members from the extra data current when it was resolved, and both coverages are always
     * COVERAGE_UNKNOWN.
     */
    class AccountSimSubscription(private val phoneSimSubscription: SimInfo,
                                 private val accountExtraData: AccountExtraDataReadable,
                                 private val isSdkSubscription: (Int) -> Boolean,
                                 private val getCurrentNetworkMode: (Int) -> NetworkModeType,
                                 private val getOptInStatus: () -> Boolean)
        : SimConnectionInfo, SimInfo by phoneSimSubscription, UserAccount, AccountExtraDataReadable by accountExtraData {

        override fun getWeplanAccountId(): Int = accountExtraData.weplanAccountId

        override fun isActive(): Boolean? = phoneSimSubscription.isActive()

        override fun getCellCoverage(): CoverageType = CoverageType.COVERAGE_UNKNOWN

        override fun getNetworkCoverage(): CoverageType = CoverageType.COVERAGE_UNKNOWN

        /**
         * True when this SIM's subscriptionId is the default data subscription, or for any id
         * below Android N.
         */
        override fun isActive2(): Boolean = isSdkSubscription(subscriptionId)
        override fun getConnectionType(): NetworkModeType = getCurrentNetworkMode(slotIndex)
        /**
         * Shares the repository's cached opt-in status, so every wrapper sees the same value until
         * clear().
         */
        override fun isOptIn(): Boolean = getOptInStatus()

        /**
         * These overrides pick SimConnectionInfo's implementations, which Kotlin requires when
         * more than one supertype supplies the member.
         */
        override fun getDescription(): String = super<SimConnectionInfo>.getDescription()

        override fun isValidOptIn(): Boolean {
            return super<SimConnectionInfo>.isValidOptIn()
        }

        override fun isValid(): Boolean {
            return super<SimConnectionInfo>.isValid()
        }
    }

    /**
     * Wraps a phone SIM matched to a stored record. SIM members come from the phone SIM,
     * CellDataSnapshot members are delegated to the record, and the account id, creation date and
     * relation ids are taken from the record explicitly.
     */
    class SdkSimSubscription(private val phoneSimSubscription: SimInfo,
                             private val sdkSubscription: UserAccount,
                             private val isSdkSubscription: (Int) -> Boolean,
                             private val getCurrentNetworkMode: (Int) -> NetworkModeType,
                             private val getOptInStatus: () -> Boolean)
        : SimConnectionInfo, SimInfo by phoneSimSubscription, CellDataSnapshot by sdkSubscription {

        override fun getWeplanAccountId(): Int = sdkSubscription.weplanAccountId

        override fun getCreationDate(): WeplanDate = sdkSubscription.creationDate

        override fun getRelationLinePlanId(): Int = sdkSubscription.relationLinePlanId

        override fun getRelationWeplanDeviceId(): Int = sdkSubscription.relationWeplanDeviceId

        override fun isActive(): Boolean? = phoneSimSubscription.isActive()

        override fun isActive2(): Boolean = isSdkSubscription(subscriptionId)
        override fun getConnectionType(): NetworkModeType = getCurrentNetworkMode(slotIndex)
        override fun isOptIn(): Boolean = getOptInStatus()
        override fun getDescription(): String = super<SimConnectionInfo>.getDescription()

        override fun isValidOptIn(): Boolean {
            return super<SimConnectionInfo>.isValidOptIn()
        }

        override fun isValid(): Boolean {
            return super<SimConnectionInfo>.isValid()
        }
    }

    override fun getPhoneSims(): List<SimInfo> {
        return phoneSimDataSource.getSimSubscriptionList()
    }

    /**
     * Resolves the phone's default SIM; with no SIM there, it gives UnknownSimConnectionInfo.
     */
    override fun getLastSnapshot(): SimConnectionInfo {
        return resolveSubscription(phoneSimDataSource.getDefaultSim())
    }

    /**
     * Resolves the secondary SIM.
     */
    override fun getSnapshot(): SimConnectionInfo {
        return resolveSubscription(phoneSimDataSource.getSecondarySim())
    }

    /**
     * Resolves the primary SIM.
     */
    override fun getNextSnapshot(): SimConnectionInfo {
        return resolveSubscription(phoneSimDataSource.getPrimarySim())
    }

    override fun isDualSim(): Boolean {
        return phoneSimDataSource.isDualSim()
    }

    /**
     * Resolves every phone SIM and keeps only those matched to stored records. Resolving may also
     * update stored subscriptionIds.
     */
    override fun getSnapshots(): List<SimConnectionInfo> {
        return phoneSimDataSource.getSimSubscriptionList()
            .map { resolveSubscription(it) }
            .filter { it is AccountSimSubscription == false }
    }

    /**
     * Keeps records with relationLinePlanId > 0, newest first. Example: records created at millis
     * 100 and 200 come back as 200, 100.
     */
    override fun getSubscriptions(): List<UserAccount> {
        return sdkSimDataSource.getSimSubscriptionList()
            .filter { it.relationLinePlanId > 0 }
            .sortedWith(CreationDateComparator())
    }

    /**
     * No phone SIM in that place (e.g. no secondary SIM) gives UnknownSimConnectionInfo.
     */
    @JvmName("resolveOptionalSubscription")
    private fun resolveSubscription(simInfo: SimInfo?): SimConnectionInfo =
        simInfo?.let { resolveSubscription(it) } ?: SimConnectionInfo.UnknownSimConnectionInfo

    /**
     * Each getSubscriptions call below reads the store again. The first match wins, so with
     * several candidate records the newest one is chosen.
     */
    private fun resolveSubscription(simInfo: SimInfo): SimConnectionInfo {
        val iccId = simInfo.iccId
        val subscriptionId = simInfo.subscriptionId

        val sdkUserAccount: UserAccount? = when {
            // A non-empty iccId matches by iccId alone, with no fallback. On a match, the stored
            // subscriptionId is synced to the phone's.
            iccId.isNotEmpty() -> getSubscriptions().firstOrNull { it.iccId == iccId }.apply {
                if (this != null) updateSubscriptionIdIfSameIcc(this, simInfo)
            }
            else -> getSubscriptions().firstOrNull { it.subscriptionId == subscriptionId }.let { userAccount ->
                userAccount ?: getSubscriptions().firstOrNull { subscriptionWithoutPermission ->
                    subscriptionWithoutPermission.mcc == simInfo.mcc
                            && subscriptionWithoutPermission.mnc == simInfo.mnc
                            && subscriptionWithoutPermission.countryIso == simInfo.countryIso
                            && subscriptionWithoutPermission.carrierName == simInfo.carrierName
                }.apply {
                    // Only the four-field match writes back a subscriptionId; an mnc-only match
                    // changes nothing in the store.
                    if(this != null) updateSubscriptionIdWithoutPermission(this, simInfo)
                }.let { simWithoutPermission ->
                    simWithoutPermission ?: getSubscriptions().firstOrNull { partialSimWithoutPermission ->
                        partialSimWithoutPermission.mnc == simInfo.mnc
                    }
                }
            }
        }

        // A stored match gives an SdkSimSubscription; otherwise current extra data is fetched for
        // an AccountSimSubscription.
        return sdkUserAccount?.let {
            SdkSimSubscription(
                phoneSimSubscription = simInfo,
                sdkSubscription = it,
                isSdkSubscription = this.isSdkSubscription,
                getCurrentNetworkMode = this.networkModeProvider,
                getOptInStatus = this::getOptInStatus
            )
        } ?: AccountSimSubscription(
            phoneSimSubscription = simInfo,
            accountExtraData = getCurrentExtraData(),
            isSdkSubscription = this.isSdkSubscription,
            getCurrentNetworkMode = this.networkModeProvider,
            getOptInStatus = this::getOptInStatus
        )
    }

    /**
     * Writes the phone's subscriptionId when the iccIds agree but the ids differ. Example: stored
     * 3 and phone 5 gives a stored 5.
     */
    private fun updateSubscriptionIdIfSameIcc(sdkSubscription: UserAccount, simInfo: SimInfo) {
        Logger.tag("sim_").info("SdkSim checking update")
        if (sdkSubscription.iccId == simInfo.iccId
            && sdkSubscription.subscriptionId != simInfo.subscriptionId) {
            Logger.info("SdkSim request update")
            sdkSimDataSource.updateSubscriptionId(sdkSubscription, simInfo.subscriptionId)
        }
    }

    /**
     * Writes only when the stored id is 0 or less, differs from the phone's, and the phone's id is
     * 0 or more. Example: stored -1 and phone 2 gives a stored 2, but stored 4 stays 4.
     */
    private fun updateSubscriptionIdWithoutPermission(sdkSubscription: UserAccount, simInfo: SimInfo) {
        Logger.tag("sim_").info("SdkSim checking update without permission")
        if (sdkSubscription.subscriptionId <= 0 && sdkSubscription.subscriptionId != simInfo.subscriptionId
            && simInfo.subscriptionId > -1) {
            Logger.info("SdkSim request update without permission")
            sdkSimDataSource.updateSubscriptionId(sdkSubscription, simInfo.subscriptionId)
        }
    }

    /**
     * Empties the opt-in cache, so the next getOptInStatus reads the status again.
     */
    override fun clear() {
        Logger.info("Invalidating OptInStatus cache")
        optInCache = null
    }

    /**
     * Comparing o2 before o1 sorts by creation millis in descending order. Items that are not a
     * UserAccount fail the cast with ClassCastException.
     */
    private class CreationDateComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o2 as UserAccount).creationDate.millis, (o1 as UserAccount).creationDate.millis)
        }
    }

    /**
     * Matching runs once, at construction, against the list passed in. Later changes to the
     * phone's SIMs are not seen.
     */
    class ResolvedSimSubscription(rawPhoneSubscriptionList: List<SimInfo>, private val phoneSimSubscription: SimInfo): SimInfo {
        /**
         * carrierName, simId and displayName come from this match, or are empty strings when no
         * phone SIM has the same subscriptionId. All other members come from the wrapped SIM.
         */
        private val matchingSubscription = rawPhoneSubscriptionList.firstOrNull { it.subscriptionId == phoneSimSubscription.subscriptionId }
        private val carrierNameValue: String = matchingSubscription?.carrierName ?: ""
        override fun getCarrierName(): String = carrierNameValue
        override fun getCountryIso(): String = phoneSimSubscription.countryIso
        override fun getIccId(): String = phoneSimSubscription.iccId
        override fun getMnc(): Int = phoneSimSubscription.mnc
        override fun getMcc(): Int = phoneSimSubscription.mcc
        override fun getSimState(): SimState = phoneSimSubscription.simState
        private val simIdValue: String = matchingSubscription?.simId ?: ""
        override fun getSimId(): String = simIdValue
        override fun getSlotIndex(): Int = phoneSimSubscription.slotIndex
        override fun getSubscriptionId(): Int = phoneSimSubscription.subscriptionId
        private val displayNameValue: String = matchingSubscription?.displayName ?: ""
        override fun getDisplayName(): String = displayNameValue
        override fun getTintColor(): Int = phoneSimSubscription.tintColor

        override fun isActive(): Boolean? = phoneSimSubscription.isActive()
    }

    /**
     * Account data for a newly found device SIM. The line plan and device ids are read from the
     * device SIM on each call.
     */
    private class AccountExtraDataSnapshot(private val weplanAccountId: Int,
                                           private val deviceSim: SimConnectionInfo): AccountExtraDataReadable {
        override fun getWeplanAccountId(): Int = weplanAccountId

        override fun getRelationLinePlanId(): Int = deviceSim.relationLinePlanId

        override fun getRelationWeplanDeviceId(): Int = deviceSim.relationWeplanDeviceId

        private val creationDateValue: WeplanDate = WeplanDateUtils.now()
        override fun getCreationDate(): WeplanDate = creationDateValue

        /**
         * Opt-in is always whatever UnknownSimConnectionInfo reports.
         */
        override fun isOptIn(): Boolean = SimConnectionInfo.UnknownSimConnectionInfo.isOptIn()
    }

    private class DefaultDataSubscriptionPredicate: (Int) -> Boolean {
        override fun invoke(subscriptionId: Int): Boolean {
            return isDefaultDataSubscription(subscriptionId)
        }

        private fun isDefaultDataSubscription(subscriptionId: Int): Boolean {
            // SubscriptionManager.getDefaultDataSubscriptionId exists only from Android N (API
            // 24), so on older versions every id is accepted.
            if (AndroidVersion.isAndroidNOrAbove().not()) {
                return true
            }

            if (SubscriptionManager.getDefaultDataSubscriptionId() == subscriptionId) {
                return true
            }
            return false
        }

        companion object {
            /**
             * One instance, shared by every repository.
             */
            val instance = DefaultDataSubscriptionPredicate()
        }
    }

}
