/*
 * Shows speed test results in the stats screen, filtered by network type through checkboxes that
 * are added to the top container on creation. The daily view is built with throughputFilter. Each
 * toggle of the 2G, 3G, 4G, 5G or Wi-Fi box calls refreshData, which reapplies the filter using
 * the new box states. The download and upload boxes come from the same selector layout and are
 * hidden here.
 */
package com.zalrobex.sdk.stats.view.throughput.speedtest

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.throughput.speedtest.SpeedTestStat
import com.zalrobex.sdk.stats.view.BaseStatsActivity
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.utils.date.WeplanDate

class SpeedTestActivity: BaseStatsActivity<SectionItem<WeplanDate, SpeedTestStat>, SpeedTestAdapter>() {

    /**
     * The checkboxes are looked up lazily because they exist only after addCoverageFilter inflates
     * the selector layout into the activity. Reading one before that would find no view.
     */
    private val checkbox2G: CheckBox by lazy { findViewById<CheckBox>(R.id.coverage2gCheckbox) }
    private val checkbox3G: CheckBox by lazy { findViewById<CheckBox>(R.id.coverage3gCheckbox) }
    private val checkbox4G: CheckBox by lazy { findViewById<CheckBox>(R.id.coverage4gCheckbox) }
    private val checkbox5G: CheckBox by lazy { findViewById<CheckBox>(R.id.coverage5gCheckbox) }
    private val checkboxWifi: CheckBox by lazy { findViewById<CheckBox>(R.id.coverageWifiCheckbox) }
    private val checkboxDownload: CheckBox by lazy { findViewById<CheckBox>(R.id.downloadCheckbox) }
    private val checkboxUpload: CheckBox by lazy { findViewById<CheckBox>(R.id.uploadCheckbox) }

    override fun getTitleResource(): Int {
        return R.string.stat_global_throughput
    }

    /**
     * Reads the boxes on every call, so the result always follows their current checked state. A
     * Wi-Fi test is kept only when the Wi-Fi box is checked, whatever its coverage. Any other
     * connection is judged by coverage alone, so a cellular test with 4G coverage passes only
     * while the 4G box is checked.
     */
    val throughputFilter: (SpeedTestStat) -> Boolean = { speedTestStat ->
        when(speedTestStat.connection) {
            ConnectionStat.WIFI -> checkboxWifi.isChecked
            else -> {
                // Coverage values other than 2G through 5G are always filtered out, whichever
                // boxes are checked.
                when(speedTestStat.coverage) {
                    CoverageStat.COVERAGE_2G -> checkbox2G.isChecked
                    CoverageStat.COVERAGE_3G -> checkbox3G.isChecked
                    CoverageStat.COVERAGE_4G -> checkbox4G.isChecked
                    CoverageStat.COVERAGE_5G -> checkbox5G.isChecked
                    else -> false
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addCoverageFilter()
    }

    private fun addCoverageFilter() {
        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with attach set to true places the selector inside topContainer. The lazy
        // checkbox lookups below depend on this step coming first.
        layoutInflater.inflate(R.layout.coverage_checkbox_selector_layout, topContainer, true)
        // One shared listener serves all five network boxes and ignores which box changed and its
        // new state.
        val onChangeListener = CompoundButton.OnCheckedChangeListener { _, _ -> refreshData() }

        checkbox2G.setOnCheckedChangeListener(onChangeListener)
        checkbox3G.setOnCheckedChangeListener(onChangeListener)
        checkbox4G.setOnCheckedChangeListener(onChangeListener)
        checkbox5G.setOnCheckedChangeListener(onChangeListener)
        checkboxWifi.setOnCheckedChangeListener(onChangeListener)

        checkboxDownload.visibility = View.GONE
        checkboxUpload.visibility = View.GONE
    }

    override fun createDailySummaryView(): DailySummaryView<SectionItem<WeplanDate, SpeedTestStat>, SpeedTestAdapter> {
        return SpeedTestDailyView(this, throughputFilter)
    }
}
