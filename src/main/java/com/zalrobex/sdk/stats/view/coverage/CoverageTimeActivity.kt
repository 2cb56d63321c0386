/*
 * Shows coverage-time statistics and lets the user filter them by call state with four checkboxes.
 * onCreate runs the base setup first, then inflates the checkbox row into topContainer and wires
 * every checkbox to refreshData. The daily view built in createDailySummaryView receives
 * callStateFilter, which reads the checkboxes each time it runs, so a refresh after a toggle
 * applies the new selection.
 */
package com.zalrobex.sdk.stats.view.coverage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.CompoundButton
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.view.BaseStatsActivity
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.utils.date.WeplanDate

internal class CoverageTimeActivity : BaseStatsActivity<SectionItem<WeplanDate, CoverageTimeStat>, CoverageTimeAdapter>() {
    /**
     * These views come from the selector layout that addCallStateFilter inflates. Before that, the
     * lookup finds no view and the !! throws, so neither these fields nor callStateFilter may be
     * used until that inflation.
     */
    private val checkboxCallStateUnknown: CheckBox by lazy { findViewById<CheckBox>(R.id.callStateUnknownCheckbox)!! }
    private val checkboxCallStateIdle: CheckBox by lazy { findViewById<CheckBox>(R.id.callStateIdleCheckbox)!! }
    private val checkboxCallStateRinging: CheckBox by lazy { findViewById<CheckBox>(R.id.callStateRingingCheckbox)!! }
    private val checkboxCallStateOffhook: CheckBox by lazy { findViewById<CheckBox>(R.id.callStateOffhookCheckbox)!! }

    // Keeps only the stats whose call state checkbox is checked
    val callStateFilter: (CoverageTimeStat) -> Boolean = {
        when (it.callStatus) {
            // The when has no else branch, so a new CallStatusStat value will not compile until it
            // gets its own checkbox branch here.
            CallStatusStat.Unknown -> checkboxCallStateUnknown.isChecked
            CallStatusStat.Idle -> checkboxCallStateIdle.isChecked
            CallStatusStat.Ringing -> checkboxCallStateRinging.isChecked
            CallStatusStat.Offhook -> checkboxCallStateOffhook.isChecked
        }
    }

    override fun getTitleResource(): Int = R.string.stat_coverage_time

    override fun createDailySummaryView(): DailySummaryView<SectionItem<WeplanDate, CoverageTimeStat>, CoverageTimeAdapter> = CoverageDailyView(this, callStateFilter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addCallStateFilter()
    }

    private fun addCallStateFilter() {
        (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.call_state_selector_view, topContainer, true)
        // Both listener arguments are ignored, so any toggle simply reloads and the filter
        // re-reads all four states.
        val callStateChanged = CompoundButton.OnCheckedChangeListener { _, _ -> this.refreshData() }
        checkboxCallStateUnknown.setOnCheckedChangeListener(callStateChanged)
        checkboxCallStateIdle.setOnCheckedChangeListener(callStateChanged)
        checkboxCallStateRinging.setOnCheckedChangeListener(callStateChanged)
        checkboxCallStateOffhook.setOnCheckedChangeListener(callStateChanged)
    }
}
