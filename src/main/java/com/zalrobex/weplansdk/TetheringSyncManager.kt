/*
 * Turns tethering repository change callbacks into tethering events. Starting registers one lazily
 * created action and stopping removes that same instance, so the removal matches the earlier
 * registration.
 */
package com.zalrobex.weplansdk

internal class TetheringSyncManager(
    private val tetheringRepository: TetheringDataSource): BaseEventDetector<TetheringType>() {

    // Publishes the repository's current tethering state whenever it reports a change
    private val tetheringUpdateAction: () -> Unit by lazy {
        {
            // Reads the type at the time of the callback, since the callback itself carries no
            // value.
            notifyEvent(tetheringRepository.getType())
        }
    }

    override val source: EventType get() = EventType.Tethering

    override fun startMonitoring() {
        tetheringRepository.addCallback(tetheringUpdateAction)
    }

    override fun stopMonitoring() {
        tetheringRepository.removeCallback(tetheringUpdateAction)
    }
}
