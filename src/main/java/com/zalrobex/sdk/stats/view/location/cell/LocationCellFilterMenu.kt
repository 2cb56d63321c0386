/*
 * Builds a filter panel from an inflated layout of seek bars and chips, and tests LocationCellStat
 * records against its current settings. Each constructor inflates the layout into this view and
 * then wires listeners, so the lazily looked-up widgets exist before they are first touched. A
 * record passes isValid only if its cell type, signal bucket, data or voice coverage, mobility and
 * location accuracy are each allowed by the matching chip or seek bar, read live at call time.
 * Chip toggles and seek bar releases call every registered FilterChangeListener, which is expected
 * to run isValid again over its records.
 */
package com.zalrobex.sdk.stats.view.location.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.cell.CellTypeStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalColor
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.utils.logger.Logger
import com.google.android.material.chip.Chip

/**
 * Keeps no copy of the chosen settings; widget state is the only source, so changing a chip or
 * seek bar in code changes the next isValid result directly.
 */
class LocationCellFilterMenu : FrameLayout, Filter<LocationCellStat> {

    /**
     * Registered observers, kept free of duplicates by addFilterChangeListener so each one is
     * called once per change.
     */
    private val listeners = arrayListOf<Filter.FilterChangeListener>()

    /**
     * Each widget is looked up on first access and then cached; the lookup only finds it after the
     * layout has been inflated into this view, otherwise findViewById returns null and that null
     * is what gets cached.
     */
    private val locationCellElapsedTimeTextView by lazy { findViewById<TextView>(R.id.locationCellElapsedTimeTextView) }
    private val locationCellElapsedTimeSeekBar by lazy { findViewById<SeekBar>(R.id.locationCellElapsedTimeSeekBar) }
    private val locationCellAccuracyTextView by lazy { findViewById<TextView>(R.id.locationCellAccuracyTextView) }
    private val locationCellAccuracySeekBar by lazy { findViewById<SeekBar>(R.id.locationCellAccuracySeekBar) }
    private val chipGsm by lazy { findViewById<Chip>(R.id.chipGsm) }
    private val chipWcdma by lazy { findViewById<Chip>(R.id.chipWcdma) }
    private val chipLte by lazy { findViewById<Chip>(R.id.chipLte) }
    private val chipNr by lazy { findViewById<Chip>(R.id.chipNr) }
    private val chipNoCoverage by lazy { findViewById<Chip>(R.id.chipNoCoverage) }
    private val chipDataCoverageOn by lazy { findViewById<Chip>(R.id.chipDataCoverageOn) }
    private val chipDataCoverageLimited by lazy { findViewById<Chip>(R.id.chipDataCoverageLimited) }
    private val chipDataCoverageNull by lazy { findViewById<Chip>(R.id.chipDataCoverageNull) }
    private val chipDataCoverageOff by lazy { findViewById<Chip>(R.id.chipDataCoverageOff) }
    private val chipVoiceCoverageOn by lazy { findViewById<Chip>(R.id.chipVoiceCoverageOn) }
    private val chipVoiceCoverageLimited by lazy { findViewById<Chip>(R.id.chipVoiceCoverageLimited) }
    private val chipVoiceCoverageNull by lazy { findViewById<Chip>(R.id.chipVoiceCoverageNull) }
    private val chipVoiceCoverageOff by lazy { findViewById<Chip>(R.id.chipVoiceCoverageOff) }
    private val chipSiganlDarkGreen by lazy { findViewById<Chip>(R.id.chipSignalDarkGreen) }
    private val chipSiganlGreen by lazy { findViewById<Chip>(R.id.chipSignalGreen) }
    private val chipSiganlYellow by lazy { findViewById<Chip>(R.id.chipSignalYellow) }
    private val chipSiganlOrange by lazy { findViewById<Chip>(R.id.chipSignalOrange) }
    private val chipSiganlRed by lazy { findViewById<Chip>(R.id.chipSignalRed) }
    private val chipSiganlBlack by lazy { findViewById<Chip>(R.id.chipSignalBlack) }
    private val chipMobilityStill by lazy { findViewById<Chip>(R.id.chipMobilityStill) }
    private val chipMobilityFoot by lazy { findViewById<Chip>(R.id.chipMobilityFoot) }
    private val chipMobilityWalking by lazy { findViewById<Chip>(R.id.chipMobilityWalking) }
    private val chipMobilityRunning by lazy { findViewById<Chip>(R.id.chipMobilityRunning) }
    private val chipMobilityBicycle by lazy { findViewById<Chip>(R.id.chipMobilityBicycle) }
    private val chipMobilityVehicle by lazy { findViewById<Chip>(R.id.chipMobilityVehicle) }
    private val chipMobilityUnknown by lazy { findViewById<Chip>(R.id.chipMobilityUnknown) }


