package com.zalrobex.weplansdk

/**
 * The web test side of a web KPI: the location and cell of the test, the host test it came
 * from, and its result when there is one (as VideoStatsSource is for video).
 */
interface WebAnalysisSource : LocationCellSnapshot, HostTestInfo {
    val webAnalysis: WebTestResult?
}
