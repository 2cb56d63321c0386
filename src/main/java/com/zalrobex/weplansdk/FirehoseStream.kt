package com.zalrobex.weplansdk

/**
 * A Kinesis Firehose delivery stream of the SDK's KPI data (EventType2 holds them, one per kpi and
 * batch mode); an AmazonCredential gives each stream's real name and region.
 */
interface FirehoseStream {
    val serializationMethod: BatchMode
}
