/*
 * Shows neighbouring cells in a RecyclerView. updateCells replaces the whole list, ordering it by
 * cell type, then channel, then cell code, and wraps each record together with its connection
 * info. Binding simply passes the wrapped record and info at a position to the view holder.
 */
package com.zalrobex.weplansdk

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrobex.utils.logger.Logger

class NeighbouringCellAdapter : RecyclerView.Adapter<CellIdentityViewHolder>() {

    /**
     * Pairs a cell record with the connection info taken from it when the list is built, so
     * binding does not query the record again.
     */
    class CellItem(
        private val cell: CellRecord<CellInfo4, CellCoverage>,
        private val info: CellConnectionInfo2
    ) {
        fun getCell() = cell

        fun getInfo(): CellConnectionInfo2 = info
    }

    private val cells = mutableListOf<CellItem>()

    init {
        // Results are not kept
        emptyList<Any>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellIdentityViewHolder {
        return CellIdentityViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    override fun onBindViewHolder(holder: CellIdentityViewHolder, position: Int) {
        bindCell(holder, position)
    }

    private fun bindCell(view: CellIdentityViewHolder, position: Int) {
        val cell = cells[position]
        view.bind(cell.getCell(), cell.getInfo())
    }

    fun updateCells(neighbouringCellList: List<CellRecord<CellInfo4, CellCoverage>>) {
        cells.clear()

        // Kotlin's sortedWith is stable, so the last sort decides the main order and the earlier
        // sorts break ties. Cells come out by type descending, then channel ascending, then cell
        // code ascending.
        cells.addAll(neighbouringCellList
            .sortedWith(CellCodeComparator())
            .sortedWith(ChannelComparator())
            .sortedWith(CellTypeComparator())
            .map {
                CellItem(it, it.getConnectionInfo())
            })

        // The logged count is the size of the input list, which matches the stored list because
        // map neither drops nor adds items.
        Logger.Log.info("Updating cells: " + neighbouringCellList.size)
        // The whole list was replaced, so every row is refreshed instead of firing item-level
        // notifications.
        notifyDataSetChanged()
    }

    class CellCodeComparator: Comparator<CellRecord<CellInfo4, CellCoverage>> {
        override fun compare(o1: CellRecord<CellInfo4, CellCoverage>, o2: CellRecord<CellInfo4, CellCoverage>): Int {
            return compareValues(o1.identity.cellCode, o2.identity.cellCode)
        }
    }

    class ChannelComparator: Comparator<CellRecord<CellInfo4, CellCoverage>> {
        override fun compare(o1: CellRecord<CellInfo4, CellCoverage>, o2: CellRecord<CellInfo4, CellCoverage>): Int {
            return compareValues(o1.identity.channel, o2.identity.channel)
        }
    }

    class CellTypeComparator: Comparator<CellRecord<CellInfo4, CellCoverage>> {
        override fun compare(o1: CellRecord<CellInfo4, CellCoverage>, o2: CellRecord<CellInfo4, CellCoverage>): Int {
            // The arguments are swapped relative to the other comparators, which makes this order
            // descending.
            return compareValues(o2.identity.cellType, o1.identity.cellType)
        }
    }
}
