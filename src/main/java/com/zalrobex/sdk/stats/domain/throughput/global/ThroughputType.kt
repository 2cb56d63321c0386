/*
 * Lists throughput directions and parses them from either a stored int or a readable name.
 */
package com.zalrobex.sdk.stats.domain.throughput.global

enum class ThroughputType(val value: Int, val readableName: String) {
    Unknown(-1, "Unknown"),
    Download(1, "Download"),
    Upload(2, "Upload");


    companion object {
        /**
         * Both overloads return Unknown for anything other than Download or Upload, including its
         * own -1 or "Unknown".
         */
        fun get(value: Int): ThroughputType {
            return when (value) {
                Download.value -> Download
                Upload.value -> Upload
                else -> Unknown
            }
        }

        fun get(readableName: String): ThroughputType {
            return when (readableName) {
                Download.readableName -> Download
                Upload.readableName -> Upload
                else -> Unknown
            }
        }
    }
}
