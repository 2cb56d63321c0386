package com.zalrobex.weplansdk

/**
 * The video test's settings: media lists per network, battery states, operators, delay and
 * whether the test ends at the first completed load. SpeedTestConfig2 holds them.
 */
typealias VideoSettings = SpeedTestConfig2

/**
 * The video settings as the video analysis manager names them (they include the operators a test
 * may run on).
 */
typealias OperatorExclusionSettings = SpeedTestConfig2

val SpeedTestConfig2.mediaUriListWifi: List<String> get() = getMediaUriListWifi()
val SpeedTestConfig2.mediaUriList2G: List<String> get() = getMediaUriList2G()
val SpeedTestConfig2.mediaUriList3G: List<String> get() = getMediaUriList3G()
val SpeedTestConfig2.mediaUriList4G: List<String> get() = getMediaUriList4G()
val SpeedTestConfig2.mediaUriList5G: List<String> get() = getMediaUriList5G()
val SpeedTestConfig2.batteryStatusList: List<BatteryStatus> get() = getBatteryStatusList()
val SpeedTestConfig2.networkOperatorList: List<String> get() = getNetworkOperatorList()
val SpeedTestConfig2.delayTimeMinutes: Int get() = getDelayTimeMinutes()

/**
 * Reads the video settings again from the store on the next getSettings.
 */
fun TestDateRepository.refresh() = clearSettings()

/**
 * Stamps now as the last video test date, so the delay between automatic tests counts from this
 * test's start.
 */
fun TestDateRepository.clear() = saveLastTestDate(com.zalrobex.utils.date.WeplanDateUtils.now())

fun TestDateRepository.lastTestDate(): com.zalrobex.utils.date.WeplanDate = getLastTestDate()

/**
 * The video snapshot for the log: origin, host test id and the playback analysis.
 */
fun VideoStatsSource.describe(): String =
    "VideoAnalysis(origin=${getOrigin()}, hostTestId=${getHostTestId()}, videoAnalysis=${videoAnalysis.toJsonString()})"
