package com.zalrobex.weplansdk

/**
 * The calls the SDK service makes on its channel manager without an importance: NONE asks for
 * no particular importance, so the channel keeps the one it has.
 */
fun NotificationChannelManager<*>.bindService() = createChannel(CellBandwidth.NONE)

fun NotificationChannelManager<*>.setChannel() = setChannel(CellBandwidth.NONE)

fun NotificationChannelManager<*>.recreateChannel(channelType: CellBandwidth?) =
    recreateChannel(channelType ?: CellBandwidth.NONE)

/** The importance value, read as a property. */
val CellBandwidth.value: Int get() = getValue()

/** The state's importance, read as a property. */
val ConnectivityState.networkType: CellBandwidth get() = getNetworkType()
