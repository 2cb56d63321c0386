package com.zalrobex.weplansdk

/**
 * One line for the log: the server tested, the download, upload and ping results, and the ICMP
 * ping's outcome.
 */
fun TestResultSnapshot.toSummary(): String {
    val ping = speedTest.getPingResult()
    return "SpeedTest ${testPoint.name} (${testPoint.server}): " +
        "download ${speedTest.getDownloadResult().toJsonString()}, " +
        "upload ${speedTest.getUploadResult().toJsonString()}, " +
        "ping ${ping.toJsonString()}, " +
        "icmp ${pingIcmpResult?.exitValue}"
}
