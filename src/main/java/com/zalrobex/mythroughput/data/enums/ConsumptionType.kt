/*
 * Integer codes for upload, download or both; get turns any unmatched code into UNKNOWN.
 */
package com.zalrobex.mythroughput.data.enums

enum class ConsumptionType (val type: Int) {
    UNKNOWN(-1),
    UPLOAD(0),
    DOWNLOAD(1),
    UPLOAD_AND_DOWNLOAD(2);

    companion object {
        fun get(type: Int): ConsumptionType = values().firstOrNull { it.type == type } ?: UNKNOWN
    }
}
