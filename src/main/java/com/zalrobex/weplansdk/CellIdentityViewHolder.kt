/*
 * Binds one secondary cell record into a RecyclerView row. The item layout is inflated from the
 * parent unless a view is passed in, and the four TextViews are looked up once at construction.
 * Each call to bind then fills those views from the record and tints the row from the connection
 * info.
 */
package com.zalrobex.weplansdk

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalrobex.sdk.core.R

class CellIdentityViewHolder(parent: ViewGroup,
                             view: View = LayoutInflater.from(parent.context)
                                          .inflate(R.layout.neighbouring_cell_item, parent, false))
    : RecyclerView.ViewHolder(view){

    private val typeView = itemView.findViewById<TextView>(R.id.cellIdentityType)
    private val physicalIdView = itemView.findViewById<TextView>(R.id.cellIdentityPhysicalId)
    private val frequencyView = itemView.findViewById<TextView>(R.id.cellIdentityFrequency)
    private val dbmView = itemView.findViewById<TextView>(R.id.cellIdentityDbm)

    fun bind(secondaryCell: CellRecord<CellInfo4, CellCoverage>, info: CellConnectionInfo2) {
        typeView.text = secondaryCell.cellType.name
        physicalIdView.text = secondaryCell.identity.getCellIndex().toString()
        frequencyView.text = secondaryCell.identity.getChannel().toString()
        // A missing signal and a null dBm value both show "N/A" instead of leaving the field
        // empty.
        dbmView.text = secondaryCell.signal?.getDbm()?.toString() ?: "N/A"

        itemView.setBackgroundColor(
                if(info.isRegistered) {
                    when(info.cellConnectionStatus) {
                        SimSlotType.Primary -> {
                            Color.YELLOW
                        }
                        SimSlotType.Secondary -> {
                            Color.LTGRAY
                        }
                        SimSlotType.None, SimSlotType.Unknown -> {
                            Color.TRANSPARENT
                        }
                    }
                } else {
                    Color.TRANSPARENT
                })
    }
}
