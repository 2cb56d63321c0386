package com.zalrobex.weplansdk

import org.junit.Assert.assertEquals
import org.junit.Test

class SignalRangeTest {

    @Test
    fun thresholdsBinSignalsAndPadBothEnds() {
        // the LTE dBm thresholds of the default settings
        val ranges = IntRangeList.fromList(listOf(-115, -105, -95, -85, -75))
        assertEquals(-95..-86, ranges.first { -90 in it })
        assertEquals(-85..-75, ranges.first { -75 in it })
        // a reading below the lowest threshold falls in the padding range, not outside every range
        assertEquals(Int.MIN_VALUE..-116, ranges.first { -140 in it })
        assertEquals(-74..Int.MAX_VALUE, ranges.first { -10 in it })
        // the settings JSON keeps only the given thresholds
        assertEquals("[-115,-105,-95,-85,-75]", ranges.toJson())
        assertEquals(ranges.toString(), IntRangeList.fromJson(ranges.toJson()).toString())
    }
}
