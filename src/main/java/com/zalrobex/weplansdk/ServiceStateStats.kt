/*
 * Adapts a RadioCellInfo into the ServiceStateStat and SimServiceStateStat interfaces through
 * anonymous objects. Their getters read the receiver and convert each coverage and radio field
 * through toCoverageStat or toRadioStat at call time, so nothing is copied up front. The cell
 * identity comes from a separate optional argument and is converted on each call.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.RadioStat
import com.zalrobex.sdk.stats.domain.model.ServiceStateStat
import com.zalrobex.sdk.stats.domain.model.SimServiceStateStat

/**
 * With the default null cell, getCellIdentity returns null.
 */
fun RadioCellInfo.toServiceStateStat(cell: CellIdentity2? = null) = object : ServiceStateStat {
    override fun getChannel(): Int = this@toServiceStateStat.channel
    // Converted on every call; a null cell gives a null identity.
    override fun getCellIdentity(): CellIdentityStat? = cell?.let { it.toCellIdentity() }

    override fun getDataCoverage(): CoverageStat =
        this@toServiceStateStat.dataCoverage
            .toCoverageStat()
    override fun getDataRadioTechnology(): RadioStat =
        this@toServiceStateStat.dataRadioTechnology
            .toRadioStat()
    override fun getVoiceCoverage(): CoverageStat =
        this@toServiceStateStat.voiceCoverage
            .toCoverageStat()
    override fun getVoiceRadioTechnology(): RadioStat =
        this@toServiceStateStat.voiceRadioTechnology
            .toRadioStat()

    // Prints the receiver's raw readableName values rather than the converted stats.
    override fun toString(): String {
        return "ServiceStateStat -> Channel: $channel\n- VOICE: " +
                "${voiceRadioTechnology.readableName} ${voiceCoverage.readableName}" +
                "\n- DATA: ${dataRadioTechnology.readableName} ${dataCoverage.readableName}"
    }
}

/**
 * Same mapping as toServiceStateStat, plus the SIM subscription id; cell has no default here and
 * must be passed, though it may be null.
 */
fun RadioCellInfo.toSimServiceStateStat(
    simSubscriptionId: Int,
    cell: CellIdentity2?
) = object : SimServiceStateStat {
    override fun getSubscriptionId(): Int = simSubscriptionId
    override fun getChannel(): Int = this@toSimServiceStateStat.channel
    override fun getCellIdentity(): CellIdentityStat? = cell?.let { it.toCellIdentity() }

    override fun getDataCoverage(): CoverageStat =
        this@toSimServiceStateStat.dataCoverage
            .toCoverageStat()
    override fun getDataRadioTechnology(): RadioStat =
        this@toSimServiceStateStat.dataRadioTechnology
            .toRadioStat()
    override fun getVoiceCoverage(): CoverageStat =
        this@toSimServiceStateStat.voiceCoverage
            .toCoverageStat()
    override fun getVoiceRadioTechnology(): RadioStat =
        this@toSimServiceStateStat.voiceRadioTechnology
            .toRadioStat()
    override fun toString(): String {
        // cellIdentity goes through the converted getter, so a null cell prints "Cell not
        // available" instead of type and ids.
        return "SimServiceStateStat -> SubscriptionId: $subscriptionId\n" +
                (cellIdentity?.let {
                    "Cell: ${it.type.readableName} ${it.cellId} (${it.nonEncriptedCellId})"
                } ?: "Cell not available") +
                "\nChannel: $channel\nServiceState:\n" +
                " - VOICE: ${voiceRadioTechnology.readableName} ${voiceCoverage.readableName}\n" +
                " - DATA: ${dataRadioTechnology.readableName} ${dataCoverage.readableName}"
    }
}