    /**
     * Used when the panel is built in code; inflates the layout with this view as parent and
     * attaches it, so the children become descendants that findViewById can reach.
     */
    constructor(context: Context) : super(context) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.location_cell_filter_layout, this, true)

        // Must come after the inflate call, because initElements is the first code to resolve the
        // lazy widgets.
        initElements()
    }


    /**
     * Used when the panel is declared in an XML layout; same inflate-then-wire order as the other
     * constructors.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.location_cell_filter_layout, this, true)

        initElements()
    }

    /**
     * Adds a default style attribute; the setup is otherwise identical.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.location_cell_filter_layout, this, true)

        initElements()
    }

    /**
     * Attaches listeners: the two seek bars report a change only when the user lifts the finger,
     * while every chip reports on each toggle of its checked state.
     */
    private fun initElements() {
        locationCellElapsedTimeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Seeded from the bar's starting progress so that a touch released without moving logs
            // the current value instead of zero.
            private var progress: Int = locationCellElapsedTimeSeekBar.progress // get initial value (for releasing without changing)

            // Runs for every step, whether from the user or from code, since fromUser is ignored;
            // it only updates the label and the stored value, so dragging does not re-filter at
            // each step. For example, progress 45 shows "Elapsed Time: 45s".
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                this.progress = progress // save latest progress
                locationCellElapsedTimeTextView.text = "Elapsed Time: ${progress}s"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Notifies once per drag, after the final value has been stored.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Logger.info("ElapsedTime: $progress")
                notifyFilterChange()
            }

        })

        // Same pattern as the elapsed time bar; this bar's progress is the accuracy limit that
        // isLocationValid reads.
        locationCellAccuracySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            private var progress: Int = locationCellAccuracySeekBar.progress // get initial value (for releasing without changing)

            // A progress of 30 shows "Accuracy: 30m"; listeners are not told until the touch ends.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                this.progress = progress // save latest progress
                locationCellAccuracyTextView.text = "Accuracy: ${progress}m"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Logger.info("Accuracy: $progress")
                notifyFilterChange()
            }

        })

        // One shared listener serves all chips; it ignores which chip changed and whether it is
        // now checked, because isValid rereads every chip anyway.
        val checkedChangeListener = object: CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                notifyFilterChange()
            }
        }

        // Setting isChecked from code also triggers this listener, so listeners are notified once
        // for each chip whose state changes.
        chipGsm.setOnCheckedChangeListener(checkedChangeListener)
        chipWcdma.setOnCheckedChangeListener(checkedChangeListener)
        chipLte.setOnCheckedChangeListener(checkedChangeListener)
        chipNr.setOnCheckedChangeListener(checkedChangeListener)
        chipNoCoverage.setOnCheckedChangeListener(checkedChangeListener)
        chipDataCoverageOn.setOnCheckedChangeListener(checkedChangeListener)
        chipDataCoverageLimited.setOnCheckedChangeListener(checkedChangeListener)
        chipDataCoverageNull.setOnCheckedChangeListener(checkedChangeListener)
        chipDataCoverageOff.setOnCheckedChangeListener(checkedChangeListener)
        chipVoiceCoverageOn.setOnCheckedChangeListener(checkedChangeListener)
        chipVoiceCoverageLimited.setOnCheckedChangeListener(checkedChangeListener)
        chipVoiceCoverageNull.setOnCheckedChangeListener(checkedChangeListener)
        chipVoiceCoverageOff.setOnCheckedChangeListener(checkedChangeListener)
        chipSiganlDarkGreen.setOnCheckedChangeListener(checkedChangeListener)
        chipSiganlGreen.setOnCheckedChangeListener(checkedChangeListener)
        chipSiganlYellow.setOnCheckedChangeListener(checkedChangeListener)
        chipSiganlOrange.setOnCheckedChangeListener(checkedChangeListener)
        chipSiganlRed.setOnCheckedChangeListener(checkedChangeListener)
        chipSiganlBlack.setOnCheckedChangeListener(checkedChangeListener)
        chipMobilityStill.setOnCheckedChangeListener(checkedChangeListener)
        chipMobilityFoot.setOnCheckedChangeListener(checkedChangeListener)
        chipMobilityWalking.setOnCheckedChangeListener(checkedChangeListener)
        chipMobilityRunning.setOnCheckedChangeListener(checkedChangeListener)
        chipMobilityBicycle.setOnCheckedChangeListener(checkedChangeListener)
        chipMobilityVehicle.setOnCheckedChangeListener(checkedChangeListener)
        chipMobilityUnknown.setOnCheckedChangeListener(checkedChangeListener)

    }

    /**
     * Maps the signal strength to a colour bucket and accepts the record if that bucket's chip is
     * checked. The return inside the inner let leaves this method directly, so the elvis fallback
     * only runs when cellDataStat or its signal is null; such records count as no coverage and
     * pass only if the no-coverage chip is checked.
     */
    private fun isCellDbmValid(stat: LocationCellStat): Boolean {
        return stat.cellDataStat?.let { cellDataStat ->
            cellDataStat.signal?.let { signal ->
                val color = CellSignalColor.get(signal.dbm)
                return when (color) {
                    CellSignalColor.DarkGreen -> chipSiganlDarkGreen.isChecked
                    CellSignalColor.Green -> chipSiganlGreen.isChecked
                    CellSignalColor.Yellow -> chipSiganlYellow.isChecked
                    CellSignalColor.Orange -> chipSiganlOrange.isChecked
                    CellSignalColor.Red -> chipSiganlRed.isChecked
                    // None and Black share the black chip, so unchecking it hides both buckets.
                    CellSignalColor.None -> chipSiganlBlack.isChecked
                    CellSignalColor.Black -> chipSiganlBlack.isChecked
                }
            }
        } ?: chipNoCoverage.isChecked
    }

    /**
     * Records without cell data fall to the null branch and share the no-coverage chip with
     * isCellDbmValid, so that one chip admits or rejects them in both checks at once.
     */
    private fun isCellTypeValid(stat: LocationCellStat): Boolean {
        return when (stat.cellDataStat?.type) {
            CellTypeStat.GSM -> chipGsm.isChecked
            CellTypeStat.WCDMA -> chipWcdma.isChecked
            CellTypeStat.LTE -> chipLte.isChecked
            CellTypeStat.NR -> chipNr.isChecked
            // CDMA and UNKNOWN cells have no chip and are always rejected.
            CellTypeStat.CDMA -> false
            CellTypeStat.UNKNOWN -> false
            null -> chipNoCoverage.isChecked
        }
    }

    /**
     * All three checks must hold; evaluation stops at the first one that fails.
     */
    private fun isCellValid(stat: LocationCellStat): Boolean {
        return isCellTypeValid(stat) &&
                isCellDbmValid(stat) &&
                isCoverageValid(stat)
    }

    /**
     * Passes if either side is allowed. Example: data at COVERAGE_4G with Data On unchecked fails,
     * but voice at COVERAGE_LIMITED with Voice Limited checked still lets the record through.
     */
    private fun isCoverageValid(stat: LocationCellStat): Boolean {
        return isDataCoverageValid(stat) || isVoiceCoverageValid(stat)
    }

    /**
     * All four generation values share the Data On chip; SIM unavailable and unknown coverage are
     * always rejected.
     */
    private fun isDataCoverageValid(stat: LocationCellStat): Boolean {
        return when (stat.serviceState.dataCoverage) {
            CoverageStat.COVERAGE_SIM_UNAVAILABLE -> false
            CoverageStat.COVERAGE_UNKNOWN -> false
            CoverageStat.COVERAGE_NULL -> chipDataCoverageNull.isChecked
            CoverageStat.COVERAGE_OFF -> chipDataCoverageOff.isChecked
            CoverageStat.COVERAGE_LIMITED -> chipDataCoverageLimited.isChecked
            CoverageStat.COVERAGE_2G -> chipDataCoverageOn.isChecked
            CoverageStat.COVERAGE_3G -> chipDataCoverageOn.isChecked
            CoverageStat.COVERAGE_4G -> chipDataCoverageOn.isChecked
            CoverageStat.COVERAGE_5G -> chipDataCoverageOn.isChecked
        }
    }

    /**
     * Accepts the record when its accuracy is at most the accuracy seek bar's progress, which the
     * label shows as metres; the limit is inclusive, so accuracy 25 passes at progress 25 and
     * fails at 24.
     */
    private fun isLocationValid(stat: LocationCellStat): Boolean {
        return stat.locationStat.let { locationStat ->
            val elapsedTimeInMillis = locationStat.elapsedTimeInMillis
            locationCellElapsedTimeSeekBar.progress
            locationStat.accuracy <= locationCellAccuracySeekBar.progress
        }
    }

    /**
     * UNINITIALIZED and UNKNOWN both follow the Unknown chip; TILTING has no chip and is always
     * rejected.
     */
    private fun isMobilityValid(stat: LocationCellStat): Boolean {
        return when (stat.mobility) {
            MobilityStat.UNINITIALIZED -> chipMobilityUnknown.isChecked
            MobilityStat.UNKNOWN -> chipMobilityUnknown.isChecked
            MobilityStat.IN_VEHICLE -> chipMobilityVehicle.isChecked
            MobilityStat.ON_BICYCLE -> chipMobilityBicycle.isChecked
            MobilityStat.ON_FOOT -> chipMobilityFoot.isChecked
            MobilityStat.RUNNING -> chipMobilityRunning.isChecked
            MobilityStat.STILL -> chipMobilityStill.isChecked
            MobilityStat.WALKING -> chipMobilityWalking.isChecked
            MobilityStat.TILTING -> false
        }
    }

    /**
     * Mirrors isDataCoverageValid using the voice chips: SIM unavailable and unknown are rejected,
     * and every generation value follows Voice On.
     */
    private fun isVoiceCoverageValid(stat: LocationCellStat): Boolean {
        return when (stat.serviceState.voiceCoverage) {
            CoverageStat.COVERAGE_SIM_UNAVAILABLE -> false
            CoverageStat.COVERAGE_UNKNOWN -> false
            CoverageStat.COVERAGE_NULL -> chipVoiceCoverageNull.isChecked
            CoverageStat.COVERAGE_OFF -> chipVoiceCoverageOff.isChecked
            CoverageStat.COVERAGE_LIMITED -> chipVoiceCoverageLimited.isChecked
            CoverageStat.COVERAGE_2G -> chipVoiceCoverageOn.isChecked
            CoverageStat.COVERAGE_3G -> chipVoiceCoverageOn.isChecked
            CoverageStat.COVERAGE_4G -> chipVoiceCoverageOn.isChecked
            CoverageStat.COVERAGE_5G -> chipVoiceCoverageOn.isChecked
        }
    }

    /**
     * Callers use this through the Filter interface, once per record; checks run cell, then
     * mobility, then location, and stop at the first failure, so later checks are skipped for
     * rejected records.
     */
    override fun isValid(locationCellFilter: LocationCellStat): Boolean {
        return isCellValid(locationCellFilter) &&
                isMobilityValid(locationCellFilter) &&
                isLocationValid(locationCellFilter)
    }

    /**
     * Calls listeners in registration order on the caller's thread; for widget callbacks, that is
     * the thread delivering view events.
     */
    private fun notifyFilterChange() {
        listeners.forEach { listener ->
            listener.onFilterUpdated()
        }
    }

    /**
     * Adding a listener that is already present is ignored.
     */
    override fun addFilterChangeListener(listener: Filter.FilterChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    override fun removeFilterChangeListener(listener: Filter.FilterChangeListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }


}
