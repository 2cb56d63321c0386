package com.zalrobex.weplansdk

interface WebAnalysisProvider: LocationCellSnapshot, HostTestInfo {

    /**
     * Returns the web analysis result
     */
    val webAnalysis: WebTestResult

    override fun getDefaultString(): String {
        // Empty by default; implementations override it to supply a value.
        return ""
    }
}
