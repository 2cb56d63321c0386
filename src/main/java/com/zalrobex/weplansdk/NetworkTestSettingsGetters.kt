package com.zalrobex.weplansdk

/**
 * Getter forms of the speed-test settings' properties, as the speed-test provider calls them.
 */
fun NetworkTestSettings.getConfig(): TestConfig = config
fun NetworkTestSettings.getPingIcmpSettings(): PingSettings = pingIcmpSettings
fun NetworkTestSettings.getConnectionList(): List<ConnectionType2> = connectionList
fun NetworkTestSettings.getCoverageList(): List<CoverageType> = coverageList
fun NetworkTestSettings.getServerList(): List<SpeedTestServer> = serverList
fun NetworkTestSettings.getServerSelectorType(): SelectionMode = serverSelectorType
fun NetworkTestSettings.getMobileEnabledHourList(): List<Int> = mobileEnabledHourList
fun NetworkTestSettings.getBanTimeMinutesMobile(): Int = banTimeMinutesMobile
fun NetworkTestSettings.getBanTimeMinutesWifi(): Int = banTimeMinutesWifi
fun NetworkTestSettings.getBanTimeMinutesDefault(): Int = banTimeMinutesDefault

/**
 * Getter forms of the transfer settings' properties, as the sampling wrapper calls them.
 */
fun ThroughputSettings.getConnectionSettings(): SocketConfig = connectionSettings
fun ThroughputSettings.getCkSize(): Int = ckSize
fun ThroughputSettings.getParallelStreams(): Int = parallelStreams
fun ThroughputSettings.getStreamDelay(): Long = streamDelay
fun ThroughputSettings.getSamplingMillis(): Long = samplingMillis
fun ThroughputSettings.getGraceTime(): Double = graceTime
fun ThroughputSettings.getTimeAuto(): Boolean = timeAuto
fun ThroughputSettings.getMaxTimeSeconds(): Int = maxTimeSeconds
