/*
 * Holds a cell's registration flag, connection status and observation date as CellConnectionInfo2,
 * as built by CellInfo.connectionInfo. toString gives a one-line summary in braces.
 */
package com.zalrobex.sdk.core.extension

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CellConnectionInfo2
import com.zalrobex.weplansdk.SimSlotType

internal class CurrentCellConnectionInfo(
    private val registered: Boolean,
    override val cellConnectionStatus: SimSlotType,
    override val date: WeplanDate
) : CellConnectionInfo2 {

    override val isRegistered: Boolean get() = registered

    override fun toString(): String {
        return "{" +
            "isRegistered:$isRegistered" +
            ", cellConnectionStatus:${cellConnectionStatus.name}" +
            ", date: $date" +
            "}"
    }
}
