package com.zalrobex.sdk.stats.view.cell.data

import com.zalrobex.sdk.stats.domain.cell.CellDataStat
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.cell.snapshot.NetworkCellStatAdapter
import com.zalrobex.utils.date.WeplanDate
import org.zakariya.stickyheaders.SectioningAdapter

/** The cell-data list: the cell-snapshot rows (a cell-data row is a snapshot of the data cell). */
internal class CellDataStatAdapter(
    aggregation: Aggregation,
    data: List<SectionItem<WeplanDate, CellDataStat>>
) : SectioningAdapter() {

    private val rows = NetworkCellStatAdapter(aggregation, data)

    override fun getNumberOfSections() = rows.numberOfSections
    override fun getNumberOfItemsInSection(sectionIndex: Int) = rows.getNumberOfItemsInSection(sectionIndex)
    override fun doesSectionHaveHeader(sectionIndex: Int) = rows.doesSectionHaveHeader(sectionIndex)
    override fun onCreateItemViewHolder(parent: android.view.ViewGroup, itemUserType: Int) = rows.onCreateItemViewHolder(parent, itemUserType)
    override fun onCreateHeaderViewHolder(parent: android.view.ViewGroup, headerUserType: Int) = rows.onCreateHeaderViewHolder(parent, headerUserType)
    override fun onCreateGhostHeaderViewHolder(parent: android.view.ViewGroup) = rows.onCreateGhostHeaderViewHolder(parent)
    override fun onBindItemViewHolder(viewHolder: ItemViewHolder, sectionIndex: Int, itemIndex: Int, itemUserType: Int) =
        rows.onBindItemViewHolder(viewHolder, sectionIndex, itemIndex, itemUserType)
    override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, sectionIndex: Int, headerUserType: Int) =
        rows.onBindHeaderViewHolder(viewHolder, sectionIndex, headerUserType)
}
