package com.zalrobex.weplansdk

import android.telephony.CellInfo
import com.zalrobex.sdk.core.extension.getNeighbours
import com.zalrobex.sdk.core.extension.toCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder

@RunWith(RobolectricTestRunner::class)
class CellIdentityParsingTest {

    private fun lte(ci: Int) = CellInfoLteBuilder.newBuilder()
        .setCellIdentity(CellIdentityLteBuilder.newBuilder()
            .setMcc("310").setMnc("26").setCi(ci).setPci(42).setTac(7).setEarfcn(1300).build())
        .build()

    @Test
    fun androidLteCellInfoBecomesTheSdkCellWithItsGlobalIdAndBand() {
        val cell = lte(256005).toCell()

        assertEquals(CellType.LTE, cell.type)
        val identity = cell.identity as LteCellIdentity
        assertEquals(42, identity.pci)
        assertEquals("310-26-0001000-005", identity.nonEncriptedCellId)
        assertEquals(ChannelInfo.BAND_3, identity.band)
    }

    @Test
    fun cellsWithoutAnIdentityAreDroppedFromTheNeighbours() {
        val cells = listOf<CellInfo>(lte(256005), lte(CellInfo.UNAVAILABLE)).map { it.toCell() }

        assertTrue(cells[1].identity.isInvalid())
        assertEquals(1, cells.getNeighbours().size)
    }
}
