package com.zalrobex.weplansdk

/**
 * The location events KpiSyncCoordinator refreshes on: every location the SDK's location
 * detector reports, passed on while this detector has listeners. start() passes on the current
 * location, if any, once every binding is in place.
 */
internal class LocationEventDetector(
    private val locationDetector: SdkEventDetector<WeplanLocationWrapper>
) : BaseEventDetector<WeplanLocationWrapper>() {

    private val relay = object : NamedConsumer<WeplanLocationWrapper> {
        override fun setValue(value: WeplanLocationWrapper) = notifyEvent(value)

        override fun register(error: SdkErrorType) = notifyError(error)
    }

    override val source: EventType
        get() = EventType.ProfiledLocation

    override fun startMonitoring() {
        locationDetector.addListener(relay)
    }

    override fun stopMonitoring() {
        locationDetector.removeListener(relay)
    }

    fun start() {
        locationDetector.getCurrentData()?.let { notifyEvent(it) }
    }
}
