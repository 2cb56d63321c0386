/*
 * Stores the date of the latest speed test for each connection type, along with the network test
 * settings. The Repository setter delegates to saveSettings.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

interface SpeedTestRepository: Repository<NetworkTestSettings> {

    fun getLatestSpeedTestDate(connection: ConnectionType2): WeplanDate

    fun clearSpeedTestDate()

    /**
     * When the date is omitted, it is the current time at the moment of the call.
     */
    fun updateLatestSpeedTestDate(
        connection: ConnectionType2,
        date: WeplanDate = WeplanDateUtils.now()
    )

    /** Stores the settings; getSettings gives them back. */
    fun saveSettings(settings: NetworkTestSettings)

    override fun setSettings(settings: NetworkTestSettings) = saveSettings(settings)
}
