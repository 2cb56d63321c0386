/*
 * Serves as the detector for Mobility events, and its current data is a single MobilityData
 * created when the object is first used, with activity UNINITIALIZED. Both monitoring methods are
 * empty, so getCurrentData returns that same instance every time.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

object MobilitySensor: BaseEventDetector<MobilityInfo>() {

    private val currentData: MobilityInfo = MobilityData(WeplanDateUtils.now(), ActivityType2.UNINITIALIZED)

    override fun getCurrentData(): MobilityInfo = currentData

    override fun startMonitoring() {
    }

    override fun stopMonitoring() {
    }

    class MobilityData(
        date: WeplanDate,
        private val mobility: ActivityType2
    ): MobilityInfo {

        override fun toString(): String {
            // Only the activity's label is printed; the date passed to the constructor plays no
            // part here.
            return "Declared Mobility: ${mobility.label}"
        }
    }

    override val source: EventType
        get() = EventType.Mobility
}
