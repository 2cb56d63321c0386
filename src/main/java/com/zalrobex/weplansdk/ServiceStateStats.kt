package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.RadioStat
import com.zalrobex.sdk.stats.domain.model.ServiceStateStat
import com.zalrobex.sdk.stats.domain.model.SimServiceStateStat

/**
 * Every property is computed from the receiver on each access rather than stored when the object
 * is built.
 */
fun RadioCellInfo.toServiceStateStat(cell: CellIdentity2? = null) = object : ServiceStateStat {
    override val channel: Int get() = this@toServiceStateStat.getChannel()
    // Null when no cell identity was passed in.
    override val cellIdentity: CellIdentityStat? get() = cell?.let { it.toCellIdentity() }

    override val dataCoverage: CoverageStat
        get() = this@toServiceStateStat.getDataCoverage()
            .toCoverageStat()
    override val dataRadioTechnology: RadioStat
        get() = this@toServiceStateStat.getDataRadioTechnology()
            .toRadioStat()
    override val voiceCoverage: CoverageStat
        get() = this@toServiceStateStat.getVoiceCoverage()
            .toCoverageStat()
    override val voiceRadioTechnology: RadioStat
        get() = this@toServiceStateStat.getVoiceRadioTechnology()
            .toRadioStat()

    // Leaves out cell identity, unlike the SIM variant below.
    override fun toString(): String {
        return "ServiceStateStat -> Channel: $channel\n- VOICE: " +
                "${voiceRadioTechnology.readableName} ${voiceCoverage.readableName}" +
                "\n- DATA: ${dataRadioTechnology.readableName} ${dataCoverage.readableName}"
    }
}

/**
 * Same mapping as toServiceStateStat, plus the subscription id. Here the cell has no default, so
 * callers must pass it, possibly as null.
 */
fun RadioCellInfo.toSimServiceStateStat(
    simSubscriptionId: Int,
    cell: CellIdentity2?
) = object : SimServiceStateStat {
    override val subscriptionId: Int get() = simSubscriptionId
    override val channel: Int get() = this@toSimServiceStateStat.getChannel()
    override val cellIdentity: CellIdentityStat? get() = cell?.let { it.toCellIdentity() }

    override val dataCoverage: CoverageStat
        get() = this@toSimServiceStateStat.getDataCoverage()
            .toCoverageStat()
    override val dataRadioTechnology: RadioStat
        get() = this@toSimServiceStateStat.getDataRadioTechnology()
            .toRadioStat()
    override val voiceCoverage: CoverageStat
        get() = this@toSimServiceStateStat.getVoiceCoverage()
            .toCoverageStat()
    override val voiceRadioTechnology: RadioStat
        get() = this@toSimServiceStateStat.getVoiceRadioTechnology()
            .toRadioStat()
    override fun toString(): String {
        return "SimServiceStateStat -> SubscriptionId: $subscriptionId\n" +
                (cellIdentity?.let {
                    "Cell: ${it.type.readableName} ${it.cellId} (${it.nonEncriptedCellId})"
                } ?: "Cell not available") +
                "\nChannel: $channel\nServiceState:\n" +
                " - VOICE: ${voiceRadioTechnology.readableName} ${voiceCoverage.readableName}\n" +
                " - DATA: ${dataRadioTechnology.readableName} ${dataCoverage.readableName}"
    }
}
