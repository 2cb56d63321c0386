/*
 * Decides when remote settings are due again. A delay and a last-save time are kept in
 * preferences. isEnabled turns true once the last time plus the delay has passed.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import java.util.concurrent.TimeUnit
import kotlin.math.max

class RemoteSettingsPolicy(private val preferences: PreferenceStore): SyncPolicy2 {

    companion object {
        private const val PREF_KEY_LAST_DATE = "send_remote_settings"
        private const val PREF_KEY_DELAY = "delay_remote_settings"

        private val defaultDelayMillis: Long by lazy {
            TimeUnit.DAYS.toMillis(1)
        }

        private val minimumDelayMillis: Long by lazy {
            TimeUnit.MINUTES.toMillis(55)
        }
    }

    fun saveDelayMillis(delayMillis: Long) {
        // Stores five minutes less than requested and records now as the last date. Combined with
        // the 55-minute floor in getDelayMillis, saving 60 minutes reads back as 55, and saving 30
        // also reads back as 55.
        preferences.saveLongPreference(PREF_KEY_DELAY, delayMillis - TimeUnit.MINUTES.toMillis(5))
        preferences.saveLongPreference(PREF_KEY_LAST_DATE, WeplanDateUtils.nowMillis())
    }

    override fun isEnabled(): Boolean {
        return getLastSendDate().plusMillis(getDelayMillis().toInt()).isBeforeNow()
    }

    fun getDelayMillis(): Long {
        return max(minimumDelayMillis, preferences.getLongPreference(PREF_KEY_DELAY, defaultDelayMillis))
    }

    fun getLastSendDate(): WeplanDate {
        return WeplanDate(preferences.getLongPreference(PREF_KEY_LAST_DATE, 0L))
    }
}
