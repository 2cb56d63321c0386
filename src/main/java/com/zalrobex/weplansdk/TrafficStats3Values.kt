package com.zalrobex.weplansdk

/*
 * A global throughput sample's values as its converter and serializer read them.
 */
val TrafficStats3.foregroundPackageName: String
    get() = getForegroundPackageName()

val TrafficStats3.durationInMillis: Long
    get() = getDurationInMillis()

val TrafficStats3.settings: ThroughputSettings2
    get() = getSettings()

val TrafficStats3.sessionStats: ThroughputSessionStats?
    get() = getSessionStats()

val TrafficStats3.type: TrafficStats3.TrafficDirection
    get() = getType()

val TrafficStats3.bytes: Long
    get() = getBytes()

val TrafficStats3.bytesHistogram: List<Long>
    get() = getBytesHistogram()

val TrafficStats3.network: NetworkType2
    get() = getNetwork()
