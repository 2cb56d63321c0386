/*
 * Lists every dashboard tile. Each constant binds a string id, a drawable, a title string, a
 * background colour and the activity class that a tap should start. The companion object holds the
 * grid settings shared by the dashboard: by default four columns and all constants in declaration
 * order. Only updateItems can replace these settings. Because DashboardStatsView reads both values
 * when it builds its grid, updateItems has to run before initStats to take effect. get and getById
 * turn stored id strings back into constants.
 */
package com.zalrobex.sdk.stats.view.dashboard

import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.view.call.CallActivity
import com.zalrobex.sdk.stats.view.cell.data.CellDataActivity
import com.zalrobex.sdk.stats.view.cell.snapshot.NetworkCellActivity
import com.zalrobex.sdk.stats.view.coverage.CoverageTimeActivity
import com.zalrobex.sdk.stats.view.data.GlobalDataUsageStatActivity
import com.zalrobex.sdk.stats.view.indoor.IndoorActivity
import com.zalrobex.sdk.stats.view.location.cell.LocationCellActivity
import com.zalrobex.sdk.stats.view.network.devices.NetworkDevicesActivity
import com.zalrobex.sdk.stats.view.ping.PingActivity
import com.zalrobex.sdk.stats.view.route.CellStatusRouteActivity
import com.zalrobex.sdk.stats.view.route.DeviceStatusRouteActivity
import com.zalrobex.sdk.stats.view.throughput.global.GlobalThroughputActivity
import com.zalrobex.sdk.stats.view.throughput.speedtest.SpeedTestActivity
import com.zalrobex.sdk.stats.view.video.VideoStatActivity
import com.zalrobex.sdk.stats.view.web.WebStatActivity

/**
 * id is the lookup key for get and getById, independent of the constant's name. If two constants
 * shared an id, getById would always return the one declared first.
 */
enum class KpiStat(val id: String, val logoResourceId: Int, val nameResourceId: Int, val backgroundColorResourceId: Int, val clazz: Class<*>) {

    GlobalThroughput(id = "GlobalThroughput",
        logoResourceId = R.drawable.ic_cloud_download,
        nameResourceId = R.string.stat_global_throughput,
        backgroundColorResourceId = R.color.statThroughput,
        clazz = GlobalThroughputActivity::class.java),
    /**
     * It has the same icon and colour as GlobalThroughput, so only the title tells the two tiles
     * apart.
     */
    SpeedTest(id = "SpeedTest",
        logoResourceId = R.drawable.ic_cloud_download,
        nameResourceId = R.string.stat_speedtest,
        backgroundColorResourceId = R.color.statThroughput,
        clazz = SpeedTestActivity::class.java),
    Ping(id = "Ping",
        logoResourceId = R.drawable.ic_wifi,
        nameResourceId = R.string.stat_ping,
        backgroundColorResourceId = R.color.statPing,
        clazz = PingActivity::class.java),
    /**
     * ic_network_cell is also used by CellData, CellSnapshot and NetworkUsage.
     */
    CoverageTime(id = "CoverageTime",
        logoResourceId = R.drawable.ic_network_cell,
        nameResourceId = R.string.stat_coverage_time,
        backgroundColorResourceId = R.color.statCoverageTime,
        clazz = CoverageTimeActivity::class.java),
    Call(id = "Call",
        logoResourceId = R.drawable.ic_call,
        nameResourceId = R.string.stat_call,
        backgroundColorResourceId = R.color.statCall,
        clazz = CallActivity::class.java),
    CellData(id = "CellData",
        logoResourceId = R.drawable.ic_network_cell,
        nameResourceId = R.string.stat_cell_data,
        backgroundColorResourceId = R.color.statCell,
        clazz = CellDataActivity::class.java),
    CellSnapshot(id = "CellSnapshot",
        logoResourceId = R.drawable.ic_network_cell,
        nameResourceId = R.string.stat_cell_snapshot,
        backgroundColorResourceId = R.color.statCell,
        clazz = NetworkCellActivity::class.java),
    Indoor(id = "Indoor",
        logoResourceId = R.drawable.ic_indoor_outdoor,
        nameResourceId = R.string.stat_indoor_outdoor,
        backgroundColorResourceId = R.color.statIndoor,
        clazz = IndoorActivity::class.java),
    NetworkDevices(id = "NetworkDevices",
        logoResourceId = R.drawable.ic_screen_on,
        nameResourceId = R.string.stat_network_devices,
        backgroundColorResourceId = R.color.networkDevices,
        clazz = NetworkDevicesActivity::class.java),
    VideoAnalysis(id = "VideoAnalysis",
        logoResourceId = R.drawable.ic_movie,
        nameResourceId = R.string.stat_video_analysis,
        backgroundColorResourceId = R.color.videoAnalysis,
        clazz = VideoStatActivity::class.java),
    LocationCell(id = "LocationCell",
        logoResourceId = R.drawable.ic_not_listed_location,
        nameResourceId = R.string.stat_location_cell,
        backgroundColorResourceId = R.color.locationCell,
        clazz = LocationCellActivity::class.java),
    CellStatus(id = "CellStatus",
        logoResourceId = R.drawable.ic_sim,
        nameResourceId = R.string.stat_cell_status,
        backgroundColorResourceId = R.color.statCellStatus,
        clazz = CellStatusRouteActivity::class.java),
    /**
     * It has the same colour as CellStatus.
     */
    DeviceStatus(id = "DeviceStatus",
        logoResourceId = R.drawable.ic_cpu,
        nameResourceId = R.string.stat_device_status,
        backgroundColorResourceId = R.color.statCellStatus,
        clazz = DeviceStatusRouteActivity::class.java),
    NetworkUsage(id = "NetworkUsage",
        logoResourceId = R.drawable.ic_network_cell,
        nameResourceId = R.string.stat_global_data_usage,
        backgroundColorResourceId = R.color.networkUsage,
        clazz = GlobalDataUsageStatActivity::class.java),
    WebAnalysis(id = "WebAnalysis",
        logoResourceId = R.drawable.ic_chrome,
        nameResourceId = R.string.stat_web_analysis,
        backgroundColorResourceId = R.color.statWebAnalysis,
        clazz = WebStatActivity::class.java);

    companion object {

        /**
         * This is the span count handed to GridLayoutManager, which rejects values below 1 when
         * the grid is built.
         */
        var columns: Int = 4
            private set
        /**
         * values() returns constants in declaration order, so the default grid has 15 tiles from
         * GlobalThroughput to WebAnalysis. With 4 columns that gives four rows, and the last row
         * has 3 tiles.
         */
        var items: List<KpiStat> = KpiStat.values().toList()
            private set

        /**
         * Both values are replaced together without checks. Duplicates, an empty list or a
         * reordered list reach the adapter exactly as given.
         */
        fun updateItems(columns: Int, items: List<KpiStat>) {
            KpiStat.columns = columns
            KpiStat.items = items
        }

        /**
         * Unknown ids are dropped, while the order and any repeats in idList are kept: ["Ping",
         * "Foo", "Ping"] gives [Ping, Ping]. The filter already ensures each remaining id matches
         * a constant, so mapNotNull discards nothing.
         */
        fun get(idList: List<String>): List<KpiStat> {
            return idList
                .filter { id -> KpiStat.values().map { it.id }.contains(id) }
                .mapNotNull { getById(it) }
        }

        /**
         * Scans all constants and compares by id, not by enum name; it returns null when no id
         * matches.
         */
        fun getById(id: String): KpiStat? {
            return values().firstOrNull { it.id == id }
        }
    }
}
