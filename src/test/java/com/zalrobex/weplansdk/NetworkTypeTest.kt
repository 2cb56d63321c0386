package com.zalrobex.weplansdk

import org.junit.Assert.assertEquals
import org.junit.Test

class NetworkTypeTest {

    @Test
    fun radioTechnologyGivesTheNetworkAndItsCoverage() {
        val lte = RilRadioTechnology.fromRilCode(14).getNetworkType()
        assertEquals(NetworkType2.NETWORK_TYPE_LTE, lte)
        assertEquals(CoverageType.COVERAGE_4G, lte.coverage)
        // a code no radio technology has is unknown, not an error
        assertEquals(NetworkType2.NETWORK_TYPE_UNKNOWN, RilRadioTechnology.fromRilCode(99).getNetworkType())
    }

    @Test
    fun storedCodeAndCoverageRebuildTheNetwork() {
        // the LTE code with 5G coverage is LTE anchoring NR; with the "on" coverage state, plain LTE
        assertEquals(NetworkType2.NETWORK_TYPE_LTE_NR, NetworkType2.CellNetworkFactory.create(13, 5))
        assertEquals(NetworkType2.NETWORK_TYPE_LTE, NetworkType2.CellNetworkFactory.create(13, CoverageState.COVERAGE_ON.code))
        assertEquals(NetworkType2.COVERAGE_OFF, NetworkType2.CellNetworkFactory.create(-4, -4))
        assertEquals(NetworkType2.NETWORK_TYPE_UNKNOWN, NetworkType2.CellNetworkFactory.create(42, 4))
    }
}
