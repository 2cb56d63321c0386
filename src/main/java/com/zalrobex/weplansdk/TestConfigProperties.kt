package com.zalrobex.weplansdk

/**
 * Property forms of TestConfig's getters, as the speed-test thread reads them.
 */
val TestConfig.downloadSettings: SpeedTestSettings get() = getDownloadSettings()
val TestConfig.uploadSettings: SpeedTestConfig get() = getUploadSettings()
val TestConfig.pingSettings: PingSettings2 get() = getPingSettings()
val TestConfig.testFlow: String get() = getTestFlow()
