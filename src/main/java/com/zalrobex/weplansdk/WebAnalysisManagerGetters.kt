package com.zalrobex.weplansdk

/**
 * Whether the SIM is the one the SDK measures on (the web analysis manager's permission check).
 */
fun SimConnectionInfo.getHasSdkPermissionEnabled(): Boolean = isActive2()

fun WeplanLocationWrapper.isValid(): Boolean = isValid2()

fun WebTestResult.getError(): WebTestError? = error

/**
 * A web analysis sent by the host splits into its result and the host test it came from.
 */
operator fun Result.WebAnalysisResult.component1(): WebTestResult = value

operator fun Result.WebAnalysisResult.component2(): HostTestInfo = value

/**
 * The web analysis reads the page timings with WebView.evaluateJavascript, which needs KitKat.
 */
internal fun WebAnalysisManager.isSupported(): Boolean = AndroidVersion.isAtLeastKitKat()
