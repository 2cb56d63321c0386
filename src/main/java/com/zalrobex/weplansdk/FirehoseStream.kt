package com.zalrobex.weplansdk

/**
 * A Kinesis Firehose delivery stream of the SDK's KPI data, known by name; an AmazonCredential
 * gives each stream's real name and region.
 */
interface FirehoseStream {
    val name: String
}
