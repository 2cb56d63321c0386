package com.zalrobex.weplansdk

interface CellConnection: RadioCellInfo {

    /**
     * Counts as active if either voice or data coverage is on.
     */
    fun getIsActive(): Boolean = this.getDataCoverageStatus() == CoverageState.COVERAGE_ON || this.getVoiceCoverageStatus() == CoverageState.COVERAGE_ON

    override fun getCellIdentity2(): NetworkFlags = this.getPsCell()?.getStatusSnapshot() ?: NetworkFlags.Defaults.none

    /**
     * PS cell connection
     */
    fun getPsCell(): CellInfoSource? = findCell(CellSwitchType.PS)

    override fun getCsCellConnection(): CellInfoSource? = findCell(CellSwitchType.CS)

    fun getVoiceCoverageStatus(): CoverageState
    fun getDataCoverageStatus(): CoverageState
    fun getCellConnections(): List<CellInfoSource>

    /**
     * Takes the first non-null identity, in the order of getCellConnections.
     */
    fun getCellIdentity(): CellIdentity2? = this.getCellConnections()
        .map { it.getCellIdentity() }
        .firstOrNull { it != null }

    override fun getDataCoverage(): CoverageType = getCoverage(this.getDataCoverageStatus(), this.getDataRadioTechnology())
    override fun getNrState(): RestrictionState = this.getPsCell()?.getNrState() ?: RestrictionState.None
    override fun getVoiceCoverage(): CoverageType = getCoverage(this.getVoiceCoverageStatus(), this.getVoiceRadioTechnology())
    override fun isCarrierAggregationEnabled(): Boolean = this.getPsCell()?.isRegistered() ?: false

    /**
     * Only WWAN cells are considered. Returns the first match for the switch type, or null if none
     * matches.
     */
    private fun findCell(cellSwitchType: CellSwitchType): CellInfoSource? {
        return this.getCellConnections().firstOrNull {
            it.getDataInfo() == NetworkType3.WWAN &&
                    it.isPrimaryCell() == cellSwitchType
        }
    }

    private fun getCoverage(
        coverageState: CoverageState,
        rat: RilRadioTechnology
    ): CoverageType {
        return when (coverageState) {
            CoverageState.COVERAGE_ON -> {
                when (rat) {
                    // LTE and LTE_CA are reported as 5G while the NR state is active. Otherwise
                    // they are reported as 4G.
                    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_LTE,
                    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_LTE_CA -> {
                        when {
                            this.getNrState().isActive() -> CoverageType.COVERAGE_5G
                            else -> CoverageType.COVERAGE_4G
                        }
                    }
                    else -> rat.getNetworkType().getCoverage()
                }
            }
            // Every state other than COVERAGE_ON maps straight across, whatever the radio
            // technology.
            CoverageState.COVERAGE_NULL -> CoverageType.COVERAGE_NULL
            CoverageState.COVERAGE_LIMITED -> CoverageType.COVERAGE_LIMITED
            CoverageState.COVERAGE_OFF -> CoverageType.COVERAGE_OFF
            CoverageState.COVERAGE_UNKNOWN -> CoverageType.COVERAGE_UNKNOWN
            CoverageState.COVERAGE_SIM_UNAVAILABLE -> CoverageType.COVERAGE_SIM_UNAVAILABLE
        }
    }
}
