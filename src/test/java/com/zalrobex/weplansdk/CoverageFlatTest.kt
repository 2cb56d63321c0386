package com.zalrobex.weplansdk

import org.junit.Assert.assertEquals
import org.junit.Test

class CoverageFlatTest {

    @Test
    fun flatValueRebuildsTheCoverageEvenWhereGenerationsAreShared() {
        // the stats telephony detector hands coverage over as its flat int
        CoverageType.values().forEach { assertEquals(it, CoverageType.fromFlat(it.flat)) }
        // a value no coverage has is unknown
        assertEquals(CoverageType.COVERAGE_UNKNOWN, CoverageType.fromFlat(CoverageType.values().size))
        assertEquals(CoverageType.COVERAGE_UNKNOWN, CoverageType.fromFlat(-1))
    }
}
