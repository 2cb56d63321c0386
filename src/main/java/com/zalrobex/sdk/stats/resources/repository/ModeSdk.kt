package com.zalrobex.sdk.stats.resources.repository

/**
 * Whether a test was started by the user or by the SDK itself.
 */
enum class ModeSdk {
    Manual,
    Auto
}
