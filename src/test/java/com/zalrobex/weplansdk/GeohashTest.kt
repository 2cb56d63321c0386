package com.zalrobex.weplansdk

import org.junit.Assert.assertEquals
import org.junit.Test

class GeohashTest {

    @Test
    fun locationIsWrittenAsItsGeohashCell() {
        assertEquals("ezs42", Geohash.Encoded(42.6, -5.6, 5).toString())
        assertEquals("u4pruydqqvj", Geohash.Encoded(57.64911, 10.40744, 11).toString())
        // a latitude beyond the pole falls in the northernmost cells
        assertEquals(Geohash.Encoded(90.0, 0.0, 4).toString(), Geohash.Encoded(120.0, 0.0, 4).toString())
    }
}
