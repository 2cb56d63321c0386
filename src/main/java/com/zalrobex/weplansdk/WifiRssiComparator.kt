package com.zalrobex.weplansdk

import java.util.Comparator

/**
 * Orders by descending RSSI, so the strongest signal comes first.
 */
internal class WifiRssiComparator : Comparator<CellSignal> {
    override fun compare(o1: CellSignal, o2: CellSignal): Int {
        return compareValues(o2.rssi, o1.rssi)
    }
}
