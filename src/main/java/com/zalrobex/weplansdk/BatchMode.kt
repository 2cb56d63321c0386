/*
 * Maps integer codes to batch modes; fromCode returns Unknown for any code no entry declares.
 */
package com.zalrobex.weplansdk

enum class BatchMode(val code: Int, val label: String) {
    Unknown(-1, "Unknonwn"),
    AsArrayEvents(1, "Events[]"),
    AsBatch(2, "Batch");

    companion object {
        fun fromCode(code: Int): BatchMode = values().firstOrNull { it.code == code } ?: Unknown
    }
}
