/*
 * Maps integer codes to action sources; unmatched codes become Unknown, and only SdkManual and
 * AppAuto return true from isReportable.
 */
package com.zalrobex.weplansdk

enum class ActionSource(val code: Int,
                        private val reportable: Boolean = false) {
    Unknown(-1),
    SdkManual(0, true),
    SdkAuto(1),
    AppManual(2),
    AppAuto(3, true);

    fun isReportable(): Boolean {
        return reportable
    }

    companion object {
        fun fromCode(code: Int): ActionSource = values().find { it.code == code } ?: Unknown
    }
}
