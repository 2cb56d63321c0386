/*
 * Adds a coverage and direction checkbox bar to the stats screen and exposes throughputFilter for
 * subclasses to apply to ThroughputStat items. onCreate inflates the selector into topContainer
 * and gives all seven checkboxes one shared listener, so any toggle calls refreshData. The
 * checkboxes are looked up lazily and each lazy caches its first result, so the filter should not
 * be evaluated before the selector layout is inflated.
 */
package com.zalrobex.sdk.stats.view.throughput

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.throughput.global.ThroughputStat
import com.zalrobex.sdk.stats.domain.throughput.global.ThroughputType
import com.zalrobex.sdk.stats.view.BaseStatsActivity

abstract class BaseThroughputActivity<DATA, ADAPTER: RecyclerView.Adapter<*>> : BaseStatsActivity<DATA, ADAPTER>() {

    private val checkbox2G by lazy { findViewById<CheckBox>(R.id.coverage2gCheckbox) }
    private val checkbox3G by lazy { findViewById<CheckBox>(R.id.coverage3gCheckbox) }
    private val checkbox4G by lazy { findViewById<CheckBox>(R.id.coverage4gCheckbox) }
    private val checkbox5G by lazy { findViewById<CheckBox>(R.id.coverage5gCheckbox) }
    private val checkboxWifi by lazy { findViewById<CheckBox>(R.id.coverageWifiCheckbox) }
    private val checkboxDownload by lazy { findViewById<CheckBox>(R.id.downloadCheckbox) }
    private val checkboxUpload by lazy { findViewById<CheckBox>(R.id.uploadCheckbox) }

    /**
     * Keeps a stat only when both its network and its direction are checked. Wifi connections
     * depend only on the Wifi box. Any other connection is judged by its coverage, and coverage
     * outside 2G to 5G is rejected. For example, a 4G Download passes only while both 4G and
     * Download are ticked.
     */
    val throughputFilter: (ThroughputStat) -> Boolean = { stat ->
        val allowed = when(stat.connection) {
            ConnectionStat.WIFI -> checkboxWifi.isChecked
            else -> {
                when(stat.coverage) {
                    CoverageStat.COVERAGE_2G -> checkbox2G.isChecked
                    CoverageStat.COVERAGE_3G -> checkbox3G.isChecked
                    CoverageStat.COVERAGE_4G -> checkbox4G.isChecked
                    CoverageStat.COVERAGE_5G -> checkbox5G.isChecked
                    else -> false
                }
            }
        }
        val elementAllowed = when(stat.type) {
            ThroughputType.Download -> checkboxDownload.isChecked
            ThroughputType.Upload -> checkboxUpload.isChecked
            // An unknown direction is never shown, whatever boxes are ticked.
            ThroughputType.Unknown -> false
        }

        allowed && elementAllowed
    }

    private fun addCoverageFilter() {
        (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.coverage_checkbox_selector_layout, topContainer, true)

        // One listener instance serves every box. It ignores which box changed and its new state,
        // and it calls refreshData on every toggle.
        with(CompoundButton.OnCheckedChangeListener { _, _ ->
            refreshData()
        }) {
            checkbox2G.setOnCheckedChangeListener(this)
            checkbox3G.setOnCheckedChangeListener(this)
            checkbox4G.setOnCheckedChangeListener(this)
            checkbox5G.setOnCheckedChangeListener(this)

            checkboxWifi.setOnCheckedChangeListener(this)

            checkboxDownload.setOnCheckedChangeListener(this)
            checkboxUpload.setOnCheckedChangeListener(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addCoverageFilter()
    }
}
