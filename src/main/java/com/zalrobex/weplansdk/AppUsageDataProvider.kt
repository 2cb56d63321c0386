/*
 * Builds app-level data-consumption summaries for mobile or Wi-Fi traffic over a date range. Each
 * of the four public methods loads the installed apps, asks the data source provider for records
 * in the interval, and wraps both in an AppUsageSnapshot. The snapshot resolves each record's uid
 * to an app, falling back to UnknownApp. It also merges records per uid through
 * AppConsumptionAccumulator, which AppTrafficUsage exposes. The lazy properties mean no matching
 * or grouping happens until a snapshot getter is first called.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanInterval

/**
 * appFlags picks which app groups the repository returns in getInstalledApps. By default it uses
 * AppInfo.AppType.getDefaultFlags().
 */
class AppUsageDataProvider(private val marketShareRepository: LocationGroupRepository2,
                    private val internetDataDetailDataSourceProvider: InternetDataDetailDataSourceProvider,
                    private val appFlags: List<AppInfo.AppType> = AppInfo.AppType.getDefaultFlags()) : DataConsumptionSource {

  override fun getMobileDataConsumptionDetail(startDate: WeplanDate, endDate: WeplanDate): DataConsumptionSource.DataConsumptionSummary {

    // The provider's get() is called again on every request and is not cached here. The detail and
    // non-detail methods differ only in which data source call feeds the snapshot.
    return AppUsageSnapshot(startDate,
        endDate,
        getInstalledApps(),
        internetDataDetailDataSourceProvider.get().getMobileConsumptionDetail(WeplanInterval(startDate, endDate)))
  }

  override fun getWifiDataConsumptionDetail(startDate: WeplanDate, endDate: WeplanDate):
      DataConsumptionSource.DataConsumptionSummary {
    return AppUsageSnapshot(startDate,
        endDate,
        getInstalledApps(),
        internetDataDetailDataSourceProvider.get().getWifiConsumptionDetail(WeplanInterval(startDate, endDate)))
  }

  override fun getWifiDataConsumption(startDate: WeplanDate, endDate: WeplanDate): DataConsumptionSource.DataConsumptionSummary {
    return AppUsageSnapshot(startDate,
        endDate,
        getInstalledApps(),
        internetDataDetailDataSourceProvider.get().getWifiConsumption(WeplanInterval(startDate, endDate)))
  }

  override fun getMobileDataConsumption(startDate: WeplanDate, endDate: WeplanDate): DataConsumptionSource.DataConsumptionSummary {
    return AppUsageSnapshot(startDate,
        endDate,
        getInstalledApps(),
        internetDataDetailDataSourceProvider.get().getMobileConsumption(WeplanInterval(startDate, endDate)))
  }

  /**
   * The tethering entry is written after putAll, so it replaces any repository app that has the
   * same uid. Records for that uid then resolve to it rather than to UnknownApp.
   */
  private fun getInstalledApps(): Map<Int, AppInfo> {
    val apps = marketShareRepository.getGroupsByType(appFlags)
    return mutableMapOf<Int, AppInfo>().apply {
      putAll(apps)
      with(AppInfo.GlobalTetheringApp) {
        this@apply[uid] = this
      }
    }
  }

  class AppUsageSnapshot(private val startDate: WeplanDate,
                         endDate: WeplanDate,
                         private val appsInstalledMap: Map<Int, AppInfo>,
                         private val appConsumptionList: List<InternetDataDetail>) :
      DataConsumptionSource.DataConsumptionSummary {

    /**
     * Builds one AppTrafficUsage per distinct uid. For example, two records for uid 10010 with 100
     * and 50 bytes in become a single entry reporting 150.
     */
    private val usageByUid: Map<Int, AppTrafficUsage> by lazy {
      groupByUid(appConsumptionList).mapValues { (key, value) ->
        val app = appsInstalledMap[key] ?: UnknownApp(key)
        AppTrafficUsage(app, value)
      }
    }

    /**
     * Unlike usageByUid, this keeps one RawConsumption per record in input order. Repeated records
     * for a uid stay separate here.
     */
    private val consumptions: List<RawConsumption> by lazy {
      mutableListOf<RawConsumption>().apply {
        appConsumptionList
            .forEach { consumption ->
              var app: AppInfo = appsInstalledMap[consumption.getUid()]
                  ?: UnknownApp(consumption.getUid())
              add(createConsumption(consumption, app))
            }
      }
    }

    private val totalRx = lazy {
      usageByUid.values.map { it.getBytesIn() }.sum()
    }

    private val totalTx = lazy {
      usageByUid.values.map { it.getBytesOut() }.sum()
    }

    override fun getAppList(): List<RawConsumption> {
      return consumptions
    }

    override fun getAppConsumptionMap(): Map<Int, AppTrafficInfo> {
      return usageByUid
    }

    /**
     * The first record seen for a uid seeds its accumulator, and later records for that uid are
     * added into it. The map keeps the order in which each uid first appears.
     */
    private fun groupByUid(list: List<InternetDataDetail>) : Map<Int, AppConsumptionAccumulator> {
      return mutableMapOf<Int, AppConsumptionAccumulator>().apply {
        list.forEach { consumption ->
          val existing = this[consumption.getUid()]
          if (existing == null) {
            this[consumption.getUid()] = AppConsumptionAccumulator(consumption)
          } else {
            existing.accumulate(consumption)
          }
        }
      }
    }

    /**
     * Every getter reads from the record when it is called. The one exception is getAppInfo, which
     * returns the app resolved for that record's uid.
     */
    private fun createConsumption(consumption: InternetDataDetail, appInfo: AppInfo): RawConsumption {
      return object : RawConsumption {
        override fun isWifi(): Boolean? {
          return consumption.isWifi()
        }

        override fun getImportance(): AppUsageData.DataUsage.UsageImportance {
          return consumption.getImportance()
        }

        override fun getStartDate(): WeplanDate {
          return consumption.getStartDate()
        }

        override fun getEndDate(): WeplanDate {
          return consumption.getEndDate()
        }

        override fun isMobile(): Boolean? {
          return consumption.isMobile()
        }

        override fun getStartMillis(): Long {
          return consumption.getStartMillis()
        }

        override fun getEndMillis(): Long {
          return consumption.getEndMillis()
        }

        override fun getAppInfo(): AppInfo {
          return appInfo
        }

        override fun getBytesIn(): Long {
          return consumption.getBytesIn()
        }

        override fun getBytesOut(): Long {
          return consumption.getBytesOut()
        }
      }
    }

    override fun getDateStart(): WeplanDate {
      return startDate
    }
  }

  /**
   * Holds running totals for one uid. Byte counts are summed, and the time span widens to the
   * earliest start and latest end. For example, records spanning 10–20 ms and 15–30 ms give 10–30
   * ms.
   */
  class AppConsumptionAccumulator(consumption: InternetDataDetail) {
    private var bytesIn = consumption.getBytesIn()
    private var startMillis = consumption.getStartMillis()
    private var endMillis = consumption.getEndMillis()
    private var bytesOut = consumption.getBytesOut()

    fun accumulate(newConsumption: InternetDataDetail) {
      bytesIn += newConsumption.getBytesIn()
      bytesOut += newConsumption.getBytesOut()
      startMillis = minOf(startMillis, newConsumption.getStartMillis())
      endMillis = maxOf(endMillis, newConsumption.getEndMillis())
    }

    fun getBytesOut2(): Long {
      return bytesOut
    }

    fun getBytesIn2(): Long {
      return bytesIn
    }

    fun getStartMillis2(): Long = startMillis

    fun getEndMillis2(): Long = endMillis
  }

  class AppTrafficUsage(rawAppMarketShare: AppInfo,
                        private val consumption: AppConsumptionAccumulator) : AppTrafficInfo {

    /**
     * The comparator wrapper is created on the first getAppInfo call, and the same instance is
     * returned afterwards.
     */
    private val rawMarketShare: AppInfo by lazy { AppSortKeyComparator(rawAppMarketShare) }

    override fun getAppInfo(): AppInfo {
      return rawMarketShare
    }

    override fun getBytesIn(): Long {
      return consumption.getBytesIn2()
    }

    override fun getBytesOut(): Long {
      return consumption.getBytesOut2()
    }

    override fun getStartTime(): Long = consumption.getStartMillis2()

    override fun getEndTime(): Long = consumption.getEndMillis2()
  }

  /**
   * Stands in for any uid not found in the installed-apps map. It keeps the uid but reports a
   * fixed name, a fixed package and the UNKNOWN type.
   */
  class UnknownApp(private val appUid: Int) : AppInfo {

    override val appName: String get() {
      return "Unknown"
    }

    override val uid: Int get() {
      return appUid
    }

    override val type: AppInfo.AppType get() {
      return AppInfo.AppType.UNKNOWN
    }

    override val packageName: String get() {
      return "com.unknown"
    }

  }
}
