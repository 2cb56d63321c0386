/*
 * Initialization outcome codes; get maps 1 to Ok, 2 to Error and anything else to Unknown.
 */
package com.zalrobex.sdk.core.gateway

enum class SdkInitEvent(val code: Int) {
    Unknown(-1),
    Ok(1),
    Error(2);

    companion object {
        fun get(code: Int): SdkInitEvent {
            return values().find { it.code == code } ?: Unknown
        }
    }
}
