/*
 * Turns Android service-state callbacks into CoverageState events, and subclasses supply only the
 * mapping from ServiceState. startMonitoring resets the remembered coverage to unknown and
 * subscribes a lazily created listener, and stopMonitoring unsubscribes that same instance. The
 * listener notifies only when the mapped coverage changes. getCurrentData queries live state when
 * the version and permission checks pass, and otherwise returns the last coverage seen.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import com.zalrobex.sdk.core.permissions.model.SdkPermission

internal sealed class ServiceStateCoverageDetector(private val context: Context) : BaseEventDetector<CoverageState>() {

    abstract fun mapServiceState(serviceState: ServiceState): CoverageState
    private val telephonyManager: TelephonyManager by lazy { context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager }

    private var currentCoverage: CoverageState = CoverageState.COVERAGE_UNKNOWN

    override val source: EventType get() {
        return EventType.CoverageService
    }

    override fun startMonitoring() {
        // Resetting means the first callback after a restart notifies, unless it maps to
        // COVERAGE_UNKNOWN.
        currentCoverage = CoverageState.COVERAGE_UNKNOWN
        telephonyManager.listen(
            phoneStateListener,
            PhoneStateListener.LISTEN_SERVICE_STATE
        )
    }

    override fun stopMonitoring() {
        telephonyManager.listen(
            phoneStateListener,
            PhoneStateListener.LISTEN_NONE
        )
    }

    /**
     * A single lazy instance makes the LISTEN_NONE call target the listener that was registered.
     */
    private val phoneStateListener: ServiceStateListener by lazy {
        ServiceStateListener()
    }

    private inner class ServiceStateListener : PhoneStateListener() {
        override fun onServiceStateChanged(serviceState: ServiceState) {
            super.onServiceStateChanged(serviceState)

            val newCoverage = mapServiceState(serviceState)
            if (currentCoverage != newCoverage) {
                currentCoverage = newCoverage
                notifyEvent(newCoverage)
            }
        }
    }

    private fun hasPhoneStatePermission() = AndroidVersion.isSupported() &&
            PermissionChecker.isGranted2(context, SdkPermission.READ_PHONE_STATE)

    @SuppressLint("MissingPermission")
    override fun getCurrentData(): CoverageState {
        if (hasPhoneStatePermission()) {
            // A live value is returned without updating currentCoverage, so change detection still
            // compares against the last callback. A null serviceState falls back to the cached
            // coverage.
            telephonyManager.serviceState?.let { my_serviceState ->
                return mapServiceState(my_serviceState)
            }
        }

        return currentCoverage
    }

    internal class AndroidServiceStateCoverageDetector(context: Context) :
        ServiceStateCoverageDetector(context) {
            override fun mapServiceState(serviceState: ServiceState): CoverageState {
                // Maps the raw ServiceState.state code through CoverageState.fromCode.
                return CoverageState.fromCode(serviceState.state)
            }
        }
}
