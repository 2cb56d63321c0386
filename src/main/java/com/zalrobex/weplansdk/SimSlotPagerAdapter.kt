/*
 * Shows one page per SIM subscription in a ViewPager, ordered by slot index. updateEvents runs on
 * the main thread. It rebuilds the subscription list and all pages only when the slot,
 * subscription and state key changes; otherwise it updates just the page of the latest event.
 * instantiateItem attaches the prebuilt page for a position. getItemPosition returns
 * POSITION_NONE, so the pager drops and re-attaches every page after notifyDataSetChanged.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.zalrobex.utils.logger.Logger

class SimSlotPagerAdapter(
    private val context: Context
) : PagerAdapter() {

    private var subscriptions = listOf<SimConnectionInfo>()
    /**
     * Keyed by subscription and filled only by updateEvents; instantiateItem expects a page here
     * for every position.
     */
    private val pages = hashMapOf<SimConnectionInfo, SimSlotPage>()

    private fun createPage(): SimSlotPage = SimSlotPage(context = context)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Throws if updateEvents has not built a page for this position's subscription.
        val page = pages[subscriptions[position]]!!
        pages[subscriptions[position]] = page
        container.addView(page)
        return page
    }

    private var lastKey: String = ""

    fun refresh() {
        // Runs on the main thread, where the page views live.
        Handler(Looper.getMainLooper()).post {
            pages.values.forEach {
                it.loadNeighbouringCells()
            }
        }
    }

    // Describes the current set of SIM slots so pages are only rebuilt when it changes
    private fun buildKey(event: EventSource3<SdkSimEvent>): String {
        return buildString {
            event.events
                .sortedBy { it.subscription.slotIndex }
                .map { it.subscription }
                .forEach {
                    // For example, slot index 0 with subscription id 5 adds "0-5-", then the SIM
                    // state and an underscore.
                    append("${it.slotIndex}-${it.subscriptionId}-${it.simState}_")
                }
        }
    }

    fun updateEvents(
        event: EventSource3<SdkSimEvent>,
        callback: () -> Unit = {}
    ) {
        Handler(Looper.getMainLooper()).post {
            val subscriptions = event.events
            // Logs the incoming event count against the current page count.
            Logger.info("Update events: ${subscriptions.size} -> $count")

            val currentKey = buildKey(event)
            if (currentKey != lastKey) {
                // Sorted by slot index so positions match the order used by buildKey.
                this.subscriptions = subscriptions.map { it.subscription }.sortedWith { o1, o2 ->
                    compareValues(o1.slotIndex, o2.slotIndex)
                }
                pages.clear()
                // Pages are built from the unsorted events; the map is keyed by subscription, so
                // the order does not matter here.
                subscriptions.forEach {
                    val page = createPage()
                    page.updateSnapshot(it)
                    pages[it.subscription] = page
                }
                lastKey = currentKey

                notifyDataSetChanged()
            } else {
                // The slot set is unchanged, so only the latest event's page is refreshed; an
                // event whose subscription has no page is ignored.
                event.latestEvent?.let {
                    pages[it.subscription]?.updateSnapshot(it)
                }
            }

            // The callback runs after either branch, still on the main thread.
            callback()
        }
    }


    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int = subscriptions.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        val sub = subscriptions[position]
        // The slot index is shown one-based, so slot 0 reads as "Slot 1".
        return "Slot ${sub.slotIndex + 1} (${sub.carrierName})"
    }
}
