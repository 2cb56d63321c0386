package com.zalrobex.sdk.core.service

/**
 * code gives each mode a fixed integer, with -1 for Unknown.
 */
enum class ServiceMode(val code: Int) {
    Unknown(-1),
    ServiceHidden(0),
    ForegroundServiceHidden(1),
    ForegroundServiceVisible(2),
    JobScheduler(3);

    companion object {
        /**
         * Process-wide and not stored, so a new process starts at Unknown.
         */
        var current: ServiceMode = Unknown
    }
}
