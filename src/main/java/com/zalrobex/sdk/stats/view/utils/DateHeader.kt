package com.zalrobex.sdk.stats.view.utils

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import com.zalrobex.utils.date.WeplanDate
import org.joda.time.format.DateTimeFormat
import org.zakariya.stickyheaders.SectioningAdapter
import java.util.Locale

/**
 * Section header of the stats lists: the section's date, as a day (Daily) or an hour (Hourly).
 * A click hands the date to the callback.
 */
abstract class DateHeader(
    parent: ViewGroup,
    private val callback: (WeplanDate) -> Unit,
    private val textView: TextView = TextView(parent.context)
) : SectioningAdapter.HeaderViewHolder(textView) {

    init {
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.setPadding(16, 8, 16, 8)
    }

    abstract fun format(date: WeplanDate): String

    fun bind(date: WeplanDate) {
        textView.text = format(date)
        textView.setOnClickListener { callback(date) }
    }

    class Daily(parent: ViewGroup, callback: (WeplanDate) -> Unit = {}) : DateHeader(parent, callback) {
        override fun format(date: WeplanDate): String =
            DateTimeFormat.forPattern("EEEE dd MMMM").print(date.millis).uppercase(Locale.getDefault())
    }

    class Hourly(parent: ViewGroup, callback: (WeplanDate) -> Unit = {}) : DateHeader(parent, callback) {
        override fun format(date: WeplanDate): String = DateTimeFormat.forPattern("HH:mm").print(date.millis)
    }
}
