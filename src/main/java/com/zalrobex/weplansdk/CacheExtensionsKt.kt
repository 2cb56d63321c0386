/*
 * Gives any Context its event cache repository, looked up again on every read.
 */
package com.zalrobex.weplansdk

import android.content.Context

val Context.lastSessionRepository: EventCacheRepository
    get() {
        return EventCacheProvider.eventCache(this)
    }
