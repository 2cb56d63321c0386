/*
 * Shows a map behind a bottom-sheet backdrop that holds a ViewPager of daily summary pages, one
 * page for each of the last seven days. onCreate sets the layout, builds the pager adapter from a
 * date list computed off the main thread, half-expands the sheet and requests the map. When a page
 * is selected, or when the selected page finishes loading, that page's data goes to
 * onCurrentPageDataLoaded so a subclass can draw it on the map. latestCurrentItem holds the
 * selected position, so a rebuilt adapter reopens the same day after a filter change.
 */
package com.zalrobex.sdk.stats.view

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.view.location.cell.Filter
import com.zalrobex.sdk.stats.view.utils.BackdropDailySummaryView
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.location.WeplanLocationManager
import com.zalrobex.utils.logger.Logger
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.concurrent.Future
import kotlin.math.roundToInt

/**
 * Every subclass needs to add to its manifest this field
 *    <meta-data
 *       android:name="com.google.android.geo.API_KEY"
 *       android:value="YOUR_MAPS_API_KEY" />
 */
abstract class MapBackdropStatsActivity<MODEL, DATA, ADAPTER: RecyclerView.Adapter<*>>:
    AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
    Filter.FilterChangeListener {

    private val backdropContent by lazy { findViewById<LinearLayout>(R.id.backdropContentLayout) }
    private val drawerLayout by lazy { findViewById<DrawerLayout>(R.id.statDrawer) }
    /**
     * The menu is inflated once, on first access. Its filter action opens the drawer from the end
     * edge.
     */
    private val toolbar by lazy {
        (findViewById<Toolbar>(R.id.statToolbar)).apply {
            inflateMenu(R.menu.location_cell_filter)
            setOnMenuItemClickListener {
                return@setOnMenuItemClickListener when (it.itemId) {
                    R.id.action_open_filter -> {
                        drawerLayout.openDrawer(Gravity.END, true)
                        true
                    }
                    else -> false
                }
            }
        }
    }
    /**
     * The page listener is added only once, on first access. That first access is in onCreate,
     * through loadData, after setContentView.
     */
    private val viewpager by lazy {
        (findViewById<ViewPager>(R.id.statViewPager)).apply {
            // 8 dp is converted to pixels with this activity's density, so a density of 2.0 gives
            // a 16 px gap between pages.
            pageMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                resources.displayMetrics
            )
                .roundToInt()
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // If the page has not loaded yet, loadLocationData forwards nothing. The adapter's
                // pageLoaded callback forwards the data later, because this position is now
                // latestCurrentItem.
                override fun onPageSelected(position: Int) {
                    latestCurrentItem = position
                    loadLocationData(position)
                }

            })
        }
    }
    private val dailyContent by lazy {
        findViewById<View>(R.id.dailyContent)
    }
    /**
     * Holds the direction of the next move out of the half-expanded state. toogleBackdrop flips it
     * after each such move.
     */
    private var toogleContentUp = false
    /**
     * -1 means no page has been chosen yet. loadData then replaces it with the last index, which
     * is today's page.
     */
    var latestCurrentItem = -1

    /**
     * Pages are found by the position tag set in instantiateItem. Returns null when no attached
     * page carries that tag.
     */
    private fun getPage(position: Int = latestCurrentItem): BackdropDailySummaryView<MODEL, DATA, ADAPTER>? {
        return viewpager.findViewWithTag(position)
    }

    open val globalAggregation: Aggregation
        get() = Aggregation.Daily

    open val sectionAggregation: Aggregation
        get() = Aggregation.Hourly

    abstract val titleResource: Int

    abstract fun onCurrentPageDataLoaded(dataList: List<DATA>)

    /**
     * Assigned only in onMapReady, so reading it before the async map callback throws.
     */
    lateinit var map: GoogleMap

    /**
     * setContentView must come first, because the lazy views below look up ids in that layout.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.base_backdrop_stats_activity)

        this.toolbar.setTitle(titleResource)
        loadData(viewpager)
        FixedBottomSheetBehavior
            .from<LinearLayout>(backdropContent)
            .state = BottomSheetBehavior.STATE_HALF_EXPANDED

        val smf = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        smf.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap

        // With a density of 2.75 this is 220 px. The top padding moves the map's controls and
        // camera centre below that band.
        val topHeightOffset = 80.toPixels()
        this.map.setPadding(
            0,
            topHeightOffset,
            0,
            0
        )

        this.map.setOnMarkerClickListener(this)

        Logger.info("Map Ready!")

        // The camera moves to street-level zoom 17 only when a last location exists. A null
        // location leaves the default view.
        WeplanLocationManager.getLastLocation { location ->
            Logger.info("Map Location Ready!")

            location?.let {
                Logger.info("Map Location showing!")
                map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(it.latitude, it.longitude),
                        17f
                    )
                )
            }
        }
    }

    abstract override fun onMarkerClick(marker: Marker): Boolean

    override fun onFilterUpdated() {
        refreshData()
    }

    /**
     * Replaces the pager adapter, so every page is created again with the current filter.
     * latestCurrentItem keeps the selected day.
     */
    fun refreshData() {
        loadData(viewpager)
    }

    /**
     * Forwards nothing when the page is not attached or when its loadedData is still null.
     */
    private fun loadLocationData(position: Int) {
        Logger.info("Show Map load data")

        this.getPage(position)?.let {
            it.loadedData?.let { dataList ->
                Logger.info("Show Map data loaded")

                onCurrentPageDataLoaded(dataList)
            }
        } ?: Logger.info("Show Map data no info")
    }

    abstract val filter: Filter<MODEL>

    abstract fun createDailySummaryView(): BackdropDailySummaryView<MODEL, DATA, ADAPTER>

    /**
     * Creates one page per date. Each page gets the aggregations, the filter and the navigation
     * callbacks, and reports its position through pageLoaded when its data arrives.
     */
    class DailySummaryAdapter<MODEL, DATA, ADAPTER: RecyclerView.Adapter<*>>(
        private val createView: () -> BackdropDailySummaryView<MODEL, DATA, ADAPTER>,
        private val aggregationGlobal: Aggregation,
        private val aggregationSection: Aggregation,
        private val dateList: List<WeplanDate>,
        private val goPrevious: () -> Unit = {},
        private val goNext: () -> Unit = {},
        private val toogleBackdrop: () -> Unit,
        private val filter: Filter<MODEL>,
        private val pageLoaded: (Int) -> Unit) : PagerAdapter() {

        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        override fun getCount(): Int = dateList.count()

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            val daily = createView()
            daily.setNavigationCallbacks(goPrevious, goNext, toogleBackdrop)

            daily.setData(
                aggregationGlobal = aggregationGlobal,
                aggregationSection = aggregationSection,
                date = dateList[position],
                filter = filter,
                loadCompleted = {
                    pageLoaded(position)
                }
            )
            // The last page gets no forward arrow and the first page no back arrow. With a single
            // date, both arrows are disabled.
            if (position == dateList.size - 1) {
                daily.disableRight()
            }

            if (position == 0) {
                daily.disableLeft()
            }

            // getPage depends on this tag matching the page position.
            daily.tag = position
            container.addView(daily)

            return daily
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }
    }

    /**
     * Toogles the backdrop panel.
     */
    private fun toogleBackdrop() {
        // From collapsed or expanded the sheet returns to half-expanded. From any other state it
        // goes to collapsed and expanded in turn. Starting half-expanded with the flag false,
        // successive calls give collapsed, half, expanded, half.
        val behavior = FixedBottomSheetBehavior.from<LinearLayout>(backdropContent)
        val state = behavior.state

        if (state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        } else {

            if (toogleContentUp) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            toogleContentUp = toogleContentUp.not()
        }
    }

    /**
     * Returns the Future of the background date computation. The adapter itself is set later, in
     * the UI-thread callback.
     */
    private fun loadData(pager: ViewPager): Future<Unit> {

        return this.getLastNDayList {

            pager.adapter = DailySummaryAdapter(
                { createDailySummaryView() },
                globalAggregation,
                sectionAggregation,
                it,
                { pager.currentItem -= 1 },
                { pager.currentItem += 1 },
                { toogleBackdrop() },
                filter
            ) {
                // Only the selected page's completion reaches the map, so neighbouring pages that
                // load in the background don't replace its data.
                if (latestCurrentItem == it)
                    loadLocationData(it)
            }

            // Dates are sorted oldest first, so the last index, 6 for seven days, is today.
            if (latestCurrentItem < 0)
                latestCurrentItem = it.size - 1

            pager.currentItem = latestCurrentItem
        }
    }

    /**
     * Uses the system density, not this activity's resources.
     */
    private fun Int.toPixels() = (this * Resources.getSystem().displayMetrics.density).toInt()

    /**
     * With n = 7 the list holds today's start of day minus 0 through 6 days. Sorting by millis
     * puts the oldest date at index 0 and today last.
     */
    private fun getLastNDayList(n: Int = 7, callback: (List<WeplanDate>) -> Unit) = doAsync {

        val days = mutableListOf<WeplanDate>()

        var date = WeplanDateUtils.now().toLocalDate().withTimeAtStartOfDay()

        repeat(n) {
            days.add(WeplanDate(date.minusDays(it)))
        }

        val sortedDays = days.sortedBy { it.millis }

        // The callback touches the ViewPager, so it runs on the UI thread.
        uiThread {
            callback(sortedDays)
        }
    }
}
