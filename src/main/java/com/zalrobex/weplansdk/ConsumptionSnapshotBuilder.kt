package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * The builder as AppConsumptionRepository fills it from a consumption snapshot: the tracked
 * interval is the snapshot's duration and the snapshot's service state its Wi-Fi provider.
 */
internal fun CellSnapshot2.Builder.trackingMillis(millis: Long): CellSnapshot2.Builder = setDurationInMillis(millis)

internal fun CellSnapshot2.Builder.connection(connectionType: ConnectionType2): CellSnapshot2.Builder = setConnection(connectionType)

internal fun CellSnapshot2.Builder.networkType(networkType: NetworkType2): CellSnapshot2.Builder = setNetwork(networkType)

internal fun CellSnapshot2.Builder.date(date: WeplanDate): CellSnapshot2.Builder = setDate(date)

internal fun CellSnapshot2.Builder.serviceState(serviceState: ServiceStateInfo?): CellSnapshot2.Builder = setWifiProvider(serviceState)

internal fun CellSnapshot2.Builder.simConnectionStatus(status: DeviceNetworkInfo): CellSnapshot2.Builder = setSimConnectionStatus(status)
