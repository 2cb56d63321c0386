/*
 * Emits per-SIM connection status events built from telephony service-state changes. For each
 * subscription, createListener makes a listener that, on every extended service-state callback,
 * reads the current cell settings, wraps them with the subscription's connection type and the last
 * non-empty SIM country code in a snapshot, and dispatches it through updateStatus only when a
 * compared field changed since the last dispatch. createEvent supplies a placeholder whose network
 * fields all come from UnknownNetworkInfo. Each listener keeps its own last status and name, so
 * subscriptions are deduplicated independently.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

class MultiSimConnectionStatusDetector(
    context: Context,
    extendedSdkAccountEventDetector: SdkEventDetector<SdkSubscriptionRepository>
) : TelephonyEventSensor<ConnectionSnapshot>(context, extendedSdkAccountEventDetector) {

    override val source: EventType = EventType.MultiSimConnectionStatus

    /**
     * Only extended service-state changes are requested from the sensor.
     */
    override fun getServiceStates(): List<CellEventType> =
        listOf(CellEventType.ExtendedServiceState)

    override fun createEvent(sdkSubscription: SimConnectionInfo): ConnectionSnapshot {
        return UnknownSdkSimConnectionStatus(sdkSubscription = sdkSubscription)
    }

    override fun createListener(
        telephonyRepository: CellDataSource,
        currentSdkSimSubscription: SimConnectionInfo
    ): CellEventListener {
        return MultiSimConnectionStatusListener(
            telephonyRepository,
            currentSdkSimSubscription,
            this
        )
    }

    private class MultiSimConnectionStatusListener(
        private val telephonyRepository: CellDataSource,
        private val currentSdkSimSubscription: SimConnectionInfo,
        private val detector: MultiSimConnectionStatusDetector
    ) : CellEventListener {

        /**
         * Starts as the unknown info, so the first callback dispatches unless every compared field
         * matches the unknown values.
         */
        private var lastStatus: DeviceNetworkInfo = DeviceNetworkInfo.UnknownNetworkInfo
        /**
         * Empty until a callback sees a non-empty SIM country code; after that it is never set
         * back to empty.
         */
        private var lastNetworkName: String = ""

        override fun onServiceStateChanged2(serviceState: CellConnection) {
            val operatorInfo = telephonyRepository.getCellSettings()

            // Keep the last non-empty value
            val networkName = operatorInfo.getSimCountryCode()
            if (networkName.isNotEmpty()) {
                lastNetworkName = networkName
            }

            val simStatus = createSimStatus(
                operatorInfo = operatorInfo,
                networkType = currentSdkSimSubscription.getConnectionType()
            )

            // Deduplication covers only the fields in areNotEqualsExt; a change only in the stored
            // name does not trigger a dispatch.
            if (lastStatus.areNotEqualsExt(simStatus)) {
                lastStatus = simStatus
                detector.dispatchStatus(SdkSimConnectionStatus(
                    simConnectionStatus = simStatus,
                    sdkSubscription = currentSdkSimSubscription))
            }
        }

        /**
         * True when any of eight fields differs: network type, network and SIM operator and
         * operator name, SIM and network country code, and network mode type.
         */
        private fun DeviceNetworkInfo.areNotEqualsExt(other: DeviceNetworkInfo): Boolean {
            return this.networkType != other.networkType ||
                    this.networkOperator != other.networkOperator ||
                    this.networkOperatorName != other.networkOperatorName ||
                    this.getSimCountryCode() != other.getSimCountryCode() ||
                    this.simOperator != other.simOperator ||
                    this.simOperatorName != other.simOperatorName ||
                    this.getNetworkCountryCode() != other.getNetworkCountryCode() ||
                    this.getNetworkModeType() != other.getNetworkModeType()
        }

        /**
         * Exposes the operator info as DeviceNetworkInfo by delegation; each property calls the
         * operator info on access instead of copying it, while the mode type and name are fixed at
         * construction.
         */
        private class SimConnectionStatusSnapshot (
            private val operatorInfo: NetworkOperatorInfo,
            private val simName: String,
            private val modeType: NetworkModeType
        ) : DeviceNetworkInfo, NetworkOperatorInfo by operatorInfo {

            override val networkType: SimPurpose
                get() = operatorInfo.networkType

            override val networkMcc: Int? get() {
                return operatorInfo.getNetworkMcc()
            }

            override val networkMnc: Int? get() {
                return operatorInfo.getNetworkMnc()
            }

            override val simMnc: Int? get() {
                return operatorInfo.getSimMnc()
            }

            override val simMcc: Int? get() {
                return operatorInfo.getSimMcc()
            }

            override val simCountryCode: String get() {
                return operatorInfo.getSimCountryCode()
            }

            override val networkCountryCode: String get() {
                return operatorInfo.getNetworkCountryCode()
            }

            override val networkModeType: NetworkModeType get() {
                return modeType
            }

            /**
             * Returns the name given at construction, not a value from the operator info.
             */
            override fun getLatestNci(): String {
                return simName
            }

            /**
             * The SIM operator code (MCC and MNC) of the operator info.
             */
            override val simOperatorCode: String
                get() = operatorInfo.simOperator

        }

        /**
         * The name parameter defaults to lastNetworkName read at call time, which the caller has
         * already updated for this callback.
         */
        private fun createSimStatus(
            operatorInfo: NetworkOperatorInfo,
            name: String = lastNetworkName,
            networkType: NetworkModeType
        ): DeviceNetworkInfo {

            return SimConnectionStatusSnapshot(operatorInfo, name, networkType)
        }
    }

    /**
     * Placeholder event for a subscription: every network field comes from UnknownNetworkInfo and
     * the date is taken at construction.
     */
    class UnknownSdkSimConnectionStatus(
        private val sdkSubscription: SimConnectionInfo,
        private val date: WeplanDate = WeplanDateUtils.now()
    ): ConnectionSnapshot,
        DeviceNetworkInfo by DeviceNetworkInfo.UnknownNetworkInfo,
        TimedSnapshot {
        override fun getDate(): WeplanDate = date

        override fun getSnapshot(): SimConnectionInfo {
            return sdkSubscription
        }
        override fun toString(): String {
            return "SdkSimConnectionStatus:\n - ${sdkSubscription.getDescription()}\n - ${getDescription()}"
        }
    }

    /**
     * Event carrying a built snapshot; its network fields delegate to that snapshot and the date
     * defaults to the moment of construction.
     */
    class SdkSimConnectionStatus(
        private val simConnectionStatus: DeviceNetworkInfo,
        private val sdkSubscription: SimConnectionInfo,
        private val date: WeplanDate = WeplanDateUtils.now()
    ): ConnectionSnapshot,
        DeviceNetworkInfo by simConnectionStatus {
        override fun getDate(): WeplanDate = date

        override fun getSnapshot(): SimConnectionInfo {
            return sdkSubscription
        }
        override fun toString(): String {
            return "SdkSimConnectionStatus:\n - ${sdkSubscription.getDescription()}\n - ${getDescription()}, latestNci: ${getLatestNci()}"
        }
    }

    private fun dispatchStatus(status: ConnectionSnapshot) {
        updateStatus(status)
    }
}
