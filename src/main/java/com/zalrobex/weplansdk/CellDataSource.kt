/*
 * Builds the device's cell environment from a cell list that implementers deliver through a
 * callback. The blocking getCells() waits on a CountDownLatch for that callback, and
 * getCellEnvironment, getNeighbourCells and getNeighbouringCells all start from the resulting
 * list. When selectBestCell picks nothing, a primary cell is built instead from the first signal
 * of the primary coverage type, using getCellIdentity or, failing that, the operator codes from
 * getCellSettings.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.extension.getNeighbours
import java.util.concurrent.CountDownLatch

interface CellDataSource {
    fun getCellSettings(): NetworkOperatorInfo
    fun updateWifiProvider(listener: CellEventListener)
    fun updateWifiProviderNeighbours(listener: CellEventListener, extendedServiceStates: List<CellEventType>)
    fun getPrimaryCellType(): CoverageType
    fun getCellIdentity(): CellIdentity2?
    fun getCellInfoList(): List<CellSignal>
    fun getCells(callback: (List<NeighbourCell<CellIdentity2, CellSignal>>) -> Unit)

    /**
     * Holds a fixed primary cell plus two secondary lists whose contents updateCells replaces in
     * place.
     */
    class CellEnvironmentImpl(
        override val primaryCell: NeighbourCell<CellIdentity2, CellSignal>
    ) : CellNeighbourhood {
        override val secondaryCellList: MutableList<NeighbourCell<CellIdentity2, CellSignal>> = arrayListOf()
        override val secondaryNeighbourList: MutableList<NeighbourCell<CellIdentity2, CellSignal>> = arrayListOf()

        fun updateCells(
            secondaryCells: List<NeighbourCell<CellIdentity2, CellSignal>>,
            neighbourCells: List<NeighbourCell<CellIdentity2, CellSignal>>
        ) {
            // Clearing first makes each call a replacement rather than an append, so passing empty
            // lists leaves both lists empty.
            this.secondaryCellList.clear()
            this.secondaryNeighbourList.clear()
            this.secondaryCellList.addAll(secondaryCells)
            this.secondaryNeighbourList.addAll(neighbourCells)
        }
    }

    fun getCellEnvironment(): CellNeighbourhood? {
        val allCells = getCells()

        val primaryCell = selectPrimaryCell(allCells) ?: return null

        return CellEnvironmentImpl(primaryCell).apply {
            // Only an LTE primary gets secondaries: the registered 5G cells from the same list.
            // The neighbour list is always empty here, and any other primary type keeps both lists
            // empty.
            if (primaryCell.type == CellType.LTE) {
                val secondaryCellList = filterRegisteredCells(
                    allCells,
                    CoverageType.COVERAGE_5G,
                    registered = true
                )
                updateCells(secondaryCellList, emptyList())
            }
        }
    }

    private fun selectPrimaryCell(
        cells: List<NeighbourCell<CellIdentity2, CellSignal>>
    ): NeighbourCell<CellIdentity2, CellSignal>? {
        // The result is null only when no best cell is chosen and the fallback also finds no
        // signal of the primary coverage type.
        return cells.selectBestCell() ?: createFallbackCell()
    }

    private fun createFallbackCell(): NeighbourCell<CellIdentity2, CellSignal>? {
        // Null when no signal matches the primary type. Otherwise the identity from
        // getCellIdentity is paired with that signal, and the settings-based cell is used instead
        // when the identity is null or create yields UnknownCellData.
        return findFallbackCell()?.let { cellSignal ->
            getCellIdentity()?.let {
                NeighbourCell.create(it, cellSignal)
            }.let {
                if (it is NeighbourCell.UnknownCellData) {
                    createCellFromSettings(cellSignal)
                } else it
            } ?: createCellFromSettings(cellSignal)
        }
    }

    private fun findFallbackCell(): CellSignal? {
        return findCellByType(getPrimaryCellType())
    }

    private fun findCellByType(type: CoverageType): CellSignal? {
        // The first match in list order wins; an empty list or a list with no match gives null.
        return getCellInfoList().find { cell ->
            cell.type.coverageType == type
        }
    }

    private fun createCellFromSettings(cellSignal: CellSignal): NeighbourCell<CellIdentity2, CellSignal> {
        val cellSettings = getCellSettings()
        // Network codes take precedence over SIM codes. For example, networkMcc null and simMcc
        // 214 gives 214, and 0 is used when both are null.
        val networkMcc = cellSettings.networkMcc ?: cellSettings.simMcc ?: 0
        val networkMnc = cellSettings.networkMnc ?: cellSettings.simMnc ?: 0
        return cellSignal.createCellIdentity(
            networkMcc,
            networkMnc,
            cellSettings.networkOperatorName
        )
    }

    private fun filterRegisteredCells(
        cells: List<NeighbourCell<CellIdentity2, CellSignal>>,
        coverage: CoverageType,
        registered: Boolean
    ): List<NeighbourCell<CellIdentity2, CellSignal>> {

        // Both conditions must hold. For example, an unregistered 5G cell or a registered LTE cell
        // is dropped when asking for registered 5G.
        return cells.filter { cell ->
            cell.connection.isRegistered == registered && cell.type.coverageType == coverage
        }
    }

    fun getNeighbourCells(
        callback: (List<CellRecord<CellInfo4, CellCoverage>>) -> Unit
    ) {
        getCells { cells ->
            callback(cells.getNeighbours())
        }
    }

    /**
     * Turns the callback form into a return value: countDown releases await only after out has
     * been assigned, whether the callback runs on this thread or another.
     */
    fun getCells(): List<NeighbourCell<CellIdentity2, CellSignal>> {
        var out: List<NeighbourCell<CellIdentity2, CellSignal>> = emptyList()
        val latch = CountDownLatch(1)
        getCells {
            out = it
            latch.countDown()
        }

        latch.await()
        return out
    }

    fun getNeighbouringCells(): List<CellRecord<CellInfo4, CellCoverage>> {
        val cells = getCells()
        return cells.getNeighbours()
    }
}
