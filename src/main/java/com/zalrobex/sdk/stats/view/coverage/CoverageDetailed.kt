/*
 * Turns a coverage stat's CoverageStat into the detailed category used for display. Every value
 * maps one-to-one except 5G, which is refined by nrState. Both whens are expressions without else,
 * so any new enum value must be handled here before this compiles.
 */
package com.zalrobex.sdk.stats.view.coverage

import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.NrStateStat

internal fun CoverageTimeStat.getCoverageDetailed(): CoverageDetailed {
    return when(coverage) {
        CoverageStat.COVERAGE_UNKNOWN -> CoverageDetailed.Unknown
        CoverageStat.COVERAGE_SIM_UNAVAILABLE -> CoverageDetailed.SimUnavailable
        CoverageStat.COVERAGE_OFF -> CoverageDetailed.Off
        CoverageStat.COVERAGE_LIMITED -> CoverageDetailed.Limited
        CoverageStat.COVERAGE_NULL -> CoverageDetailed.Null
        CoverageStat.COVERAGE_2G -> CoverageDetailed.Coverage2G
        CoverageStat.COVERAGE_3G -> CoverageDetailed.Coverage3G
        CoverageStat.COVERAGE_4G -> CoverageDetailed.Coverage4G
        CoverageStat.COVERAGE_5G -> {
            when (nrState) {
                // A 5G coverage with no NR state is shown as 4G. Restricted, NotRestricted and
                // Connected become 5G restricted, available and connected.
                NrStateStat.None -> CoverageDetailed.Coverage4G
                NrStateStat.Restricted -> CoverageDetailed.Coverage5GRestricted
                NrStateStat.NotRestricted -> CoverageDetailed.Coverage5GAvailable
                NrStateStat.Connected -> CoverageDetailed.Coverage5GConnected
            }
        }
    }
}
