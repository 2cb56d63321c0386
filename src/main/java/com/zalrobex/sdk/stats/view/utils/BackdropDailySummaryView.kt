package com.zalrobex.sdk.stats.view.utils

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.utils.date.WeplanDate
import org.joda.time.format.DateTimeFormat

/**
 * One day's page of a map screen's bottom sheet: the day bar (previous, day, next, and a button
 * that raises or lowers the sheet) over the list of the day's rows that pass the filter. The rows
 * last loaded stay in loadedData for the map.
 */
abstract class BackdropDailySummaryView<MODEL, DATA, ADAPTER : RecyclerView.Adapter<*>>(context: Context) : LinearLayout(context) {

    private val previous = Button(context).apply { text = "<" }
    private val next = Button(context).apply { text = ">" }
    private val toggle = Button(context).apply { text = "↕" }
    private val day = TextView(context).apply { gravity = Gravity.CENTER }
    val recyclerView = RecyclerView(context)

    var loadedData: List<DATA>? = null
        private set

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(previous)
            addView(day, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(toggle)
            addView(next)
        })
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    abstract fun getAdapter(aggregationSection: Aggregation, dataList: List<DATA>): ADAPTER

    abstract fun getData(
        aggregationGlobal: Aggregation,
        aggregationSection: Aggregation,
        date: WeplanDate,
        filter: Filter<MODEL>,
        callback: (List<DATA>) -> Unit
    )

    fun setNavigationCallbacks(goPrevious: () -> Unit, goNext: () -> Unit, toogleBackdrop: () -> Unit) {
        previous.setOnClickListener { goPrevious() }
        next.setOnClickListener { goNext() }
        toggle.setOnClickListener { toogleBackdrop() }
    }

    fun setData(
        aggregationGlobal: Aggregation,
        aggregationSection: Aggregation,
        date: WeplanDate,
        filter: Filter<MODEL>,
        loadCompleted: () -> Unit
    ) {
        day.text = DateTimeFormat.forPattern("EEEE dd MMMM").print(date.millis)
        recyclerView.layoutManager = LinearLayoutManager(context)
        getData(aggregationGlobal, aggregationSection, date, filter) { dataList ->
            loadedData = dataList
            recyclerView.adapter = getAdapter(aggregationSection, dataList)
            loadCompleted()
        }
    }

    fun disableLeft() {
        previous.isEnabled = false
    }

    fun disableRight() {
        next.isEnabled = false
    }
}
