/*
 * Describes a cell connection state with a date and a registration flag; isUnknown is true for an
 * unknown status, and the empty object is unregistered, unknown and dated WeplanDate(0L).
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface CellConnectionInfo2 {
    val date: WeplanDate
    val isRegistered: Boolean
    val isUnknown: Boolean
        get() = cellConnectionStatus == SimSlotType.Unknown

    val cellConnectionStatus: SimSlotType

    object EmptyCellConnectionInfo: CellConnectionInfo2 {
        override val date: WeplanDate
            get() = WeplanDate(0L)
        override val isRegistered: Boolean
            get() = false
        override val cellConnectionStatus: SimSlotType
            get() = SimSlotType.Unknown
    }
}
