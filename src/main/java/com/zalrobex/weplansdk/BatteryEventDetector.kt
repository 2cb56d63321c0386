/*
 * Turns successive battery readings into interval snapshots and pushes them to registered
 * listeners. The detector reacts to update() only while the SIM connection is active. A battery
 * reading, or a power-state change that re-reads the current battery data, is paired with the
 * previously stored reading. When both readings are available, the detector builds a
 * BatterySnapshot covering the time between them, adds the current network info and notifies every
 * listener. The current reading then becomes the stored previous one. The battery, location and
 * connection sources are fetched from the provider lazily on first use.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import kotlin.math.max
import kotlin.math.min

internal class BatteryEventDetector(
    private val sdkSubscription: SimConnectionInfo,
    private val telephonyRepository: CellDataSource,
    private val eventDetectorProvider: SdkRepository
) : SnapshotListenerRegistry<BatteryStats> {

    /**
     * These three sources are requested from the provider only when first read, so building the
     * detector triggers no provider calls.
     */
    private val batteryInfoFlow = lazy { eventDetectorProvider.getBatteryInfo() }
    private val locationFlow = lazy { eventDetectorProvider.getLocation() }
    private val connectionFlow = lazy { eventDetectorProvider.getConnectionSnapshot() }
    /**
     * Listeners are kept in registration order and are notified in that order.
     */
    private val listeners = mutableListOf<SnapshotListenerRegistry.SnapshotListener<BatteryStats>>()
    private val lastBatteryData = lazy { LastBatteryDataHolder() }

    /**
     * A listener that is already registered, compared by equals, is not added a second time, so it
     * is notified once per snapshot.
     */
    override fun addListener(snapshotListener: SnapshotListenerRegistry.SnapshotListener<BatteryStats>) {
        if (!listeners.contains(snapshotListener)) {
            listeners.add(snapshotListener)
        }
    }

    /**
     * Captures the reading together with the current primary cell, decorated with the latest
     * location, and pairs it with the last stored reading.
     */
    private fun processBatteryInfo(batteryInfo: BatteryInfo) {
        val previousData = lastBatteryData.value.get()
        // The cell is null when there is no cell environment or no primary cell; the location
        // passed in may also be null.
        val cellConnection = telephonyRepository.getCellEnvironment()?.primaryCell?.decorate(
            locationFlow.value.getCurrentData()?.location
        )

        val currentValue = BatteryInfoSnapshot(batteryInfo, cellConnection)

        // On the first reading the previous value is the placeholder held by
        // LastBatteryDataHolder, so whether a snapshot is emitted depends on its isAvailable().
        if (isValidPair(previousData, currentValue)) {
            // Falls back to UnknownNetworkInfo when the connection source has no event for this
            // subscription.
            val simConnectionStatus: DeviceNetworkInfo =
                connectionFlow.value.getEvent(sdkSubscription)
                    ?: DeviceNetworkInfo.UnknownNetworkInfo
            notifyListeners(
                BatterySnapshot(
                    previousData,
                    currentValue,
                    simConnectionStatus
                )
            )
        }

        // The reading is stored even when no snapshot was sent, so the next reading is always
        // paired with the latest one and never with an older one.
        lastBatteryData.value.set(currentValue)
    }

    private fun notifyListeners(batteryStats: BatteryStats) {
        listeners.forEach {
            it.onSnapshot(batteryStats, sdkSubscription)
        }
    }

    /**
     * Updates of any other type are ignored, and nothing is recorded while the subscription is
     * inactive.
     */
    override fun update(o: Any?) {

        if (sdkSubscription.isActive2().not()) {
            return
        }

        when (o) {
            is BatteryInfo -> {
                processBatteryInfo(o)
            }

            is PowerState2 -> {
                // A power-state change carries no battery values, so the latest battery data is
                // processed again; if the battery source has none yet, nothing happens.
                batteryInfoFlow.value.getCurrentData()?.let {
                    processBatteryInfo(it)
                }
            }
        }
    }

    private fun isValidPair(
        previous: LastBatteryData,
        current: LastBatteryData
    ): Boolean = previous.isAvailable() && current.isAvailable()


    /**
     * A battery reading paired with the cell it was taken on and the time it was captured.
     */
    interface LastBatteryData : BatteryInfo {
        val cellData: CellConnectionInfo?
        val date: WeplanDate
    }

    /**
     * Copies the battery values when it is constructed, so later changes to the source object do
     * not affect it; the date is the construction time.
     */
    class BatteryInfoSnapshot(batteryInfo: BatteryInfo, override val cellData: CellConnectionInfo?) :
        LastBatteryData {
        private val level: Float = batteryInfo.getTemperature()
        private val status: BatteryStatus = batteryInfo.getStatus()
        private val temperature: Int = batteryInfo.getLevelRaw()
        private val batteryHealth: BatteryHealth = batteryInfo.getHealth()
        private val plugType: ChargerType = batteryInfo.getPlugged()

        override val date: WeplanDate = WeplanDateUtils.now()

        override fun getTemperature(): Float {
            return level
        }

        override fun getHealth(): BatteryHealth {
            return batteryHealth
        }

        override fun getStatus(): BatteryStatus {
            return status
        }

        override fun getLevelRaw(): Int {
            return temperature
        }

        override fun getPlugged(): ChargerType {
            return plugType
        }
    }

    class LastBatteryDataHolder : Holder<LastBatteryData> {

        /**
         * Starts out as the placeholder, and clear() returns to it, so get() never returns null.
         */
        private var lastData: LastBatteryData = EmptyBatteryData()

        override fun get(): LastBatteryData = lastData

        override fun set(updatedLastData: LastBatteryData) {
            this.lastData = updatedLastData
        }

        override fun clear() {
            lastData = EmptyBatteryData()
        }

        /**
         * A placeholder with fixed values: raw level -1, temperature 0, unknown status, health and
         * charger type, and no cell.
         */
        class EmptyBatteryData : LastBatteryData {
            override val date: WeplanDate = WeplanDateUtils.now()

            override val cellData: CellConnectionInfo?
                get() = null

            override fun getStatus(): BatteryStatus {
                return BatteryStatus.UNKNOWN
            }

            override fun getLevelRaw(): Int {
                return -1
            }

            override fun getPlugged(): ChargerType {
                return ChargerType.UNKNOWN
            }

            override fun getHealth(): BatteryHealth {
                return BatteryHealth.BATTERY_HEALTH_UNKNOWN
            }

            override fun getTemperature(): Float {
                return 0f
            }

        }

    }

    /**
     * Covers the interval from the previous reading to the current one. The whole duration is
     * credited to the battery status of the previous reading, and the cell of that reading is kept
     * for the same status. The three other durations stay at 0 and their cells stay null.
     */
    class BatterySnapshot(
        previous: LastBatteryData,
        current: LastBatteryData,
        private val simConnectionStatus: DeviceNetworkInfo
    ) : BatteryStats {

        private var chargingMillis: Long = 0
        private var dischargingMillis: Long = 0
        private var fullMillis: Long = 0
        private var notChargingMillis: Long = 0
        private val minLevel: Int
        private val maxLevel: Int

        private val startLevel: Int
        private val endLevel: Int

        /**
         * The snapshot is dated at the start of its interval, meaning the time of the previous
         * reading.
         */
        private val date: WeplanDate = previous.date

        override fun getDate(): WeplanDate = date

        private var chargingCell: CellConnectionInfo? = null
        private var dischargingCell: CellConnectionInfo? = null
        private var fullCell: CellConnectionInfo? = null
        private var notChargingCell: CellConnectionInfo? = null

        init {
            // Percent levels are the readings' percentages, truncated; for example, 45.6 gives 45.
            minLevel = min(previous.getPercentage(), current.getPercentage()).toInt()
            maxLevel = max(previous.getPercentage(), current.getPercentage()).toInt()

            startLevel = previous.getPercentage().toInt()
            endLevel = current.getPercentage().toInt()

            // For example, readings captured 300000 ms apart give millis = 300000; the value is
            // negative if the clock moved backward between them.
            val millis: Long = current.date.millis- previous.date.millis

            // Any status other than these four, such as UNKNOWN, leaves all durations at 0 and all
            // cells null.
            when (previous.getStatus()) {
                BatteryStatus.DISCHARGING -> {
                    dischargingMillis = millis

                    dischargingCell = previous.cellData
                }
                BatteryStatus.FULL -> {
                    fullMillis = millis

                    fullCell = previous.cellData
                }
                BatteryStatus.CHARGING -> {
                    chargingMillis = millis

                    chargingCell = previous.cellData
                }
                BatteryStatus.NOT_CHARGING -> {
                    notChargingMillis = millis

                    notChargingCell = previous.cellData
                }
                else -> {
                    //Do Nothing
                }
            }

        }

        override val cellCharging: CellConnectionInfo?
            get() = chargingCell

        override val cellDischarging: CellConnectionInfo?
            get() = dischargingCell

        override val cellFull: CellConnectionInfo?
            get() = fullCell

        override val cellNotCharging: CellConnectionInfo?
            get() = notChargingCell

        override val chargingTimeInMillis: Long get() {
            return chargingMillis
        }


        override val dischargingTimeInMillis: Long get() {
            return dischargingMillis
        }

        override val fullTimeInMillis: Long get() {
            return fullMillis
        }

        override val maxBatteryPercentageLevel: Int get() {
            return maxLevel
        }

        override val minBatteryPercentageLevel: Int get() {
            return minLevel
        }

        override val batteryStartPercentageLevel: Int get() {
            return startLevel
        }

        override val batteryEndPercentageLevel: Int get() {
            return endLevel
        }

        override val notChargingTimeInMillis: Long get() {
            return notChargingMillis
        }

        override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatus

    }

}
