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
 * One day's page of a stats screen: a bar with the day and arrows to the previous and next day,
 * over the list that the subclass loads (getData) and shows (getAdapter).
 */
abstract class DailySummaryView<out DATA, ADAPTER : RecyclerView.Adapter<*>>(context: Context) : LinearLayout(context) {

    private val previous = Button(context).apply { text = "<" }
    private val next = Button(context).apply { text = ">" }
    private val day = TextView(context).apply { gravity = Gravity.CENTER }
    val recyclerView = RecyclerView(context)

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(previous)
            addView(day, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(next)
        })
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    abstract fun getAdapter(aggregationSection: Aggregation, dataList: List<@UnsafeVariance DATA>): ADAPTER

    abstract fun getData(
        aggregationGlobal: Aggregation,
        aggregationSection: Aggregation,
        date: WeplanDate,
        callback: (List<DATA>) -> Unit
    )

    open fun getSummaryLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    fun setNavigationCallbacks(goPrevious: () -> Unit, goNext: () -> Unit) {
        previous.setOnClickListener { goPrevious() }
        next.setOnClickListener { goNext() }
    }

    fun setData(aggregationGlobal: Aggregation, aggregationSection: Aggregation, date: WeplanDate) {
        day.text = DateTimeFormat.forPattern("EEEE dd MMMM").print(date.millis)
        recyclerView.layoutManager = getSummaryLayoutManager()
        getData(aggregationGlobal, aggregationSection, date) { dataList ->
            recyclerView.adapter = getAdapter(aggregationSection, dataList)
        }
    }

    fun disableLeft() {
        previous.isEnabled = false
    }

    fun disableRight() {
        next.isEnabled = false
    }
}
