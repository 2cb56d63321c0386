/*
 * Collects a one-off device status snapshot covering power saver, screen, data saver, app
 * foreground state, CPU cores, memory and storage. The snapshot is built from the injected data
 * sources inside a doAsync block and handed to the caller's callback. DeviceStatus holds the
 * readings and exposes them through DeviceStatusState. CpuInfo adapts the core count and per-core
 * list to CellSummary for that snapshot.
 */
package com.zalrobex.weplansdk

import android.os.SystemClock
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.AccessStateProvider as DataSaverDataSource

internal class DeviceStatusProvider(
    private val powerRepository: PowerRepository,
    private val dataSaverDataSource: DataSaverDataSource,
    private val screenDataSource: ScreenDataSource,
    private val cpuDataSource: CpuDataSource<SignalLevel>,
    private val memoryDataSource: ModelSupplier<MemoryStatus>,
    private val storageDataSource: StorageProvider<Storage>,
    private val processDataSource: ProcessDataSource
): AsyncDeviceStatusSource {

    override fun requestAsyncDeviceStatus(callback: (DeviceState) -> Unit) {
        // Each source is read one after another, and the callback runs only after the DeviceStatus
        // is built from all of them.
        doAsync {
            val powerSaverEnabled = powerRepository.getPowerSaverState()
            val screenOnStatus = screenDataSource.getScreenState()
            val dataSaverStatus = dataSaverDataSource.getAccessState()
            // When no process info is available, the app counts as not in the foreground.
            val appForegroundStatus = processDataSource.getProcessInfo()?.isForeground() ?: false
            // Core count and core list are read by separate calls, so they are not guaranteed to
            // come from the same instant.
            val cpuStatus = CpuInfo(
                cpuDataSource.getCoreCount(),
                cpuDataSource.getCpuCoreList()
            )
            val memoryStatus = memoryDataSource.get()
            val storageStatus = storageDataSource.get()

            callback(
                DeviceStatus(
                    powerSaverEnabled,
                    screenOnStatus,
                    appForegroundStatus,
                    dataSaverStatus,
                    cpuStatus,
                    memoryStatus,
                    storageStatus
                )
            )
        }
    }

    /**
     * These are immutable readings taken at one moment. date and timestamp default to wall-clock
     * now and to elapsed time since boot, both captured when the object is constructed.
     */
    class DeviceStatus(
        private val powerSaverState: EnabledState,
        private val screenState: ActiveStatus,
        private val appHostActive: Boolean,
        override val dataSaverState: AccessState,
        override val cpuStatus: CellSummary,
        override val memoryStatus: MemoryStatus,
        override val storageStatus: Storage,
        override val date: WeplanDate = WeplanDateUtils.now(),
        override val timestamp: Long = SystemClock.elapsedRealtime()
    ): DeviceStatusState {

        /**
         * Power saver and screen are stored as state objects and turned into Booleans on each
         * access.
         */
        override val isPowerSaverEnabled: Boolean
            get() = powerSaverState.isEnabled

        override val isScreenOn: Boolean
            get() = screenState.isActive

        override val isAppHostActive: Boolean
            get() = appHostActive

        override fun toString(): String {
            return "DeviceStatus:\n" +
                    "Start: $startDate\n" +
                    "ScreenState: ${screenState.name}, " +
                    "PowerSaverMode: ${powerSaverState.name}, " +
                    "DataSaverMode: ${dataSaverState.name}, " +
                    "AppHostActive: $isAppHostActive\n" +
                    "$memoryStatus\n" +
                    "$storageStatus\n" +
                    "$cpuStatus"
        }
    }

    /**
     * Exposes the CPU core count and per-core entries under the CellSummary names count and cells.
     */
    class CpuInfo(
        private val coreCount: Int,
        private val cpuCoreList: List<SignalLevel>
    ): CellSummary {
        override val count: Int
            get() = coreCount

        override val cells: List<SignalLevel> get() = cpuCoreList

        override fun toString(): String {
            // With two cores a and b, the text is "CpuInfo:\n - a\n - b\n".
            return getCells().fold("CpuInfo:\n") { acc, cpuCore ->
                "$acc - $cpuCore\n"
            }
        }
    }
}
