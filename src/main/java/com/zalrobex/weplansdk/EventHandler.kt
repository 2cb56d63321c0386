/*
 * Decides, for the current activity type, whether an incoming event should end that activity
 * state, and calls the callback's onMatch when it should. Each handler is built from the SDK
 * repository and reads current state once, at construction. The still handler keeps the SIM
 * events, the roaming detector and the last location. The in-vehicle handler keeps only the last
 * location and updates it as locations arrive. Events of unhandled types are ignored, and the
 * unknown handler ignores every event.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.extension.getDistance
import com.zalrobex.weplansdk.CellHintConfig as SdkMobilitySettings
import com.zalrobex.weplansdk.SdkRepository as SdkContainerProvider

/**
 * The private constructor limits subclasses to the three nested handlers, and each handler fixes
 * its own activity type.
 */
sealed class EventHandler private constructor(val type: ActivityType2) {
    abstract fun handle(event: Any, callback: Callback)

    interface Callback {
        fun onMatch()
    }


    object UnknownEventHandler: EventHandler(ActivityType2.UNKNOWN) {
        override fun handle(event: Any, callback: Callback) {
            // Nothing
        }

    }

    class StillEventHandler constructor(eventDetectorProvider: SdkContainerProvider,
                                        private val mobilityIntervalSettings: SdkMobilitySettings)
    : EventHandler(ActivityType2.STILL) {
        private val detector = eventDetectorProvider.getConnectionType()
        /**
         * Read once at construction and keyed by rlpId, so cell changes are measured against the
         * cells seen when the handler was built.
         */
        private var planEvents: Map<Int, SdkSimEvent> =
                eventDetectorProvider.getSdkSimEvent().getCurrentData()?.events
                        ?.associateBy { it.rlpId } ?: emptyMap()
        private val lastLocation: Location? =
                eventDetectorProvider.getLocation().getCurrentData()?.location

        override fun handle(event: Any, callback: Callback) {
            // A SIM event unlocks only when not roaming and its cell changed, a location only when
            // far enough away, and a connection event only when it is not roaming.
            val unlockEvent = when(event) {
                is SdkSimEvent -> !isLocked() && isCellChanged(event)
                is Location -> isFarFromLast(event)
                is ConnectionType2 -> !event.isRoaming
                else -> false
            }

            if (unlockEvent) callback.onMatch()
        }

        /**
         * With no stored location, any location counts as far. Otherwise the distance must
         * strictly exceed unlockStillLocationDistance.
         */
        private fun isFarFromLast(location: Location): Boolean {
            lastLocation?.let {
                return it.getDistance(location) > mobilityIntervalSettings.unlockStillLocationDistance
            }

            return true
        }

        private fun isCellChanged(event: SdkSimEvent): Boolean {
            // A missing cell identity is compared through UnknownCellIdentity's cellId. An rlpId
            // with no stored event yields null, so it counts as changed unless the current cellId
            // is also null.
            val currentCellId = event.cellIdentity ?: CellIdentity2.UnknownCellIdentity
            return planEvents[event.rlpId]?.cellIdentity?.cellId != currentCellId.cellId
        }

        private fun isLocked(): Boolean {
            // An unknown connection state counts as not roaming, so SIM events can still unlock.
            return detector.getCurrentData()?.isRoaming ?: false
        }
    }

    class InVehicleEventHandler constructor(eventDetectorProvider: SdkContainerProvider)
    : EventHandler(ActivityType2.IN_VEHICLE) {
        private var lastLocation: Location? =
                eventDetectorProvider.getLocation().getCurrentData()?.location

        override fun handle(event: Any, callback: Callback) {
            val unlockEvent =  when(event) {
                is Location -> {
                    val validStillGPS = isStationary(event)
                    // Stored after the check, so the next location is compared against this one.
                    lastLocation = event
                    validStillGPS
                }
                is ConnectionType2 -> {
                    event.isRoaming
                }
                is CellConnection -> {
                    event.isActive
                }
                else -> false
            }

            if (unlockEvent) callback.onMatch()
        }

        private fun isStationary(location: Location): Boolean {
            // With no previous location, the location is measured against itself. The check is a
            // strict less-than against 5.8.
            return location.getSpeedFrom(lastLocation ?: location) < 5.8
        }
    }
}
