/*
 * Describes which speed test phases to run and with what settings. It combines them into a flow
 * string, a validity check and JSON conversion through a serializer built lazily.
 * DefaultTestConfig runs all three phases.
 */
package com.zalrobex.weplansdk

interface TestConfig {

    fun getDownloadSettings(): SpeedTestSettings
    fun doDownloadTest(): Boolean

    fun getUploadSettings(): SpeedTestConfig
    fun doUploadTest(): Boolean

    fun getPingSettings(): PingSettings2
    fun doPingTest(): Boolean

    /**
     * Each enabled test adds its symbol, and ping and download add a pause after theirs. With only
     * ping and upload enabled the flow is ping, pause, upload; with none enabled it is empty.
     */
    fun getTestFlow(): String {
        return (if (doPingTest()) TransferType.Ping.getSymbol().toString() + TransferType.Pause.getSymbol() else "") +
                (if (doDownloadTest()) TransferType.Download.getSymbol().toString() + TransferType.Pause.getSymbol() else "") +
                (if (doUploadTest()) TransferType.Upload.getSymbol().toString() else "")
    }

    fun isValid(): Boolean {
        // Checks download, then upload, then ping settings, and stops at the first invalid one.
        return getDownloadSettings().isValid && getUploadSettings().isValid && getPingSettings().isValid()
    }

    fun toJsonString(): String {
        return serializer.toJson(this)
    }

    companion object {
        private val serializer: Serializer<TestConfig> by lazy {
            SerializerFactory.createAdapter(TestConfig::class.java)
        }

        /**
         * A null string returns null without creating the serializer.
         */
        fun fromJson(json: String?): TestConfig? {
            return json?.let { serializer.fromJson(it) }
        }
    }

    object DefaultTestConfig: TestConfig {
        override fun getDownloadSettings(): SpeedTestSettings = SpeedTestSettings.DefaultSpeedTestSettings
        override fun doDownloadTest(): Boolean = true

        override fun getUploadSettings(): SpeedTestConfig = SpeedTestConfig.DefaultSpeedTestConfig
        override fun doUploadTest(): Boolean = true

        override fun getPingSettings(): PingSettings2 = PingSettings2.DefaultPingSettings
        override fun doPingTest(): Boolean = true
    }
}
