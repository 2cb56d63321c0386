/*
 * Builds a stats screen that pages through the last seven days, oldest first. onCreate inflates
 * the layout, sets the toolbar title from the subclass, and hands the pager a DailySummaryAdapter.
 * Each page is a fresh view from createDailySummaryView, given the two aggregations and its day. A
 * page listener keeps the selected index in latestCurrentItem, so refreshData rebuilds the adapter
 * and returns to the same day.
 */
package com.zalrobex.sdk.stats.view

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

abstract class BaseStatsActivity<DATA, ADAPTER: RecyclerView.Adapter<*>>: AppCompatActivity() {

    val topContainer by lazy { findViewById<LinearLayout>(R.id.activityTopContainer) }

    private val toolbar by lazy { findViewById<Toolbar>(R.id.statToolbar) }

    abstract fun getTitleResource():Int

    /**
     * Stays -1 until the first load sets it to the newest page.
     */
    var latestCurrentItem:Int = -1

    private val dailyContent by lazy {
        findViewById<View>(R.id.dailyContent)
    }

    /**
     * The lazy body runs once, so the listener is attached once, however often refreshData is
     * called.
     */
    private val viewpager by lazy {
        val item = findViewById<ViewPager>(R.id.statViewPager)
        // Converts 8dp to whole pixels; at a density of 2.0 this gives 16px.
        val pageMargin = Math.round(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8F,
            item.resources.displayMetrics))
        item.pageMargin = pageMargin
        item.setPageMarginDrawable(R.color.statTitle)
        // Remembers the selected page so a reload keeps the same day
        item.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                latestCurrentItem = position
            }
        })
        item
    }

    open val globalAggregation: Aggregation
        get() = Aggregation.Daily

    open val sectionAggregation: Aggregation
        get() = Aggregation.Hourly

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the lazy toolbar and viewpager are first read, since their lookups need
        // this layout.
        setContentView(R.layout.base_stats_activity)
        toolbar.setTitle(getTitleResource())
        loadData(viewpager)
    }

    private fun loadData(
        pager: ViewPager
    ) = getLastNDayList { dayList ->
            pager.adapter = DailySummaryAdapter({ createDailySummaryView() },
                    globalAggregation,
                    sectionAggregation,
                    dayList,
                    { pager.currentItem -= 1 },
                    { pager.currentItem += 1 },
            )
            // On the first load this picks the last index; with seven days that is 6, which holds
            // today.
            if (latestCurrentItem < 0) latestCurrentItem = dayList.size - 1
            pager.currentItem = latestCurrentItem
        }

    private fun getLastNDayList(
        n: Int = 7,
        callback: (List<WeplanDate>) -> Unit
    ) = doAsync {
        // Today, cut to the start of the day, is the base that each earlier entry is counted back
        // from.
        var date = WeplanDateUtils.now().toLocalDate()
        date = date.withTimeAtStartOfDay()

        val list = ArrayList<WeplanDate>(n)
        var i = 0
        // i runs from 0 to n-1, so with n = 7 this adds today, then today minus 1, down to today
        // minus 6.
        while (i < n) {
            list.add(WeplanDate(date.minusDays(i)))
            i++
        }
        // Reverses the newest-first build order, so index 0 is the oldest day and the last index
        // is today.
        val dayList = list.sortedBy { it.millis }
        uiThread { callback(dayList) }
    }

    abstract fun createDailySummaryView(): DailySummaryView<@JvmWildcard DATA, ADAPTER>

    fun refreshData() {
        loadData(viewpager)
    }

    class DailySummaryAdapter<DATA, ADAPTER: RecyclerView.Adapter<*>>(
        private val createView: () -> DailySummaryView<DATA, ADAPTER>,
        private val aggregationGlobal: Aggregation,
        private val aggregationSection: Aggregation,
        private val dateList: List<WeplanDate>,
        private val goPrevious: () -> Unit = {},
        private val goNext: () -> Unit = { })
            : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun getCount(): Int {
            return dateList.size
        }

        // Builds a new view for every page it is asked for. Only the first page calls disableLeft
        // and only the last calls disableRight; with one day, that page calls both.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val dailySummary = createView()
            dailySummary.setNavigationCallbacks(goPrevious, goNext)
            dailySummary.setData(aggregationGlobal,
                    aggregationSection,
                    dateList[position])
            if (position == dateList.size - 1) {
                dailySummary.disableRight()
            }
            if (position == 0) {
                dailySummary.disableLeft()
            }
            container.addView(dailySummary)
            return dailySummary
        }

        // Identity works here because instantiateItem returns the view itself as the page key.
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

    }
}
