/*
 * Adds a filter bar of cell-type checkboxes and a signal-metric spinner on top of a base stats
 * screen. onCreate inflates the selector layout into topContainer, forces the spinner to be built,
 * and attaches one listener to all five checkboxes, so any toggle or spinner selection calls
 * refreshData. cellTypeFilter and currentSignalStrengthFilter read the widgets' current state each
 * time they are invoked. Because the views are looked up lazily, nothing may touch them before the
 * selector layout has been inflated.
 */
package com.zalrobex.sdk.stats.view.cell

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.cell.CellTypeStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellGsmSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellLteSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellWcdmaSignalStat
import com.zalrobex.sdk.stats.view.BaseStatsActivity
import kotlin.math.abs

internal abstract class CellStatsActivity<DATA, ADAPTER: RecyclerView.Adapter<*>> :
    BaseStatsActivity<DATA, ADAPTER>() {

    /**
     * These lookups only succeed after cell_selector_view is inflated; an earlier access gets null
     * from findViewById and the !! throws.
     */
    private val checkboxCdma: CheckBox by lazy { findViewById<CheckBox>(R.id.cellCDMACheckbox)!! }
    private val checkboxGsm: CheckBox by lazy { findViewById<CheckBox>(R.id.cellGSMCheckbox)!! }
    private val checkboxWcdma: CheckBox by lazy { findViewById<CheckBox>(R.id.cellWCDMACheckbox)!! }
    private val checkboxLte: CheckBox by lazy { findViewById<CheckBox>(R.id.cellLTECheckbox)!! }
    private val checkboxNr: CheckBox by lazy { findViewById<CheckBox>(R.id.cellNRCheckbox)!! }
    /**
     * The first access also installs the adapter and the selection listener, which is why
     * addCellFilter touches the spinner once.
     */
    private val spinner: AppCompatSpinner by lazy {
        (findViewById<View>(R.id.cellSignalStrengthSpinner) as AppCompatSpinner).apply {
            adapter = ArrayAdapter(
                context,
                R.layout.simple_spinner_end_item,
                SignalStrengthTypes.spinnerValues.map { it.readableName }
            ).apply {
                setDropDownViewResource(R.layout.simple_spinner_end_item)
            }
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    refreshData()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    /**
     * UNKNOWN is always rejected; every other type passes only while its checkbox is checked at
     * the moment of the call.
     */
    val cellTypeFilter: (CellTypeStat) -> Boolean = { type ->
        when (type) {
            CellTypeStat.UNKNOWN -> false
            CellTypeStat.CDMA -> checkboxCdma.isChecked
            CellTypeStat.GSM -> checkboxGsm.isChecked
            CellTypeStat.WCDMA -> checkboxWcdma.isChecked
            CellTypeStat.LTE -> checkboxLte.isChecked
            CellTypeStat.NR -> checkboxNr.isChecked
        }
    }

    /**
     * Returns the metric chosen in the spinner for one signal stat; a stat whose type lacks that
     * metric yields Int.MAX_VALUE.
     */
    val currentSignalStrengthFilter: (CellSignalStat) -> Int = { signalStat ->
        when (SignalStrengthTypes.spinnerValues[spinner.selectedItemPosition]) {
            // The sign is forced non-positive whatever is stored: both 85 and -85 give -85.
            SignalStrengthTypes.DBM -> -abs(signalStat.dbm)
            SignalStrengthTypes.ASU -> signalStat.asuLevel
            SignalStrengthTypes.RSRP -> if (signalStat is CellLteSignalStat) signalStat.rsrp else Int.MAX_VALUE
            SignalStrengthTypes.RSSNR -> if (signalStat is CellLteSignalStat) signalStat.rssnr else Int.MAX_VALUE
            SignalStrengthTypes.CQI -> if (signalStat is CellLteSignalStat) signalStat.cqi else Int.MAX_VALUE
            // Despite its name, this entry also reads GSM timing advance, matching its "gsm, lte"
            // label.
            SignalStrengthTypes.TA_LTE -> when (signalStat) {
                is CellLteSignalStat -> signalStat.timingAdvance
                is CellGsmSignalStat -> signalStat.timingAdvance
                else -> Int.MAX_VALUE
            }
            // Both GSM and WCDMA carry a bit error rate; LTE and other types fall through to
            // Int.MAX_VALUE.
            SignalStrengthTypes.BIT_ERROR_RATE -> when (signalStat) {
                is CellGsmSignalStat -> signalStat.bitErrorRate
                is CellWcdmaSignalStat -> signalStat.bitErrorRate
                else -> Int.MAX_VALUE
            }
            SignalStrengthTypes.RSCP -> if (signalStat is CellWcdmaSignalStat) signalStat.rscp else Int.MAX_VALUE
            SignalStrengthTypes.RSSI -> if (signalStat is CellWcdmaSignalStat) signalStat.rssi else Int.MAX_VALUE
            SignalStrengthTypes.ECNO -> if (signalStat is CellWcdmaSignalStat) signalStat.ecNo else Int.MAX_VALUE
        }
    }

    /**
     * The layout must be inflated before any checkbox or the spinner is read, because their lazy
     * lookups depend on it.
     */
    private fun addCellFilter() {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.cell_selector_view, topContainer, true)

        // Ensure initialization
        spinner

        // A single listener is shared by all five checkboxes, and both its arguments are ignored;
        // any change triggers a full refresh.
        CompoundButton.OnCheckedChangeListener { _, _ ->
            refreshData()
        }.also {
            checkboxCdma.setOnCheckedChangeListener(it)
            checkboxGsm.setOnCheckedChangeListener(it)
            checkboxWcdma.setOnCheckedChangeListener(it)
            checkboxLte.setOnCheckedChangeListener(it)
            checkboxNr.setOnCheckedChangeListener(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per creation, after the base class's own setup.
        addCellFilter()
    }

    /**
     * readableName is the text shown for each entry in the spinner.
     */
    protected enum class SignalStrengthTypes(val readableName: String) {
        DBM("dbm"),
        ASU("asu"),
        RSRP("rsrp (lte)"),
        RSSNR("rssnr (lte)"),
        CQI("cqi (lte)") ,
        TA_LTE("ta (gsm, lte)"),
        //WCDMA only
        RSCP("rscp (umts)"),
        RSSI("rssi (umts)"),
        ECNO("ecno (umts)"),
        BIT_ERROR_RATE("ber (gsm, umts)"),
        ;

        companion object {
            /**
             * This list, not the enum's declaration order, defines spinner positions; reordering
             * it changes which metric each position selects.
             */
            val spinnerValues = listOf(
                DBM, ASU,
                RSRP, RSSNR, CQI, TA_LTE,
                RSCP, RSSI, ECNO, BIT_ERROR_RATE
            )
        }
    }
}
