/*
 * Crash event codes; get turns any code other than 1 into Unknown.
 */
package com.zalrobex.sdk.core.gateway

enum class SdkCrashEvent(val code: Int) {
    Unknown(-1),
    Default(1);

    companion object {
        fun get(code: Int): SdkCrashEvent {
            return values().find { it.code == code } ?: Unknown
        }
    }
}
