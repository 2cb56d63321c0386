/*
 * Shows the cell status of each SIM slot in a ViewPager, fed by SDK SIM events and redrawn once a
 * second while the screen is resumed. onResume pushes the current data into the adapter, moves the
 * pager to the slot of the first active subscription, registers the event listener and starts the
 * periodic refresh. onPause removes the listener and stops the refresh. The lazy adapter attaches
 * itself to the ViewPager on first access, which happens only after setContentView in onCreate.
 */
package com.zalrobex.sdk.core.view.dashboard.cell

import android.os.Bundle
import android.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.zalrobex.sdk.core.R
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.EventSource2
import com.zalrobex.weplansdk.EventSource3
import com.zalrobex.weplansdk.NamedConsumer
import com.zalrobex.weplansdk.SdkErrorType
import com.zalrobex.weplansdk.SdkSimEvent
import com.zalrobex.weplansdk.SimSlotPagerAdapter
import com.zalrobex.weplansdk.getDetectorProvider
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class CellStatusActivity: AppCompatActivity() {

    private val toolbar: Toolbar by lazy {
        findViewById<Toolbar>(R.id.cellStatusToolbar)
    }

    private val viewPager: ViewPager by lazy {
        findViewById<ViewPager>(R.id.cellStatusSlotViewPager)
    }

    /**
     * Errors passed to register are ignored; each received event set replaces the adapter's
     * events.
     */
    private val eventObserver: NamedConsumer<EventSource3<SdkSimEvent>> by lazy {
        object: NamedConsumer<EventSource3<SdkSimEvent>> {
            override fun register(error: SdkErrorType) {}

            override fun setValue(value: EventSource3<SdkSimEvent>) {
                Logger.info("Event Received: $value")
                adapter.updateEvents(value)
            }
        }
    }

    private val dataSource: EventSource2<SdkSimEvent> by lazy {
        this@CellStatusActivity.getDetectorProvider().getSdkSimEvent()
    }

    /**
     * Null means no refresh is running; startRefresh and stopRefresh use this to switch the
     * refresh on and off.
     */
    private var executor: ScheduledExecutorService? = null

    private val adapter: SimSlotPagerAdapter by lazy {
        val adapter = SimSlotPagerAdapter(this@CellStatusActivity)
        viewPager.setAdapter(adapter)
        adapter
    }

    inner class SignalRefreshTask(): TimerTask() {
        override fun run() {
            Logger.info("Refreshing SignalStrength !!")
            refreshData()
        }
    }

    /**
     * One task instance is reused by every executor created across resume cycles.
     */
    private val refreshTask = SignalRefreshTask()

    private fun refreshData() {
        // The task runs on the executor thread, so the adapter refresh is posted to the main
        // thread.
        runOnUiThread { adapter.refresh() }
    }

    private fun startRefresh() {
        // Keeps a repeated resume from starting a second executor.
        if (executor != null) return

        executor = Executors.newSingleThreadScheduledExecutor()
        // Refreshes once a second, starting immediately. adapter.refresh is posted from the
        // executor thread to the main thread.
        executor?.scheduleAtFixedRate(refreshTask, 0L, 1L, TimeUnit.SECONDS)
    }

    private fun stopRefresh() {
        // shutdown stops further scheduled runs; a run already in progress can still post one more
        // refresh.
        executor?.shutdown()
        executor = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cell_status_activity)
    }

    override fun onPause() {
        super.onPause()
        dataSource.removeListener(eventObserver)
        stopRefresh()
    }

    override fun onResume() {
        super.onResume()
        // When no data is available yet, the initial update and the slot selection are skipped and
        // the listener supplies later data.
        dataSource.getCurrentData()?.let { data ->
            adapter.updateEvents(data) {
                // Runs after the update. Comparing with true also skips an isActive result that is
                // null. Slot index 1 selects page 1 without animation.
                data.events.firstOrNull { it.subscription.isActive() == true }?.also { event ->
                    event.subscription.slotIndex.let { index ->
                        Logger.info("Slot: $index")
                        viewPager.setCurrentItem(index, false)
                    }
                }
            }
        }
        // Registered after the initial update, so later events replace the data shown from
        // getCurrentData.
        dataSource.addListener(eventObserver)
        startRefresh()
    }

}
