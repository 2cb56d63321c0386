/*
 * Lays out a horizontal bar of segment views, one per coverage kind, each given a width
 * proportional to the time spent in that kind. setRawData zeroes every segment and stores the
 * records. Each onDraw groups the stored records by getCoverageDetailed, sums their durations in
 * milliseconds, and sizes each segment as a share of the container's current pixel width. The
 * segments are children of a LinearLayout inflated from horizontal_stacked_coverage_view and found
 * lazily by id.
 */
package com.zalrobex.sdk.stats.view.utils

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.view.coverage.CoverageDetailed
import com.zalrobex.sdk.stats.view.coverage.getCoverageDetailed
import com.zalrobex.utils.logger.Logger

class HorizontalStackedCoverageView: FrameLayout {

    /**
     * Each lookup runs on first access and throws if the inflated layout lacks the id, so none may
     * be read before inflation in a constructor.
     */
    private val coverageContainer: LinearLayout by lazy { findViewById<LinearLayout>(R.id.coverageContainer)!! }
    private val coverageUnknown: FrameLayout by lazy { findViewById<FrameLayout>(R.id.coverageUnknown)!! }
    private val coverageLimited: FrameLayout by lazy { findViewById<FrameLayout>(R.id.coverageLimited)!! }
    private val coverageNull: FrameLayout by lazy { findViewById<FrameLayout>(R.id.coverageNull)!! }
    private val coverageOff: FrameLayout by lazy { findViewById<FrameLayout>(R.id.coverageOff)!! }
    private val coverage2g: FrameLayout by lazy { findViewById<FrameLayout>(R.id.coverage2g)!! }
    private val coverage3g: FrameLayout by lazy { findViewById<FrameLayout>(R.id.coverage3g)!! }
    private val coverage4g: FrameLayout by lazy { findViewById<FrameLayout>(R.id.coverage4g)!! }
    private val coverage5gRestricted: FrameLayout by lazy { findViewById<FrameLayout>(R.id.coverage5gRestricted)!! }
    private val coverage5gAvailable: FrameLayout by lazy { findViewById<FrameLayout>(R.id.coverage5gAvailable)!! }
    private val coverage5gConnected: FrameLayout by lazy { findViewById<FrameLayout>(R.id.coverage5gConnected)!! }
    private val coverageSim: FrameLayout by lazy { findViewById<FrameLayout>(R.id.coverageSim)!! }

    /**
     * Holds the records from the latest setRawData; onDraw recomputes every width from it.
     */
    private var coverageList: List<CoverageTimeStat> = listOf()


    constructor(context: Context) : super(context) {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.horizontal_stacked_coverage_view, this, true)

        // Reading the property forces its lazy lookup right after inflation.
        coverageContainer
        coverageList = listOf()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.horizontal_stacked_coverage_view, this, true)

        coverageContainer
        coverageList = listOf()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.horizontal_stacked_coverage_view, this, true)

        coverageContainer
        coverageList = listOf()
    }

    /**
     * Passing 0 over a total of 1 gives 0 * 100 / 1 = 0, so every segment collapses to zero width.
     */
    private fun reset() {
        updateWidth(coverageUnknown, null, 0, 1)
        updateWidth(coverageSim, null, 0, 1)
        updateWidth(coverageOff, null, 0, 1)
        updateWidth(coverageLimited, null, 0, 1)
        updateWidth(coverageNull, null, 0, 1)
        updateWidth(coverage2g, null, 0, 1)
        updateWidth(coverage3g, null, 0, 1)
        updateWidth(coverage4g, null, 0, 1)
        updateWidth(coverage5gRestricted, null, 0, 1)
        updateWidth(coverage5gAvailable, null, 0, 1)
        updateWidth(coverage5gConnected, null, 0, 1)
    }

    /**
     * Uses whole-number math in two steps. For example, 1999 ms of 6000 gives 1999 * 100 / 6000 =
     * 33 percent, and a 400 px container then gives 400 * 33 / 100 = 132 px. The percent is
     * truncated before scaling, so a segment can come out narrower than its exact share. A
     * container not yet laid out has width 0, which makes every segment 0.
     */
    private fun updateWidth(layout: FrameLayout, detailed: CoverageDetailed? = null, durationCoverage: Long, total: Long) {
        val config = 100L
        val percentSafe = durationCoverage.times(config).div(total)
        val tileWidth = coverageContainer.width.toLong()
        val newWidth = tileWidth.times(percentSafe).div(config)
        detailed?.also {
            Logger.info("Update coverage width of ${it.readableName} with newWidth: $newWidth in tileWidth: $tileWidth for durationCoverage: $durationCoverage in total: $total")
        }
        // Replaces the layout params on each call, so the segment's width always comes from this
        // call alone.
        layout.layoutParams = LinearLayout.LayoutParams(newWidth.toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Obtengo los registros raw de coverage agrupados por tipo de coverage
        val map = coverageList
            .groupBy { coverageTimeStat ->
                coverageTimeStat.getCoverageDetailed()
            }


        // Maps each coverage kind to its summed duration; kinds with no records get no entry.
        val durationPerCoverage = hashMapOf<CoverageDetailed, Long>()
        map.keys.forEach { key ->
            val coverageList = map[key] ?: return@forEach
            val duration = coverageList.map { it.duration.millis }.sum()
            durationPerCoverage[key] = duration
        }

        // The total includes every kind, even ones that later get no segment.
        val total = durationPerCoverage.values.sum()
        // With no recorded time, no segment is resized and they keep their earlier widths.
        if (total == 0L) return
        durationPerCoverage.entries.forEach {
            val coverage = it.key
            val duration = it.value
            val layout = when (coverage) {
                CoverageDetailed.Coverage2G -> coverage2g
                CoverageDetailed.Coverage3G -> coverage3g
                CoverageDetailed.Coverage4G -> coverage4g
                CoverageDetailed.Coverage5GRestricted -> coverage5gRestricted
                CoverageDetailed.Coverage5GAvailable -> coverage5gAvailable
                // The 5G connected segment is not resized and keeps its earlier width. Its time
                // still counts toward the total, so the other segments together fill less than the
                // full width.
                CoverageDetailed.Coverage5GConnected -> return@forEach // SKIP this
                CoverageDetailed.Off -> coverageOff
                CoverageDetailed.SimUnavailable -> coverageSim
                CoverageDetailed.Unknown -> coverageUnknown
                CoverageDetailed.Null -> coverageNull
                CoverageDetailed.Limited -> coverageLimited
            }
            updateWidth(layout, coverage, duration, total)
        }
    }

    /**
     * Collapses all segments first, then stores the list. It does not request a redraw itself, so
     * the new widths only appear on the next onDraw.
     */
    fun setRawData(aggregation: Aggregation, coverageList: List<CoverageTimeStat>) {
        reset()
        this.coverageList = coverageList
    }
}
