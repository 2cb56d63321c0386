/*
 * Numeric codes for actions sent through SdkCommunicator; get maps unlisted codes, such as 101, to
 * Unknown.
 */
package com.zalrobex.sdk.core.gateway

enum class SdkAction(val code: Int) {
    Unknown(-1),
    Init(100),
    RefreshKpiSettings(104),
    LogEvents(105),
    RefreshEvent(106);

    companion object {
        fun get(code: Int): SdkAction {
            return values().find { it.code == code } ?: Unknown
        }
    }
}
