/*
 * Top-level event categories; get falls back to Unknown for codes other than 201, 202 and 203.
 */
package com.zalrobex.sdk.core.gateway

enum class SdkEvent(val code: Int) {
    Unknown(-1),
    Init(201),
    Auth(202),
    Crash(203);

    companion object {
        fun get(code: Int): SdkEvent {
            return values().find { it.code == code } ?: Unknown
        }
    }
}
