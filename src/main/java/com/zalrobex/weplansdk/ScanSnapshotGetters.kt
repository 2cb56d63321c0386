package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/*
 * Getter-style reads of a location-group snapshot, as the location-group data source reads the
 * wrapped snapshot; each forwards to the interface's property.
 */

fun ScanSnapshot.getDateSample(): WeplanDate = dateSample

fun ScanSnapshot.getDateStart(): WeplanDate = dateStart

fun ScanSnapshot.getDateEnd(): WeplanDate = dateEnd

fun ScanSnapshot.getMobilityStatus(): ActivityType2 = mobilityStatus

fun ScanSnapshot.getLocation(): Location = location

fun ScanSnapshot.getEventCount(): Int = eventCount

fun ScanSnapshot.getLimitInMeters(): Int = limitInMeters

fun ScanSnapshot.getMinDistance(): Float = minDistance

fun ScanSnapshot.getMaxDistance(): Float = maxDistance

fun ScanSnapshot.getScanWifiList(): List<CellSignal4> = scanWifiList

fun IdentifiableSnapshot.getId(): Int = id
