package com.zalrobex.weplansdk

import org.junit.Assert.assertEquals
import org.junit.Test

class ActivityType2Test {

    @Test
    fun storedMobilityLabelReadsBackAsItsType() {
        ActivityType2.values().forEach { assertEquals(it, ActivityType2.fromLabel(it.label)) }
        assertEquals(ActivityType2.UNKNOWN, ActivityType2.fromLabel("IN_VEHICLE_SOMETIMES"))
    }
}
