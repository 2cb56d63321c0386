package com.zalrobex.weplansdk

import android.content.Context

/**
 * The event tokens a network snapshot listens to for this context, as the KPI collectors add them
 * to their own.
 */
internal fun NetworkSnapshotProvider.Companion.getTokens(context: Context): List<EventTypeRegistry<*>> = getSensorList(context)

/**
 * The same event tokens, as the phone call collector names them.
 */
internal fun NetworkSnapshotProvider.Companion.eventRegistries(context: Context): List<EventTypeRegistry<*>> = getSensorList(context)
