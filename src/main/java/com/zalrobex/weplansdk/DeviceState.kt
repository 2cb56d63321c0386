/*
 * Describes the device conditions attached to an event: uptime clock, cell summary, access,
 * memory, storage, enabled and active flags, date, and whether the time changed. uptimeDate
 * combines date with elapsedRealtime, and UnknownDeviceState supplies fallback values when no real
 * state exists.
 */
package com.zalrobex.weplansdk

import android.os.SystemClock
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

interface DeviceState {

    /**
     * Returns event date based in SystemClock reboot time, which is elapsed
     * value representing uptime-based epoch.
     *
     */
    val elapsedRealtime: Long
    val cellSummary: CellSummary
    val accessState: AccessState
    val isEnabled: Boolean
    val memoryStatus: MemoryStatus
    val date: WeplanDate
    val isActive: Boolean
    val storage: Storage
    val isTimeChanged: Boolean

    /**
     * Subtracting time since boot from the wall-clock date gives the boot instant, e.g. date
     * 10,000,000 ms and elapsedRealtime 4,000,000 ms give 6,000,000 ms.
     */
    fun uptimeDate(): WeplanDate = WeplanDate(date.millis - elapsedRealtime)

    /**
     * Every value is a getter, so elapsedRealtime and date are read fresh on each access while the
     * other members return fixed unknown or default values.
     */
    object UnknownDeviceState: DeviceState {
        override val elapsedRealtime: Long
            get() = SystemClock.elapsedRealtime()
        override val cellSummary: CellSummary
            get() = CellSummary.Empty
        override val accessState: AccessState
            get() = AccessState.Unknown
        override val isEnabled: Boolean
            get() = EnabledState.Unknown.isEnabled()
        override val memoryStatus: MemoryStatus
            get() = MemoryStatus.MemoryStatusFactory.MemoryStatusDefaults
        override val date: WeplanDate
            get() = WeplanDateUtils.now()
        override val isActive: Boolean
            get() = ActiveStatus.UNKNOWN.isActive
        override val storage: Storage
            get() = Storage.Factory.Defaults
        override val isTimeChanged: Boolean
            get() = false
    }
}
