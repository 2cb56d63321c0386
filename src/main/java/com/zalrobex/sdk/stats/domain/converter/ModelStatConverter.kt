package com.zalrobex.sdk.stats.domain.converter

/**
 * Turns an SDK model of class FROM into the stat TO kept for the stats screens.
 */
interface ModelStatConverter<FROM, TO> {
    val fromClazz: Class<FROM>

    fun parse(from: FROM): TO
}
