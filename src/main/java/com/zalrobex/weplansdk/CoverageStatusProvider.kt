/*
 * Answers coverage queries for one SIM from the newest event held by the event source. The event
 * is the one for the given subscription, or the latest status's event when there is no
 * subscription or no event for it. Each query returns false, unknown coverage or null when the
 * event or the field it reads is missing.
 */
package com.zalrobex.weplansdk

class CoverageStatusProvider constructor(
    private val subscription: SimConnectionInfo?,
    private val serviceStateMultiSimEventDetector: EventSource2<SdkSimEvent>
) : CellConnectionStatus {

    override fun isSimReady(): Boolean {
        // Same lookup as getLatestEvent: a null result from getSubscriptionEvent also falls
        // through to the latest status.
        val snapshot = subscription?.let {
            serviceStateMultiSimEventDetector.getSubscriptionEvent(it)
        } ?: serviceStateMultiSimEventDetector.getLatestStatus()?.let {
            it.status?.latestEvent
        }

        // Only COVERAGE_ON gives true, and a missing event or voice status gives false.
        return snapshot?.let {
            it.getVoiceCoverageStatus()?.isCoverageOn()
        } ?: false
    }

    private fun CoverageState.isCoverageOn(): Boolean =
        when (this) {
            CoverageState.COVERAGE_ON -> true
            CoverageState.COVERAGE_SIM_UNAVAILABLE,
            CoverageState.COVERAGE_UNKNOWN,
            CoverageState.COVERAGE_OFF,
            CoverageState.COVERAGE_NULL,
            CoverageState.COVERAGE_LIMITED -> false
        }

    override fun hasTimeMargin(): Boolean {
        val cellSdk = subscription?.let {
            serviceStateMultiSimEventDetector.getSubscriptionEvent(it)
        } ?: serviceStateMultiSimEventDetector.getLatestStatus()?.let {
            it.status?.latestEvent
        }

        return cellSdk?.let {
            // True once the event's date is more than 1000 ms in the past; an event without a date
            // gives false.
            it.getDate()?.plusMillis(EVENT_TIMEOUT_MILLIS)?.isBeforeNow()
        } ?: false
    }

    fun getLatestEvent(): SdkSimEvent? {
        return subscription?.let {
            serviceStateMultiSimEventDetector.getSubscriptionEvent(it)
        } ?: serviceStateMultiSimEventDetector.getLatestStatus()?.let {
            it.status?.latestEvent
        }
    }

    override fun getCellCoverage(): CoverageType {
        val latestEvent = getLatestEvent()

        val dataCoverage = latestEvent?.dataRadioTechnology?.getNetworkType()?.coverage
        // Data coverage wins whenever present; otherwise voice coverage is used, and with neither
        // the result is COVERAGE_UNKNOWN.
        return dataCoverage ?: latestEvent?.voiceRadioTechnology?.getNetworkType()?.coverage ?: CoverageType.COVERAGE_UNKNOWN
    }

    override fun getCellIdentity(): CellIdentity2? {
        return getLatestEvent()?.cellIdentity
    }

    override fun getSubscriptionId(): Int? {
        return subscription?.subscriptionId
    }

    companion object {
        private const val EVENT_TIMEOUT_MILLIS = 1_000 //One Second
    }

}
