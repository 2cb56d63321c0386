/*
 * Declares the KPI repository for per-app traffic records of type APP. Callers can look up a
 * record for a uid, a pid and a connection context, create one from a traffic snapshot and byte
 * counts, or update a record's totals. AppCellTrafficData and AppTrafficUpdateInfo are import
 * aliases for AppConsumption and CellSignal2.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AppConsumption as AppCellTrafficData
import com.zalrobex.weplansdk.CellSignal2 as AppTrafficUpdateInfo

interface AppTrafficRepository<APP : SdkInfo> : KpiRepository<APP> {

    /**
     * The result is nullable, so callers must handle the no-record case before choosing between
     * update and create.
     */
    fun getAppCellTrafficData(
        uid: Int,
        speedAverage: Long,
        pid: Int,
        snapshot: NetworkSignalStats,
        connectionType: ConnectionType2,
        sdkSubscription: SimConnectionInfo
    ): APP?

    fun create(
        traffic: NetworkSignalStats,
        date: WeplanDate,
        snapshot: AppCellTrafficData,
        rxBytes: Long,
        txBytes: Long,
        sampleCount: Int,
        sdkSubscription: SimConnectionInfo
    )

    fun update(snapshot: APP, totalTrafficData: Long, totalRxBytes: Long, totalTxBytes:Long, updateInfo: AppTrafficUpdateInfo?)
}
