/*
 * Shows a live device status screen with CPU usage and temperature, per-core info, memory, storage
 * and battery. While the activity is resumed, a listener is registered on a device snapshot
 * detector, and a single-thread scheduler asks that detector to refresh once a second. Each
 * snapshot the listener receives goes to loadInfo, which computes percentages and size strings
 * inside doAsync and then writes them into lazily found views inside uiThread. onPause unregisters
 * the listener and shuts the scheduler down, so refreshing is limited to the span between onResume
 * and onPause.
 */
package com.zalrobex.sdk.core.view.dashboard.device

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalrobex.sdk.core.R
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.CpuCoreAdapter
import com.zalrobex.weplansdk.DeviceSnapshot
import com.zalrobex.weplansdk.GridSpacingDecoration
import com.zalrobex.weplansdk.NamedConsumer
import com.zalrobex.weplansdk.SdkErrorType
import com.zalrobex.weplansdk.SdkEventDetector
import com.zalrobex.weplansdk.getDetectorProvider
import com.zalrobex.weplansdk.cores
import com.zalrobex.weplansdk.cpu
import com.zalrobex.weplansdk.free
import com.zalrobex.weplansdk.health
import com.zalrobex.weplansdk.level
import com.zalrobex.weplansdk.memory
import com.zalrobex.weplansdk.plugged
import com.zalrobex.weplansdk.readableName
import com.zalrobex.weplansdk.register
import com.zalrobex.weplansdk.status
import com.zalrobex.weplansdk.temperature
import com.zalrobex.weplansdk.total
import com.zalrobex.weplansdk.unregister
import com.zalrobex.weplansdk.usage
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class DeviceStatusActivity: AppCompatActivity() {

    /**
     * Runs on the scheduler's thread and only triggers a refresh; the new snapshot reaches the
     * screen through DeviceStatusListener, not through this task.
     */
    inner class RefreshTask: TimerTask() {
        override fun run() {
            Logger.info("Refreshing DeviceInfo")
            detector.refresh()
        }

    }

    /**
     * Null whenever refreshing is stopped; startRefresh checks it so a second onResume cannot
     * schedule the task twice.
     */
    private var scheduler: ScheduledExecutorService? = null
    private val overallCpuInfo: TextView by lazy { findViewById<TextView>(R.id.deviceOverallCpu) }
    private val overallCpuProgress: ProgressBar by lazy { findViewById<ProgressBar>(R.id.deviceOverallCpuProgress) }
    private val overallCpuTemp: TextView by lazy { findViewById<TextView>(R.id.deviceCpuTemp) }
    private val coreAdapter: CpuCoreAdapter by lazy { CpuCoreAdapter() }
    /**
     * Because lazy runs this block once, the adapter is bound and the decoration added exactly
     * once, on the access made in onCreate.
     */
    private val coreInfoRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.coreInfoListRecyclerView).apply {
        adapter = coreAdapter
        addItemDecoration(GridSpacingDecoration(2, 24))
    } }
    private val memoryUsed: TextView by lazy { findViewById<TextView>(R.id.deviceMemoryUsed) }
    private val memoryTotal: TextView by lazy { findViewById<TextView>(R.id.deviceMemoryTotal) }
    private val memoryUsage: TextView by lazy { findViewById<TextView>(R.id.deviceMemoryUsage) }
    private val memoryUsedProgress: ProgressBar by lazy { findViewById<ProgressBar>(R.id.deviceMemoryUsedProgress) }
    private val storageUsed: TextView by lazy { findViewById<TextView>(R.id.deviceStorageUsed) }
    private val storageTotal: TextView by lazy { findViewById<TextView>(R.id.deviceStorageTotal) }
    private val storageUsage: TextView by lazy { findViewById<TextView>(R.id.deviceStorageUsage) }
    private val storageUsedProgress: ProgressBar by lazy { findViewById<ProgressBar>(R.id.deviceStorageUsedProgress) }

    private val batteryPercentage: TextView by lazy { findViewById<TextView>(R.id.deviceBatteryPercentage) }
    private val batteryTemp: TextView by lazy { findViewById<TextView>(R.id.deviceBatteryTemp) }
    private val batteryPlugged: TextView by lazy { findViewById<TextView>(R.id.deviceBatteryPlugged) }
    private val batteryStatus: TextView by lazy { findViewById<TextView>(R.id.deviceBatteryStatus) }
    private val batteryHealth: TextView by lazy { findViewById<TextView>(R.id.deviceBatteryHealth) }
    /**
     * A single task instance, rescheduled on each new executor that startRefresh creates.
     */
    private val refreshTask = RefreshTask()
    /**
     * Resolved on first use, which is the register call in the first onResume.
     */
    private val detector: SdkEventDetector<DeviceSnapshot> by lazy { this.getDetectorProvider().getDeviceSnapshot() }
    private val listener: DeviceStatusListener by lazy { DeviceStatusListener() }

    /**
     * API 24 and later need an explicit mode flag; older versions only have the one-argument
     * overload.
     */
    private fun toHtml(rawString: String): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(rawString, Html.FROM_HTML_MODE_COMPACT)
        else Html.fromHtml(rawString)

    private fun loadInfo(snapshot: DeviceSnapshot) {
        doAsync {
            // Truncated toward zero, so a usage of 37.9 shows as 37%.
            val overallCpuInfoProgress = (snapshot.cpu.usage).toInt()
            val memoryUsedValue = snapshot.memory.total - snapshot.memory.free
            // Example: total 4,000,000,000 and free 1,000,000,000 give used 3,000,000,000, so 0.75
            // × 100 = 75. A zero total gives 0.0/0.0 = NaN, which toInt turns into 0.
            val percentMemoryUsed = ((memoryUsedValue.toDouble()/snapshot.memory.total.toDouble())*100.0).toInt()
            val rawMemoryUsed = formatMb(memoryUsedValue)
            val rawMemoryTotal = formatMb(snapshot.memory.total)

            val storageUsedValue = snapshot.storage.total - snapshot.storage.free
            val percentStorageUsed = ((storageUsedValue.toDouble()/snapshot.storage.total.toDouble())*100.0).toInt()
            val rawStorageUsed = formatGb(storageUsedValue)
            val rawStorageTotal = formatGb(snapshot.storage.total)

            this?.uiThread { activity ->
                activity.overallCpuInfo.text = "$overallCpuInfoProgress%"
                activity.overallCpuProgress.progress = overallCpuInfoProgress

                // A null temperature leaves the view untouched. A value of zero or less hides it
                // with INVISIBLE, which keeps its layout space. A value of 45300 is shown as
                // 45.3º.
                snapshot.cpu.temperature?.let { temperature ->
                    val temp = temperature.toDouble()
                    if (temp > 0.0) {
                        activity.overallCpuTemp.text = "${formatDecimal(temp/1000)}º"
                        activity.overallCpuTemp.visibility = View.VISIBLE
                    } else {
                        activity.overallCpuTemp.visibility = View.INVISIBLE
                    }
                }

                activity.coreAdapter.setCores(snapshot.cpu.cores)
                activity.memoryUsed.text = rawMemoryUsed
                activity.memoryTotal.text = rawMemoryTotal
                activity.memoryUsage.text = "$percentMemoryUsed%"
                activity.memoryUsedProgress.progress = percentMemoryUsed

                activity.storageUsed.text = rawStorageUsed
                activity.storageTotal.text = rawStorageTotal
                activity.storageUsage.text = "$percentStorageUsed%"
                activity.storageUsedProgress.progress = percentStorageUsed


                // The level is multiplied by 100 without rounding, so the text shows whatever
                // toString gives for the product.
                activity.batteryPercentage.text = "${snapshot.batteryInfo.level*100}%"
                activity.batteryTemp.text = "${snapshot.batteryInfo.temperature}º"

                // The formatted_default resource receives a label and a value, and the result is
                // parsed as HTML, so markup in the resource is rendered.
                val rawPlugged = activity.resources.getString(R.string.formatted_default, "Plugged", "${snapshot.batteryInfo.plugged.readableName}")
                activity.batteryPlugged.text = activity.toHtml(rawPlugged)

                val rawStatus = activity.resources.getString(R.string.formatted_default, "Status", "${snapshot.batteryInfo.status.readableName}")
                activity.batteryStatus.text = activity.toHtml(rawStatus)

                val rawHealth = activity.resources.getString(R.string.formatted_default, "Health", "${snapshot.batteryInfo.health.readableName}")
                activity.batteryHealth.text = activity.toHtml(rawHealth)
            }
        }
    }

    /**
     * Uses the default locale, so the decimal separator can be a comma. It keeps one digit, with
     * 45.25 becoming 45.3.
     */
    private fun formatDecimal(value: Double) = String.format("%.1f", value)

    private fun formatMb(wholeValue: Long): String {
        // Integer division truncates: 1,610,612,736 bytes gives 1536Mb, and anything under
        // 1,048,576 bytes gives 0Mb.
        return (wholeValue/1024/1024).toString() + "Mb"
    }

    private fun formatGb(wholeValue: Long): String {
        // Truncates as well: 1,610,612,736 bytes gives 1Gb, so storage under one gibibyte shows as
        // 0Gb.
        return (wholeValue/1024/1024/1024).toString() + "Gb"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any lazy view is touched, because findViewById finds nothing until the
        // layout is set.
        setContentView(R.layout.device_status_activity)
        // Accessing the lazy view sets up its adapter and decoration
        coreInfoRecyclerView
    }

    override fun onPause() {
        super.onPause()
        // Stops snapshot delivery first, then stops the periodic refresh that produces the
        // snapshots.
        detector.unregister(listener)
        stopRefresh()

    }

    override fun onResume() {
        super.onResume()
        // Registering before startRefresh means the first refresh, which runs with zero delay,
        // already has a listener.
        detector.register(listener)
        startRefresh()
    }

    private fun startRefresh() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor()
            // Runs at a fixed one-second rate. If a run overruns, the next run starts late rather
            // than concurrently.
            scheduler?.scheduleAtFixedRate(refreshTask, 0L, 1L, TimeUnit.SECONDS)
        }
    }

    private fun stopRefresh() {
        // shutdown cancels future periodic runs and lets a run in progress finish. Clearing the
        // field makes the next startRefresh build a fresh executor, since a shut-down one accepts
        // no new tasks.
        scheduler?.shutdown()
        scheduler = null
    }

    /**
     * Bridges detector events to the screen: register(error) does nothing here, and each snapshot
     * passed to setValue is handed to loadInfo.
     */
    inner class DeviceStatusListener : NamedConsumer<DeviceSnapshot> {

        override fun register(error: SdkErrorType) {
        }

        override fun setValue(event: DeviceSnapshot) {
            loadInfo(event)
        }

    }

}
