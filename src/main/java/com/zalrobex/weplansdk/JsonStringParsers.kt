package com.zalrobex.weplansdk

/**
 * fromJsonString forms of the settings parsers, as the throughput settings store calls them.
 */
fun BytesHistogramConfig.Companion.fromJsonString(json: String?): BytesHistogramConfig? = deserialize(json)

fun ThroughputSettings2.ThroughputSettingsFactory.fromJsonString(json: String?): ThroughputSettings2? = fromJson(json)

fun ConnectionSample.Companion.fromJsonString(json: String?): ConnectionSample? = fromJson(json)
