/*
 * Derives a connection's coverage and network status from its list of cell sources and from
 * separate voice and data coverage states. The PS and CS cells are the first WWAN entries whose
 * primary-cell value matches the switch type. Flags, NR state and carrier aggregation come from
 * the PS cell, with fixed fallbacks when there is none. Coverage copies each coverage state
 * directly, except COVERAGE_ON, where the radio technology decides the result.
 */
package com.zalrobex.weplansdk

interface CellConnection: RadioCellInfo {

    /**
     * Either kind of coverage being on is enough; limited, unknown or off coverage on both counts
     * as inactive.
     */
    val isActive: Boolean get() = this.dataCoverageStatus == CoverageState.COVERAGE_ON || this.voiceCoverageStatus == CoverageState.COVERAGE_ON

    override val networkFlags: NetworkFlags get() = this.psCell?.getStatusSnapshot() ?: NetworkFlags.UnknownNetworkFlags

    /**
     * PS cell connection
     */
    val psCell: CellInfoSource? get() = findCell(CellSwitchType.PS)

    val csCell: CellInfoSource? get() = findCell(CellSwitchType.CS)

    val voiceCoverageStatus: CoverageState
    val dataCoverageStatus: CoverageState
    val cellConnections: List<CellInfoSource>

    /**
     * Takes the first non-null identity, in the order of cellConnections.
     */
    val cellIdentity: CellIdentity2? get() = this.cellConnections
        .map { it.getCellIdentity() }
        .firstOrNull { it != null }

    override val dataCoverage: CoverageType get() = getCoverage(this.dataCoverageStatus, this.dataRadioTechnology)
    override val nrState: RestrictionState get() = this.psCell?.getNrState() ?: RestrictionState.None
    override val voiceCoverage: CoverageType get() = getCoverage(this.voiceCoverageStatus, this.voiceRadioTechnology)
    override val isCarrierAggregationEnabled: Boolean get() = this.psCell?.isCarrierAggregationEnabled() ?: false

    /**
     * Returns null when no WWAN entry has the requested switch type, which makes the PS- and
     * CS-based properties fall back to their defaults.
     */
    private fun findCell(cellSwitchType: CellSwitchType): CellInfoSource? {
        return this.cellConnections.firstOrNull {
            it.getDataInfo() == NetworkType3.WWAN &&
                    it.getPrimaryCell() == cellSwitchType
        }
    }

    private fun getCoverage(
        coverageState: CoverageState,
        rat: RilRadioTechnology
    ): CoverageType {
        return when (coverageState) {
            CoverageState.COVERAGE_ON -> {
                // LTE and LTE CA depend on the PS cell's NR state, and every other technology
                // takes the coverage of its network type.
                when (rat) {
                    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_LTE,
                    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_LTE_CA -> {
                        // For example, LTE with an active NR state gives COVERAGE_5G. Without a PS
                        // cell, nrState falls back to None.
                        when {
                            this.nrState.isActive -> CoverageType.COVERAGE_5G
                            else -> CoverageType.COVERAGE_4G
                        }
                    }
                    else -> rat.getNetworkType().coverage
                }
            }
            CoverageState.COVERAGE_NULL -> CoverageType.COVERAGE_NULL
            CoverageState.COVERAGE_LIMITED -> CoverageType.COVERAGE_LIMITED
            CoverageState.COVERAGE_OFF -> CoverageType.COVERAGE_OFF
            CoverageState.COVERAGE_UNKNOWN -> CoverageType.COVERAGE_UNKNOWN
            CoverageState.COVERAGE_SIM_UNAVAILABLE -> CoverageType.COVERAGE_SIM_UNAVAILABLE
        }
    }
}
