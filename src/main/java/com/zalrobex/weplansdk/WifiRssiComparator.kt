/*
 * Orders Wi-Fi entries by descending RSSI, strongest signal first.
 */
package com.zalrobex.weplansdk

import java.util.Comparator

internal class WifiRssiComparator : Comparator<CellSignal4> {
    override fun compare(o1: CellSignal4, o2: CellSignal4): Int {
        return compareValues(o2.getRssi(), o1.getRssi())
    }
}
