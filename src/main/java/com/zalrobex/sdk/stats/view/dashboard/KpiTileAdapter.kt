/*
 * Adapts a list of KpiStat values to card tiles in a RecyclerView. onCreateViewHolder inflates
 * tile_view and gives each holder the click callback. onBindViewHolder fills the card from the
 * constant and starts a slide-in the first time a position beyond any bound before appears, with a
 * duration that grows with position. lastPosition is the only state kept between binds, so tiles
 * scrolled back into view are not animated again.
 */
package com.zalrobex.sdk.stats.view.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalrobex.sdk.stats.R

class KpiTileAdapter(
    private val dataList: List<KpiStat>,
    private val callback: (KpiStat) -> Unit,
    private val loadAnimationDurationInMillis: Int = 500,
    private val loadAnimationOffsetDurationInMillis: Int = 200
) : RecyclerView.Adapter<KpiTileAdapter.KpiTileHolder>() {

    /**
     * Highest position animated so far. The start value of -1 means position 0 animates on its
     * first bind.
     */
    private var lastPosition = -1
    override fun onBindViewHolder(holder: KpiTileHolder, position: Int) {
        val kpiTile: KpiStat = dataList[position]
        holder.bind(kpiTile)

        if (position > lastPosition) {
            holder.animate(calculateDuration(position))
            lastPosition = position
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KpiTileHolder {
        return KpiTileHolder(parent, callback)
    }

    /**
     * itemCount is non-zero whenever a position is bound, so the division is safe. With the
     * defaults and 15 items, position 0 gives 200 ms, and position 7 gives 200 + 3500/15 = 433 ms
     * because integer division truncates. Position 14 gives 666 ms, so the result stays below 700.
     */
    private fun calculateDuration(position: Int): Long {
        // La duración crece con la posición, desde "loadAnimationOffsetDurationInMillis" hasta "loadAnimationOffsetDurationInMillis" + "loadAnimationDurationInMillis"
        val normalDuration = position * loadAnimationDurationInMillis / itemCount
        return (loadAnimationOffsetDurationInMillis + normalDuration).toLong()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class KpiTileHolder(parent: ViewGroup,
                        private val onClick: (KpiStat) -> Unit,
                        view: View = LayoutInflater.from(parent.context).inflate(R.layout.tile_view, parent, false))
        : RecyclerView.ViewHolder(view) {

        private val icon: ImageView = itemView.findViewById<ImageView>(R.id.tileIcon)!!
        private val title: TextView = itemView.findViewById<TextView>(R.id.tileTitle)!!
        private val background: CardView = itemView.findViewById<CardView>(R.id.tileCardView)!!

        /**
         * The animation is loaded fresh on each call, so setting its duration does not affect
         * other tiles.
         */
        fun animate(l: Long) {
            val animation: Animation = AnimationUtils.loadAnimation(itemView.context, R.anim.slide_in_bottom)
            animation.duration = l
            itemView.startAnimation(animation)
        }

        fun bind(kpiTile: KpiStat) {
            icon.setImageResource(kpiTile.logoResourceId)
            title.setText(kpiTile.nameResourceId)
            background.setCardBackgroundColor(ContextCompat.getColor(itemView.context, kpiTile.backgroundColorResourceId))

            // The listener is replaced on every bind, so a recycled holder reports the constant it
            // currently shows.
            itemView.setOnClickListener { onClick(kpiTile) }
        }
    }

}
