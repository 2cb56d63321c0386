/*
 * Forwards events from a set of detectors to a single callback. On first use, the lazy map asks
 * the provider for one detector per registry and pairs it with a listener that hands every event
 * to eventCallback. start adds every listener and stop removes them. The started flag turns
 * repeated calls into no-ops, so start must come before stop for anything to be removed.
 */
package com.zalrobex.weplansdk

class EventController(
    private val eventDetectorProvider: SdkRepository,
    private val eventList: List<EventTypeRegistry<*>>,
    private val eventCallback: (Any) -> Unit
) {

    /**
     * Built on the first start or stop and never rebuilt. A registry listed twice keeps only its
     * last binding, because the later put replaces the earlier one. Errors reported to a listener
     * are dropped.
     */
    private val detectorMap by lazy {
        val map = hashMapOf<EventTypeRegistry<*>, DetectorBinding<Any>>()
        eventList.forEach { ca ->
            @Suppress("SafeCastWithReturn", "UNCHECKED_CAST")
            val detector = eventDetectorProvider.getDetector(ca) as SdkEventDetector<Any>

            val listener = object : NamedConsumer<Any> {
                override fun getName(): String = this@EventController::class.java.simpleName

                override fun setValue(event: Any) {
                    eventCallback(event)
                }

                override fun register(error: SdkErrorType) {}
            }

            map[ca] = DetectorBinding(detector = detector, listener = listener)
        }

        map
    }

    /**
     * Guards start and stop, so a second start without a stop never calls addListener again.
     */
    private var started: Boolean = false

    fun stop() {
        if (started) {
            detectorMap.values
                .forEach {
                    it.unregister()
                }

            started = false
        }
    }

    fun start() {
        if (started.not()) {
            detectorMap.values
                .forEach {
                    it.register()
                }

            started = true
        }
    }

    /**
     * Holds the listener instance that was added, so unregister removes that same instance from
     * its detector.
     */
    class DetectorBinding<Type>(val detector: SdkEventDetector<Type>, val listener: NamedConsumer<Type>) {
        fun register() {
            detector.addListener(listener)
        }

        fun unregister() {
            detector.removeListener(listener)
        }
    }
}
