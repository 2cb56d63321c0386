/*
 * Adapts a Hintable record into the NetworkCellStat stats model, with getFromClazz reporting
 * Hintable as the accepted input class. parse makes no copy. It returns a view whose getters read
 * the source object and run its conversion extensions each time they are called. Two calls on the
 * same view can therefore build separate stat objects, and any change to the source between calls
 * shows through.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.NetworkCellStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.LocationStat
import com.zalrobex.sdk.stats.domain.model.NetworkStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.utils.date.WeplanDate

class NetworkCellStatConverter: ModelStatConverter<Hintable, NetworkCellStat> {

    override fun getFromClazz(): Class<Hintable> = Hintable::class.java

    override fun parse(from: Hintable): NetworkCellStat {
        return object: NetworkCellStat {
            override fun getCallStatus(): CallStatusStat {
                return from.callStatus.toCallStatusStat()
            }

            override fun getCellStat(): CellStat<CellIdentityStat, CellSignalStat> {
                return from.cellData.toCellStat()
            }

            override fun getConnectionStat(): ConnectionStat {
                return from.connection.toConnectionStat()
            }

            override fun getDate(): WeplanDate {
                return from.date
            }

            override fun getDuration(): TimeDuration {
                // Wraps the raw millisecond duration in a TimeDuration on every call.
                return TimeDuration.Companion.get(from.durationInMillis)
            }

            override fun getHint(): String {
                return from.hint
            }

            override fun getLocationStat(): LocationStat? {
                // The location comes from the cell data's user location; a null user location
                // gives a null stat.
                return from.cellData.userLocation?.let { location ->
                    location.toLocationStat()
                }
            }

            override fun getNetworkStat(): NetworkStat {
                return from.network.toNetworkStat()
            }
        }
    }
}
