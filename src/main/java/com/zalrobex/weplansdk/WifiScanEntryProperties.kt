package com.zalrobex.weplansdk

/*
 * Property-style reads of a Wi-Fi scan entry and of a location result, as the location-group and
 * indoor code read them; each forwards to the interface's getter.
 */

val CellSignal4.rssi: Int get() = getRssi()

val CellSignal4.frequency: Int get() = getFrequency()

val CellSignal4.centerFrequency: Int? get() = getCenterFrequency()

val CellSignal4.channelWidth: ChannelWidth get() = getChannelWidth()

val CellSignal4.bssid: String get() = getBssid()

val CellSignal4.elapsedTimeInMillis: Long get() = getElapsedTimeInMillis()

val WeplanLocationWrapper.location: Location? get() = getLocation()
