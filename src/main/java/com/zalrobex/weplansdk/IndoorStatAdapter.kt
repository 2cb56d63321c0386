/*
 * Presents an ExtendedSnapshot as an IndoorStat by converting the matching snapshot field on each
 * call with its to...Stat extension, without caching the results.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.indoor.IndoorStat
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.LocationStat
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.RingerModeStat
import com.zalrobex.sdk.stats.domain.model.ScreenStat
import com.zalrobex.utils.date.WeplanDate

class IndoorStatAdapter(private val snapshot: ExtendedSnapshot): IndoorStat {
    override fun getConnection(): ConnectionStat = snapshot.connection.toConnectionStat()
    override fun getCoverage(): CoverageStat = snapshot.network.coverage.toCoverageStat()
    override fun getDate(): WeplanDate = snapshot.date
    /**
     * A snapshot without a location yields null rather than an empty stat.
     */
    override fun getLocationStat(): LocationStat? = snapshot.location?.toLocationStat()
    override fun getMobility(): MobilityStat = snapshot.mobility.toMobilityStat()
    override fun getRingerModeStat(): RingerModeStat = snapshot.ringerMode.toRingerModeStat()
    override fun getScreenStat(): ScreenStat = snapshot.screenUsageInfo.screenState.toScreenStat()
    /**
     * Availability only checks that cellSdk or wifiData is present in the snapshot, not what it
     * holds.
     */
    override fun isCellDataAvailable(): Boolean = snapshot.cellSdk != null
    override fun isWifiDataAvailable(): Boolean = snapshot.wifiData != null
}
