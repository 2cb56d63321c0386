/*
 * Names SDK service lifecycle events, turns one into a timestamped life stat, and maps a stored
 * readable name back to its event.
 */
package com.zalrobex.sdk.stats.domain.service

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

enum class SdkEvent(val readableName: String) {
    None("None"),
    ServiceCreate("ServiceCreate"),
    ServiceHold("ServiceHold"),
    ServiceInit("ServiceInit"),
    ServiceDestroy("ServiceDestroy"),
    Reboot("Reboot");

    /**
     * The date is read once when the stat is built, so it records the creation time.
     */
    fun createStat(): SdkLifeStat {
        return object : SdkLifeStat {
            override val date: WeplanDate = WeplanDateUtils.now()
            override val sdkEvent: SdkEvent = this@SdkEvent
        }
    }

    companion object {
        fun get(name: String): SdkEvent {
            for (value in values()) {
                if (value.readableName == name) return value
            }

            return None
        }

    }
}
