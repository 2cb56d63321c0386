/*
 * Keeps the latest voice service state for one subscription by registering a PhoneStateListener on
 * a TelephonyManager scoped to that subscription. Each callback wraps the ServiceState and
 * overwrites three fields: coverage state, cell coverage derived from the voice radio technology,
 * and the update time. The public getters only read those fields, so they return the initial
 * unknown values until startMonitoring has registered the listener. stopMonitoring unregisters the
 * listener and resets the fields.
 */
package com.zalrobex.sdk.core.stats.event

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.AndroidVersion
import com.zalrobex.weplansdk.CoverageState as CoverageService
import com.zalrobex.weplansdk.CoverageType
import com.zalrobex.weplansdk.CellConnection
import com.zalrobex.weplansdk.wrap

@Keep
class TelephonyManagerTelephonyRepositoryServiceStateDetector(context: Context, val subscriptionId: Int?) {

    // Falls back to the default data subscription when no subscription id is given
    private val telephonyManager: TelephonyManager by lazy {
        val service = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // With id 2 on Android N or above the manager is scoped to subscription 2. A negative id,
        // or any id below N, keeps the unscoped service. Only a null id reaches the default data
        // subscription branch below.
        val subscriptionName = subscriptionId?.let {
            when {
                it >= 0 && AndroidVersion.isAndroidNOrAbove() -> service.createForSubscriptionId(it)
                else -> service
            }
        }

        when (subscriptionName) {
            null -> if (AndroidVersion.isAndroidNOrAbove()) {
                service.createForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId())
            } else service
            else -> subscriptionName
        }
    }

    private var latestCoverageService: CoverageService = CoverageService.COVERAGE_UNKNOWN
    private var latestCellCoverage: CoverageType = CoverageType.COVERAGE_UNKNOWN
    /**
     * Set at construction, so hasTimeMargin stays false for the first second even before any
     * update arrives.
     */
    private var latestDate: WeplanDate = WeplanDateUtils.now()

    fun hasCoverage(): Boolean = hasCoverage(latestCoverageService)

    /**
     * Only COVERAGE_ON counts as coverage. The when has no else, so a new CoverageService entry
     * must be handled here before this compiles.
     */
    private fun hasCoverage(coverageService: CoverageService): Boolean =
        when (coverageService) {
            CoverageService.COVERAGE_ON -> true
            CoverageService.COVERAGE_SIM_UNAVAILABLE,
            CoverageService.COVERAGE_UNKNOWN,
            CoverageService.COVERAGE_OFF,
            CoverageService.COVERAGE_NULL,
            CoverageService.COVERAGE_LIMITED -> false
        }

    fun getCellCoverageValue(): Int = latestCellCoverage.flat

    /**
     * Runs on every service state change and overwrites all three fields together with the wrapped
     * CellConnection's values.
     */
    private val listener = PhoneStateCallbackListener {
            latestCoverageService = it.voiceCoverageStatus
            latestCellCoverage = it.voiceRadioTechnology.getNetworkType().coverage
            latestDate = WeplanDateUtils.now()
        }

    // True once more than a second has passed since the latest service state update
    fun hasTimeMargin(): Boolean = latestDate.plusMillis(1000).isBeforeNow()

    fun startMonitoring() {
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_SERVICE_STATE)
    }

    fun stopMonitoring() {
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE)
        latestCoverageService = CoverageService.COVERAGE_UNKNOWN
        latestCellCoverage = CoverageType.COVERAGE_UNKNOWN
        // Resetting the time to 0 makes hasTimeMargin return true right after stopping, while
        // coverage reads as unknown.
        latestDate = WeplanDate(0L)
    }

    class PhoneStateCallbackListener(private val callback: (CellConnection) -> Unit): PhoneStateListener() {
        override fun onServiceStateChanged(serviceState: ServiceState?) {
            // A null ServiceState is ignored, so the previous values are kept.
            serviceState?.let { callback(it.wrap()) }
        }
    }

}
