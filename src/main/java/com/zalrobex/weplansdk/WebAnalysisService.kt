package com.zalrobex.weplansdk

/**
 * Runs a web page load test: loads url waiting as settings say and gives the result (null when
 * no test could run) to the callback. Only one test runs at a time.
 */
interface WebAnalysisService {
    fun analyze(url: String, settings: WaitTimeSettings, callback: (WebTestResult?) -> Unit)

    fun isRunning(): Boolean
}
