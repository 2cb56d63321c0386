package com.zalrobex.weplansdk

/**
 * Why a web test page failed to load: the loader's error code and its description.
 */
class WebTestError(val code: Int, val description: String) {

    /**
     * The kind of failure, from the loader's (WebView's) error code.
     */
    fun getType(): WebTestErrorType = WebTestErrorType.fromCode(code)

    fun errorType(): WebTestErrorType = getType()
}

/**
 * The WebView load error kinds (WebViewClient.ERROR_* codes). Fatal ones say that the test itself
 * could not run (a bad or unsupported URL, a file, an unsafe page, or an unknown failure), so the
 * result tells nothing about the network and is discarded; the others (lookup, connection,
 * timeout, SSL, ...) are measured failures and are kept.
 */
enum class WebTestErrorType(private val code: Int, private val fatal: Boolean) {
    Unknown(-1, true),
    HostLookup(-2, false),
    UnsupportedAuthScheme(-3, true),
    Authentication(-4, false),
    ProxyAuthentication(-5, false),
    Connect(-6, false),
    Io(-7, false),
    Timeout(-8, false),
    RedirectLoop(-9, false),
    UnsupportedScheme(-10, true),
    FailedSslHandshake(-11, false),
    BadUrl(-12, true),
    File(-13, true),
    FileNotFound(-14, true),
    TooManyRequests(-15, false),
    UnsafeResource(-16, true);

    fun code(): Int = code

    fun isFatal(): Boolean = fatal

    companion object {
        /**
         * Codes that match no kind map to Unknown.
         */
        fun fromCode(code: Int): WebTestErrorType = values().firstOrNull { it.code == code } ?: Unknown
    }
}
