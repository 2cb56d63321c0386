/*
 * Builds device snapshots that combine the device status with the latest idle state, battery info
 * and orientation. It emits one as a DeviceSnapshot event whenever any of those three sources
 * reports a change. startMonitoring attaches one listener per source, and stopMonitoring detaches
 * the same instances. Each listener rebuilds the whole snapshot, taking the changed value from the
 * event and the rest from the sources' current data. Nothing is built or emitted while the async
 * device status is null, and a change in device status alone triggers no event.
 */
package com.zalrobex.weplansdk

import android.content.Context

/**
 * The type argument names the package-level DeviceSnapshot interface in full because the nested
 * class below shares its simple name.
 */
class DeviceSnapshotRepository(context: Context): BaseEventDetector<com.zalrobex.weplansdk.DeviceSnapshot>() {

    /**
     * Immutable value handed to listeners: DeviceState calls go to deviceStatus, and toString
     * shows only that status, not battery, idle state or orientation.
     */
    class DeviceSnapshot(
        private val deviceStatus: DeviceState,
        private val idleState: NetworkFlagsCompat,
        override val batteryInfo: BatteryInfo,
        private val deviceOrientation: Orientation,
    ): com.zalrobex.weplansdk.DeviceSnapshot, DeviceState by deviceStatus {

        override fun getIdleState(): NetworkFlagsCompat = idleState

        override fun getDeviceOrientation(): Orientation = deviceOrientation

        override fun toString(): String = deviceStatus.toString()
    }

    class OrientationListener(
        private val repository: DeviceSnapshotRepository
    ): NamedConsumer<Orientation> {

        override fun register(error: SdkErrorType) {
            // no-op
        }

        /**
         * The new orientation replaces the source's current value; for example, if the battery
         * source has no data yet, the snapshot carries BatteryInfo.EmptyBatteryInfo.
         */
        override fun setValue(event: Orientation) {
            repository.buildSnapshot(
                deviceOrientation = event
            )?.run {
                repository.emitData(this)
            }
        }
    }

    class IdleStateListener(
        private val repository: DeviceSnapshotRepository
    ): NamedConsumer<NetworkFlagsCompat> {

        override fun register(error: SdkErrorType) {
            // no-op
        }

        override fun setValue(event: NetworkFlagsCompat) {
            repository.buildSnapshot(
                idleState = event
            )?.run {
                repository.emitData(this)
            }
        }

    }

    class BatteryListener(
        private val repository: DeviceSnapshotRepository
    ): NamedConsumer<BatteryInfo> {

        override fun register(error: SdkErrorType) {
            // no-op
        }

        override fun setValue(event: BatteryInfo) {
            repository.buildSnapshot(
                batteryInfo = event
            )?.run {
                repository.emitData(this)
            }
        }

    }

    /**
     * Sources are resolved lazily on first use in startMonitoring, stopMonitoring or
     * buildSnapshot, not when the repository is constructed.
     */
    private val deviceStatusSource: AsyncDeviceStatusSource by lazy {
        context.getSdkRepository().getAsyncDeviceStatusSource()
    }

    private val batterySource: SdkEventDetector<BatteryInfo> by lazy {
        context.getDetectorProvider().getBatteryInfo()
    }

    /**
     * Each listener is created once, so removeListener in stopMonitoring receives the same
     * instance that startMonitoring added.
     */
    private val batteryListener: BatteryListener by lazy {
        BatteryListener(this)
    }

    private val idleSource: SdkEventDetector<NetworkFlagsCompat> by lazy {
        context.getDetectorProvider().getNetworkFlags()
    }

    private val idleListener: IdleStateListener by lazy {
        IdleStateListener(this)
    }

    private val orientationSource: SdkEventDetector<Orientation> by lazy {
        context.getDetectorProvider().getOrientation()
    }

    private val orientationListener: OrientationListener by lazy {
        OrientationListener(this)
    }

    /**
     * Each argument defaults to the matching source's current data, or to an empty or unknown
     * value when that source has none; callers override only the field their event carries.
     */
    private fun buildSnapshot(
        deviceStatus: DeviceState? = deviceStatusSource.asyncDeviceStatus,
        idleState: NetworkFlagsCompat = idleSource.getCurrentData() ?: NetworkFlagsCompat.EmptyNetworkFlags,
        batteryInfo: BatteryInfo = batterySource.getCurrentData() ?: BatteryInfo.EmptyBatteryInfo,
        deviceOrientation: Orientation = orientationSource.getCurrentData() ?: Orientation.Unknown,
    ): com.zalrobex.weplansdk.DeviceSnapshot? {
        return deviceStatus?.run {
            DeviceSnapshot(this, idleState, batteryInfo, deviceOrientation)
        }
    }

    private fun emitData(snapshot: com.zalrobex.weplansdk.DeviceSnapshot) {
        notifyEvent(event = snapshot)
    }

    override val source: EventType = EventType.DeviceSnapshot

    override fun startMonitoring() {
        batterySource.addListener(batteryListener)
        idleSource.addListener(idleListener)
        orientationSource.addListener(orientationListener)
    }

    override fun stopMonitoring() {
        batterySource.removeListener(batteryListener)
        idleSource.removeListener(idleListener)
        orientationSource.removeListener(orientationListener)
    }

    /**
     * Builds a fresh snapshot on each call and returns null when the device status is not
     * available.
     */
    override fun getCurrentData(): com.zalrobex.weplansdk.DeviceSnapshot? {
        return buildSnapshot()
    }
}
