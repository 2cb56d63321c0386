package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * The device state under the names the device status provider reads it by: power saver and
 * screen as flags, the data saver state, CPU and storage figures, and the elapsed-realtime stamp.
 * The provider cannot tell a wall-clock change, so isTimeChanged is false.
 */
interface DeviceStatusState : DeviceState {
    val dataSaverState: AccessState
    val cpuStatus: CellSummary
    val storageStatus: Storage
    val timestamp: Long
    val isPowerSaverEnabled: Boolean
    val isScreenOn: Boolean

    /** Whether the app hosting the SDK is in the foreground. */
    val isAppHostActive: Boolean

    /** When the readings were taken. */
    val startDate: WeplanDate
        get() = date

    override val accessState: AccessState
        get() = dataSaverState
    override val cellSummary: CellSummary
        get() = cpuStatus
    override val storage: Storage
        get() = storageStatus
    override val elapsedRealtime: Long
        get() = timestamp
    override val isEnabled: Boolean
        get() = isPowerSaverEnabled
    override val isActive: Boolean
        get() = isScreenOn
    override val isTimeChanged: Boolean
        get() = false
}
