/*
 * Translates the SDK's coverage states and NR restriction states into the stats model's enums, one
 * to one except where two coverage types share a result.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.NrStateStat

fun CoverageType.toCoverageStat(): CoverageStat = when(this) {
    // COVERAGE_ON_UNKNOWN and COVERAGE_UNKNOWN both collapse to COVERAGE_UNKNOWN, so the stat
    // cannot tell them apart.
    CoverageType.COVERAGE_ON_UNKNOWN, CoverageType.COVERAGE_UNKNOWN -> CoverageStat.COVERAGE_UNKNOWN
    CoverageType.COVERAGE_OFF -> CoverageStat.COVERAGE_OFF
    CoverageType.COVERAGE_NULL -> CoverageStat.COVERAGE_NULL
    CoverageType.COVERAGE_LIMITED -> CoverageStat.COVERAGE_LIMITED
    CoverageType.COVERAGE_SIM_UNAVAILABLE -> CoverageStat.COVERAGE_SIM_UNAVAILABLE
    CoverageType.COVERAGE_2G -> CoverageStat.COVERAGE_2G
    CoverageType.COVERAGE_3G -> CoverageStat.COVERAGE_3G
    CoverageType.COVERAGE_4G -> CoverageStat.COVERAGE_4G
    CoverageType.COVERAGE_5G -> CoverageStat.COVERAGE_5G
}

/**
 * This when is an exhaustive expression, so a new RestrictionState value will fail compilation
 * until it is mapped here.
 */
fun RestrictionState.toNrStateStat(): NrStateStat = when(this) {
    RestrictionState.None -> NrStateStat.None
    RestrictionState.Restricted -> NrStateStat.Restricted
    RestrictionState.NotRestricted -> NrStateStat.NotRestricted
    RestrictionState.Connected -> NrStateStat.Connected
}
