/*
 * Decides whether a cell's temporary ban has lapsed. It finds the latest stored event for the same
 * subscription, cell and geohash within the snapshot's aggregation window, then checks whether
 * that event's date plus the ban time is already past. A ban time of zero or less, or no stored
 * event, counts as expired.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.OrmLiteLocationCellDataSource
import com.zalrobex.weplansdk.SimConnectionInfo as SdkSubscription2

internal class CellBanPolicy(
    context: Context, preferencesManager: PreferenceStore, private val dataSource: OrmLiteLocationCellDataSource
) : SyncableEventRepository.LocationCellRepository(context, preferencesManager) {

    override fun isBanExpired(
        sdkSubscription: SdkSubscription2, snapshot: CellInfoSnapshot, settings: ConfigSettings
    ): Boolean {
        val cellBanTime = settings.cellBanTime.toInt()
        if (cellBanTime <= 0) {
            //No temporary ban
            return true
        }

        val cellId = snapshot.getCellSdk()?.getCellId()
            ?: NeighbourCell.UnknownCellData.getCellId()

        // The window runs from the aggregation date to that date plus the policy's granularity in
        // minutes.
        val localDate = getPolicy().getAggregationDate(snapshot.getDate()).toLocalDate()
        val lastMinuteOfTheDay =
            localDate.plusMinutes(getPolicy().getGranularityInMinutes()).getMillis()

        val lastBanEvent = dataSource.getLatest(
            sdkSubscription = sdkSubscription,
            startDate = localDate.getMillis(),
            endDate = lastMinuteOfTheDay,
            cellId = cellId,
            geohash = snapshot.getGeohash()
        )

        // For example, an event at 10:00 with a ban time of 3,600,000 ms ends the ban at 11:00.
        val banDate = lastBanEvent?.date?.plusMillis(cellBanTime) ?: return true


        return banDate.isBeforeNow()
    }


}
