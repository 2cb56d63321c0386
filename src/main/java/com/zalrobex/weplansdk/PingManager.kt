/*
 * Runs ping acquisitions one at a time, records when the last run happened, and allows new runs
 * only after a ban period from the settings. Settings are read from the settings source once and
 * cached; updates replace the cache immediately and are written back in the background.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger

class PingManager(
    private val pingAcquisitionDataSource: AcquisitionSource<PingResult>,
    private val pingSettingsDataSource: PingSettingsHolder<PingSettings3>,
    pingDataSource: RecordSource<SubscriptionCoverageSource>
) : ConnectionChecker {

    /**
     * Starts from the date of the last stored record, or WeplanDate(0) when there is no record.
     */
    private var lastPingDate = pingDataSource.getLast()?.date ?: WeplanDate(0)
    private var cachedSettings: PingSettings3? = null

    // Set while a ping run is in progress so overlapping requests are skipped
    @Volatile
    private var pinging = false

    override val settings: PingSettings3
        @Synchronized
        get() {
            // A cached value wins; otherwise the source value is cached, and when the source
            // returns null, Default is returned without being cached.
            return cachedSettings ?: pingSettingsDataSource.get().also {
                cachedSettings = it
            } ?: PingSettings3.Default
        }

    override fun getStatus(pingSettings: PingSettings3): PingResult? {
        val url = pingSettings.randomUrl
        val nPings = pingSettings.count
        val timeBetweenPings = pingSettings.intervalInSeconds

        val pingResult: PingResult? =
            if (synchronized(this) { if (pinging) false else { pinging = true; true } }) {
                pingAcquisitionDataSource.acquire(url, nPings, timeBetweenPings).apply {
                    Logger.Log.info("Ping ($url): [${this.exitValue}]")
                    lastPingDate = WeplanDateUtils.now()
                    pinging = false
                }
            } else {
                Logger.Log.tag("Ping").info("Ping skipped due to ping already in progress")
                null
            }

        return if (pingSettings.saveRecords())
            pingResult
        else
            pingResult?.copy()
    }

    override fun isSupported(pingSettings: PingSettings3): Boolean {
        // Example: with a last ping at 10:00 and a 30-minute ban, this returns true only after
        // 10:30.
        return lastPingDate.plusMinutes(pingSettings.banTimeInMinutes).isBeforeNow()
    }

    override fun updateSettings(settings: PingSettings3) {
        // The cache is set before the background write, so the settings getter returns the new
        // value at once.
        cachedSettings = settings
        doAsync {
            pingSettingsDataSource.set(settings)
        }
    }
}
