package com.zalrobex.sdk.stats.resources.repository.telephony

/**
 * The phone state changes a telephony listener can ask for.
 */
enum class PhoneStateFlagsStat {
    ServiceState
}
