/*
 * Describes the outcome of a web page test and converts it to and from JSON through one lazily
 * created adapter shared by all instances. EmptyWebTestResult serves as a placeholder with no
 * error, metrics or location.
 */
package com.zalrobex.weplansdk

interface WebTestResult {

    val url: String
    val error: WebTestError?
    val metrics: PageTimings?
    val location3: WebTestLocation?
    val height: Int
    val width: Int
    val settings: WaitTimeSettings

    /**
     * Serializes through the companion's shared adapter, which is created on first use.
     */
    fun toJsonString(): String {
        return serializer.toJson(this)
    }

    companion object {

        private val serializer: Serializer<WebTestResult> by lazy {
            SerializerFactory.createAdapter(WebTestResult::class.java)
        }

        /**
         * A null input returns null without creating the adapter.
         */
        fun fromJson(value: String?): WebTestResult? {
            return value?.let { serializer.fromJson(it) }
        }
    }

    object EmptyWebTestResult : WebTestResult {

        override val error: WebTestError? = null
        override val metrics: PageTimings? = null
        override val location3: WebTestLocation? = null
        /**
         * Recomputed on each read: it picks a random URL from the default config list, so two
         * reads can differ, and it falls back to an empty string when the list is empty.
         */
        override val url: String
            get() = WebAnalysisConfig.DefaultWebAnalysisConfig.Instance.getUrlList().randomOrNull()
                ?: ""
        override val height: Int = 0
        override val width: Int = 0
        override val settings: WaitTimeSettings
            get() = WaitTimeSettings.DefaultWaitTimeSettings
    }
}
