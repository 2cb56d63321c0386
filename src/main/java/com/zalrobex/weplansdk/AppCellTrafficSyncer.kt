/*
 * Records each app's traffic per day and connection kind, then reads those rows back as grouped
 * snapshots for sending. onSnapshot feeds addDailyTraffic, which looks up an existing row for each
 * kind with consumption and either creates or updates it through the repository. getDataBetween
 * pulls rows for a time window, groups them with buildKey and wraps each group as an
 * AppCellTrafficSnapshot; deleteData later removes the rows behind those snapshots. Both policies
 * stay null until setListener or setSyncSettings is called, and until then the getters fall back
 * to snapshotProvider and dataInfo.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger

class AppCellTrafficSyncer(
    private val appCellTrafficDataSource: AppTrafficRepository<NetworkEvent>,
    private val getDelayInHours: () -> Number
): EventDataSource {

    /**
     * Null until setSyncSettings runs; read through getSyncPolicy, never directly.
     */
    private var syncPolicy: CollectionPolicy? = null
    /**
     * Null until setListener runs; read through getListener, so the fallback also applies here.
     */
    private var generationPolicy: SendPolicy? = null

    /**
     * Rows that match on all seven fields share one group. The app id is not part of the key, so
     * two apps' rows for the same cell, subscription, connection type, IP range, day and status
     * merge into one snapshot.
     */
    private fun buildKey(event: NetworkEvent): String {
        return "${event.sdkVersion}_${event.cellId}_${event.subscriptionId}_${event.connectionType}_${event.idIpRange}_${event.dateTime.millis}_${event.simConnectionStatus.getIdentifier()}"
    }

    override fun getDataBetween(
        startTimeStamp: Long,
        endTimeStamp: Long
    ): List<CellData> {
        val syncPolicy = getSyncPolicy()
        // itemLimit caps the raw rows before grouping, so a group can be missing rows that fell
        // past the cap.
        val data: List<NetworkEvent> = appCellTrafficDataSource.getData(
            startTimeStamp,
            endTimeStamp,
            syncPolicy.itemLimit
        )

        // Groups come out in HashMap order, not row order, so which groups survive the
        // collectionLimit cut in takeFirst does not follow their dates.
        return data
            .groupByTo(HashMap()) { buildKey(it) }
            .values
            .map(::CompositeDataList)
            .takeFirst(syncPolicy.collectionLimit)
            .map(::AppCellTrafficSnapshot)
    }

    override fun onSnapshot(snapshot: CellSnapshotWithAppUsage,
                            sdkSubscription: SimConnectionInfo) {
        addDailyTraffic(snapshot.getCellSnapshot(), snapshot.getAppUsage(), sdkSubscription)
    }

    private fun addConsumption(
        networkEvent: NetworkEvent?,
        networkSignalStats: NetworkSignalStats,
        dateTime: WeplanDate,
        appConsumption: AppConsumption,
        bytesIn: Long,
        bytesOut: Long,
        granularityInMinutes: Int,
        durationInMillis: Long,
        sdkSubscription: SimConnectionInfo
    ) {
        Logger.tag("TrafficDebug").info("AppCellTraffic. Add consumption -> In: $bytesIn, out: $bytesOut")
        // A null event means no row matched the lookup, so a new row is created with granularity
        // and subscription. Otherwise the existing row is updated with the bytes, duration and
        // wifi info.
        if (networkEvent == null) {
            appCellTrafficDataSource
                .create(networkSignalStats, dateTime, appConsumption, bytesIn, bytesOut, granularityInMinutes, sdkSubscription)
        } else {
            appCellTrafficDataSource
                .update(networkEvent, bytesIn, bytesOut, durationInMillis, networkSignalStats.getWifiInfo())
        }
    }

    private fun addDailyTraffic(networkSignalStats: NetworkSignalStats, appConsumption: AppConsumption, sdkSubscription: SimConnectionInfo) {
        // The aggregation date is cut to midnight, so every snapshot from the same day resolves to
        // the same row key.
        val bytesDate = getGenerationPolicy().getAggregationDate(networkSignalStats.getDate()).toLocalDate().withTimeAtStartOfDay()
        val appId = appConsumption.getUid()
        val granularityInMinutes = getGenerationPolicy().getGranularityInMinutes()

        // The three blocks are independent. A snapshot with both wifi and mobile consumption makes
        // two lookups and two writes, each using only that kind's byte counts.
        if (appConsumption.hasWifiConsumption()) {
            appCellTrafficDataSource
                .getAppCellTrafficData(appId, bytesDate.millis, granularityInMinutes, networkSignalStats, ConnectionType2.WIFI, sdkSubscription)
                .let { appCellTraffic ->
                    addConsumption(appCellTraffic, networkSignalStats, bytesDate, appConsumption, appConsumption.getBytesInWifi(), appConsumption.getBytesOutWifi(), granularityInMinutes, networkSignalStats.getDurationInMillis(), sdkSubscription)
                }
        }

        if(appConsumption.hasMobileConsumption()) {
            appCellTrafficDataSource
                .getAppCellTrafficData(appId, bytesDate.millis, granularityInMinutes, networkSignalStats, ConnectionType2.MOBILE, sdkSubscription)
                .let { appCellTraffic ->
                    addConsumption(appCellTraffic, networkSignalStats, bytesDate, appConsumption, appConsumption.getBytesInMobile(), appConsumption.getBytesOutMobile(), granularityInMinutes, networkSignalStats.getDurationInMillis(), sdkSubscription)
                }
        }

        if(appConsumption.hasRoamingConsumption()) {
            appCellTrafficDataSource
                .getAppCellTrafficData(appId, bytesDate.millis, granularityInMinutes, networkSignalStats, ConnectionType2.ROAMING, sdkSubscription)
                .let { appCellTraffic ->
                    addConsumption(appCellTraffic, networkSignalStats, bytesDate, appConsumption, appConsumption.getBytesInRoaming(), appConsumption.getBytesOutRoaming(), granularityInMinutes, networkSignalStats.getDurationInMillis(), sdkSubscription)
                }
        }

    }

    /**
     * Date of the first stored row, or null when the repository is empty.
     */
    override fun getDate2(): WeplanDate? {
        return appCellTrafficDataSource.getFirst()?.dateTime
    }

    override fun getListener(): SendPolicy {
        return generationPolicy ?: snapshotProvider
    }

    override fun getSyncPolicy(): CollectionPolicy {
        return syncPolicy ?: dataInfo
    }

    override fun setListener(generationPolicy: SendPolicy) {
        this.generationPolicy = generationPolicy
    }

    private fun getGenerationPolicy(): SendPolicy = getListener()

    override fun setSyncSettings(kpiSyncPolicy: CollectionPolicy) {
        syncPolicy = kpiSyncPolicy
    }

    private fun deleteContainers(list: List<CompositeDataList<NetworkEvent>>) {
        list.forEach { container -> appCellTrafficDataSource.deleteData(container.dataList) }
    }

    /**
     * Example: granularity 60 minutes, delay 2 hours, last update 10:00 gives true only after
     * 13:00. toInt truncates the delay, so 1.5 counts as 1 hour.
     */
    override fun isSyncEnabled(): Boolean {
        return getLastUpdate().plusMinutes(getGenerationPolicy().getGranularityInMinutes()).plusHours(getDelayInHours().toInt()).isBeforeNow
    }

    /**
     * Each snapshot's container holds the exact rows it was built from, so this removes the same
     * rows that getDataBetween returned.
     */
    override fun deleteData(data: List<CellData>) {
        deleteContainers(data.map { it.getNeighbors() })
    }

    /**
     * Wraps one group of rows. Cell fields come from the first row that has a cell identity, and
     * the IP range comes from the first row with an id above zero.
     */
    class AppCellTrafficSnapshot(private val container: CompositeDataList<NetworkEvent>): CellData {

        /**
         * Chosen once at construction. When no row has a cell identity, every cell getter below
         * returns its fallback.
         */
        private val cellSample: NetworkEvent? = container.dataList.firstOrNull { it.cellIdentity != null }
        private val ipRangeSample: NetworkEvent? = container.dataList.firstOrNull { it.idIpRange > 0 }

        /**
         * Returns every row of the group, not only cellSample.
         */
        override val neighborCells: List<NetworkEvent> get() {
            return container.dataList
        }

        override fun getNeighbors(): CompositeDataList<NetworkEvent> {
            return container
        }

        override val cellId: Long get() {
            // Int.MAX_VALUE stands in when no row has a cell identity.
            return cellSample?.cellId ?:Int.MAX_VALUE.toLong()
        }

        override val cellIdentity: CellIdentity2? get() {
            return cellSample?.cellIdentity
        }

        override val cellType: CellType get() {
            return cellSample?.cellType ?: CellType.UNKNOWN
        }

        override val connectionType: ConnectionType2 get() {
            return cellSample?.connectionType ?: ConnectionType2.UNKNOWN
        }

        override fun getDate(): WeplanDate {
            // With no sample the current time is returned, so repeated calls can give different
            // dates.
            return cellSample?.date ?: WeplanDateUtils.now()
        }

        override val granularity: Int get() {
            return cellSample?.granularity ?: 0
        }

        override val providerIpRange: String get() {
            return ipRangeSample?.providerIpRange ?: "Unknown"
        }

        override fun getSimConnectionStatus(): DeviceNetworkInfo {
            return cellSample?.simConnectionStatus ?: DeviceNetworkInfo.UnknownNetworkInfo
        }

        override fun getSubscriptionId(): Int {
            return cellSample?.subscriptionId ?: 0
        }

        /**
         * The rows keep no location, so a traffic snapshot is never geo-referenced.
         */
        override fun isGeoReferenced(): Boolean = false
    }
}
