/*
 * Joins SIM data and user account data into one subscription view, adding an activity flag, a
 * connection type, a default empty description and validity checks. UnknownSimConnectionInfo
 * supplies fixed unknown values.
 */
package com.zalrobex.weplansdk

import android.graphics.Color
import com.zalrobex.utils.date.WeplanDateUtils

interface SimConnectionInfo: SimInfo, UserAccount {
    fun isActive2(): Boolean
    fun getConnectionType(): NetworkModeType
    fun getDescription(): String = ""

    /**
     * Valid once the account and the SIM's line plan have ids from the server.
     */
    fun isValid(): Boolean = getWeplanAccountId() > 0 && getRelationLinePlanId() > 0

    /**
     * Opt-in counts only when the subscription is also valid.
     */
    fun isValidOptIn(): Boolean = isOptIn() && isValid()

    /**
     * Its account and line plan ids are -1, so isValid and isValidOptIn are both false even though
     * isOptIn returns true. isActive is null while isActive2 is true.
     */
    object UnknownSimConnectionInfo: SimConnectionInfo {
        override fun getCellCoverage() = CoverageType.COVERAGE_UNKNOWN
        override fun getCarrierName() = ""
        override fun getCountryIso() = ""
        override fun getIccId() = ""
        override fun getMcc() = -1
        override fun getMnc() = -1
        override fun getNetworkCoverage() = CoverageType.COVERAGE_UNKNOWN
        override fun getSubscriptionId() = 0
        override fun getSimState() = SimState.Unknown
        // The creation date is the current time at each call, so it changes from one call to the
        // next.
        override fun getCreationDate() = WeplanDateUtils.now()
        override fun getTintColor() = Color.BLACK
        override fun getDisplayName() = ""
        override fun getSlotIndex() = 0
        override fun getRelationWeplanDeviceId() = -1
        override fun isOptIn() = true
        override fun getWeplanAccountId() = -1
        override fun getRelationLinePlanId() = -1
        override fun isActive(): Boolean? = null
        override fun isActive2() = true
        override fun getConnectionType() = NetworkModeType.Unknown
    }
}
