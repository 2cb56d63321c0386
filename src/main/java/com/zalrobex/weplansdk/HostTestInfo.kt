package com.zalrobex.weplansdk

interface HostTestInfo {
    fun getHostTestId(): String
    fun getOrigin(): ActionSource

    /**
     * Supplies only an origin. Its test id is a fixed empty string.
     */
    class FixedHostTestInfo(private val origin: ActionSource): HostTestInfo {
        override fun getHostTestId(): String  = ""
        override fun getOrigin(): ActionSource = origin
    }

    /**
     * Empty unless an implementation supplies a value (WebAnalysisProvider does the same).
     */
    fun getDefaultString(): String = ""
}
