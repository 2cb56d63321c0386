/*
 * Builds a TelephonyRepositoryStat backed by CellTelephonyRepository, passing it a
 * CellConnectionStatus adapter that reads the latest values held by a service state detector. The
 * subscription id overload creates the detector and starts its monitoring itself. The detector
 * overload uses the detector as given, so that detector reports its unknown defaults until its
 * monitoring is started.
 */
package com.zalrobex.sdk.core.stats.event

import android.content.Context
import androidx.annotation.Keep
import com.zalrobex.sdk.stats.resources.repository.telephony.TelephonyRepositoryStat
import com.zalrobex.weplansdk.CellConnectionStatus
import com.zalrobex.weplansdk.CellIdentity2 as CellIdentity
import com.zalrobex.weplansdk.CellTelephonyRepository
import com.zalrobex.weplansdk.CoverageType

@Keep
object StatsTelephonyRepositoryProvider {

    fun get(context: Context, serviceDetector: TelephonyManagerTelephonyRepositoryServiceStateDetector): TelephonyRepositoryStat {
        return CellTelephonyRepository(context, ServiceStateAdapter(serviceDetector))
    }

    /**
     * The new detector is started here, so its values follow the SIM's service state.
     */
    fun get(context: Context, subscriptionId: Int): TelephonyRepositoryStat {
        return get(context, TelephonyManagerTelephonyRepositoryServiceStateDetector(context, subscriptionId).apply { startMonitoring() })
    }

    class ServiceStateAdapter(private val serviceDetector: TelephonyManagerTelephonyRepositoryServiceStateDetector): CellConnectionStatus {

        /**
         * True only when the detector's latest voice coverage state is COVERAGE_ON.
         */
        override fun isSimReady(): Boolean = serviceDetector.hasCoverage()

        /**
         * The detector exposes its CoverageType as a flat int, which fromFlat turns back into a
         * CoverageType here.
         */
        override fun getCellCoverage(): CoverageType = CoverageType.fromFlat(serviceDetector.getCellCoverageValue())

        override fun hasTimeMargin(): Boolean = serviceDetector.hasTimeMargin()

        /**
         * No cell identity is supplied; this always returns null.
         */
        override fun getCellIdentity(): CellIdentity? = null

        override fun getSubscriptionId(): Int? = serviceDetector.subscriptionId
    }
}
