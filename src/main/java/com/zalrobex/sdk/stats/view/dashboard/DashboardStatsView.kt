/*
 * Hosts a RecyclerView grid of KPI tiles, inflated into this FrameLayout by the init block before
 * any lazy lookup can run. initStats builds a KpiTileAdapter from KpiStat.items. A tile tap starts
 * that tile's activity only while the current user is opted in; otherwise the tap does nothing.
 */
package com.zalrobex.sdk.stats.view.dashboard

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.user.UserStatsManager

open class DashboardStatsView : FrameLayout {

    constructor(context: Context) :
            super(context)

    constructor(context: Context, attrs: AttributeSet) :
            super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    init {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.dashboard_stats_view, this, true)
    }

    private val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.dashboardRecyclerView).apply {
            // KpiStat.columns is read once, on first access, so a later KpiStat.updateItems does
            // not change the column count of a grid that already exists.
            layoutManager = GridLayoutManager(context, KpiStat.columns)
        }
    }

    private val onTileClicked: (KpiStat) -> Unit = {
        if (isSdkEnabled()) {
            // isSdkEnabled reads the opt-in flag at tap time, so an opt-in change takes effect
            // without rebuilding the adapter.
            ContextCompat.startActivity(context, Intent(context, it.clazz), null)
        }
    }

    private fun isSdkEnabled(): Boolean {
        return UserStatsManager.getCurrentExtraData().isOptIn
    }

    fun initStats() {
        recyclerView.adapter = KpiTileAdapter(KpiStat.items, onTileClicked)
    }
}
