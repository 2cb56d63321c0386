/*
 * Shows one row per CPU core in a RecyclerView, built from SignalLevel entries. setCores replaces
 * the adapter's list with a copy sorted by levelIndex and redraws every row. Each holder then
 * fills its text views and progress bar from one entry. Frequencies are divided by 1000 and shown
 * as MHz. The temperature text is written only when signalStrength is non-null.
 */
package com.zalrobex.weplansdk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalrobex.sdk.core.R

class CpuCoreAdapter : RecyclerView.Adapter<CpuCoreAdapter.CpuCoreViewHolder>() {

    /**
     * Belongs to the adapter and is refilled in place by setCores, so getItemCount and
     * onBindViewHolder always read the latest sorted list.
     */
    private val cores = arrayListOf<SignalLevel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CpuCoreViewHolder =
        CpuCoreViewHolder(parent)

    override fun onBindViewHolder(holder: CpuCoreViewHolder, position: Int) {
        holder.bind(cores[position])
    }

    fun setCores(currentCoreInfoStatusList: List<SignalLevel>) {
        cores.clear()
        // sortedWith returns a new list and leaves the caller's list unchanged. Duplicate indexes
        // are kept, and because the sort is stable they stay in their input order.
        cores.addAll(currentCoreInfoStatusList.sortedWith(CpuCoreComparator()))
        // Every row is redrawn, because no diff is computed between the old list and the new one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = cores.size

    class CpuCoreViewHolder(
        parent: ViewGroup,
        view: View = LayoutInflater.from(parent.context).inflate(R.layout.cpu_core_item, parent, false)
    ) : RecyclerView.ViewHolder(view) {
        private val cpuIndex: TextView = view.findViewById<TextView>(R.id.cpuIndex)
        private val cpuMinFreq: TextView = view.findViewById<TextView>(R.id.cpuMinFreq)
        private val cpuCurrentFreq: TextView = view.findViewById<TextView>(R.id.cpuCurrentFreq)
        private val cpuMaxFreq: TextView = view.findViewById<TextView>(R.id.cpuMaxFreq)
        private val cpuPercentage: TextView = view.findViewById<TextView>(R.id.cpuPercentage)
        private val coreCpuProgress: ProgressBar = view.findViewById<ProgressBar>(R.id.coreCpuProgress)
        private val cpuTemp: TextView = view.findViewById<TextView>(R.id.cpuTemp)

        fun bind(cpuCore: SignalLevel) {
            // levelIndex is shown one-based, so index 0 is labelled "Core 1".
            cpuIndex.text = "Core ${cpuCore.levelIndex + 1}"
            cpuMinFreq.text = formatFreq(cpuCore.minValue)
            cpuCurrentFreq.text = formatFreq(cpuCore.value)
            cpuMaxFreq.text = formatFreq(cpuCore.maxValue)
            // toInt drops the fraction, so 73.9 becomes 73, and that one value drives both the
            // label and the progress bar.
            val percentageValue = cpuCore.percentage.toInt()
            cpuPercentage.text = "${percentageValue}%"
            coreCpuProgress.progress = percentageValue
            cpuCore.signalStrength?.let {
                // Integer division by 1000, so a reading of 45600 is shown as "45º".
                cpuTemp.text = "${it.toInt()/1000}\u00ba"
            }
        }

        private fun formatFreq(freq: Int): String {
            // Integer division drops the remainder, so 1800500 becomes "1800MHz".
            return "${freq/1000}MHz"
        }
    }

    class CpuCoreComparator : Comparator<SignalLevel> {
        override fun compare(o1: SignalLevel, o2: SignalLevel): Int {
            return compareValues(o1.levelIndex, o2.levelIndex)
        }
    }

}
