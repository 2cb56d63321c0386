package com.zalrobex.weplansdk

import android.content.Context

/**
 * Mobility from activity recognition: the first listener starts recognition, and every status the
 * registry passes on is published.
 */
internal class MobilityCollector(private val context: Context) : BaseEventDetector<ActivityType2>() {

    private val registry by lazy { context.getSdkRepository().getMobilityStatusListenerRegistry() }

    private val listener = MobilityListener { notifyEvent(it) }

    override val source: EventType get() = EventType.Mobility

    override fun startMonitoring() {
        registry.add(listener)
        registry.startActivityRecognition()
    }

    override fun stopMonitoring() {
        registry.remove(listener)
    }
}
