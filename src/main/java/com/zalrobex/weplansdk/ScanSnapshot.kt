/*
 * Describes one scan record with sample, start and end dates, mobility status, location, distance
 * figures and a list of scanned entries, and is dated by its start.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import kotlin.math.max

interface ScanSnapshot : DatableInfo {
    val dateSample: WeplanDate
    val dateStart: WeplanDate
    val dateEnd: WeplanDate
    val mobilityStatus: ActivityType2
    val location: Location

    val eventCount: Int
    val durationInMillis: Long
        get() = max(0L, dateEnd.millis - dateStart.millis)
    val limitInMeters: Int
    val minDistance: Float
    val maxDistance: Float

    val scanWifiList: List<CellSignal4>

    override fun getDate(): WeplanDate = dateStart

    /**
     * A snapshot is geo-referenced when its location is valid.
     */
    override fun isGeoReferenced(): Boolean = location.isValid()

    /**
     * Defaults to true, so implementers that do not override it are always valid.
     */
    fun isValid(): Boolean = true
}
