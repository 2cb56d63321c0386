package com.zalrobex.sdk.core.repository.kpi.web

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.PageTimings
import com.zalrobex.weplansdk.SdkSnapshot
import com.zalrobex.weplansdk.WaitTimeSettings
import com.zalrobex.weplansdk.WebAnalysisService
import com.zalrobex.weplansdk.WebTestError
import com.zalrobex.weplansdk.WebTestLocation
import com.zalrobex.weplansdk.WebTestResult
import org.json.JSONObject

/**
 * Loads a web page in an off-screen WebView and measures it with the page's Navigation Timing
 * (window.performance.timing): DNS, TCP, redirect, request, response, processing, DOM content
 * loaded, load, app cache and unload times. Once the page has finished, the timings are read
 * after waiting up to loadWaitTimeMillis for the load event; a page that is not done within
 * maxWaitTimeMillis, or fails to load, gives a result with an error and no timings. The result
 * carries the page's size and a picture of it. Runs on the main thread; the callback is called
 * there once per analysis.
 */
class WebViewWebAnalysisDataSource(private val context: Context) : WebAnalysisService {

    private val handler = Handler(Looper.getMainLooper())

    @Volatile
    private var running = false

    override fun isRunning(): Boolean = running

    override fun analyze(url: String, settings: WaitTimeSettings, callback: (WebTestResult?) -> Unit) =
        doAnalysis(url, settings, callback)

    fun doAnalysis(url: String, settings: WaitTimeSettings, callback: (WebPageLoad?) -> Unit) {
        running = true
        handler.post { load(url, settings, callback) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun load(url: String, settings: WaitTimeSettings, callback: (WebPageLoad?) -> Unit) {
        val webView = try {
            WebView(context)
        } catch (e: Throwable) {
            Logger.error(e, "No WebView for the web analysis")
            finish(null, null, callback)
            return
        }
        var done = false
        val deliver: (WebPageLoad) -> Unit = { result ->
            if (!done) {
                done = true
                handler.removeCallbacksAndMessages(null)
                finish(webView, result, callback)
            }
        }
        val timeout = Runnable {
            webView.stopLoading()
            deliver(WebPageLoad(url, settings, WebTestError(ERROR_TIMEOUT, "Timeout after ${settings.maxWaitTimeMillis} ms"), null, webView))
        }
        webView.settings.javaScriptEnabled = true
        val screen = context.resources.displayMetrics
        webView.measure(
            View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY)
        )
        webView.layout(0, 0, webView.measuredWidth, webView.measuredHeight)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, finishedUrl: String?) {
                readTimings(view, settings.loadWaitTimeMillis) { timings ->
                    deliver(WebPageLoad(url, settings, null, timings, view))
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    deliver(WebPageLoad(url, settings, WebTestError(error.errorCode, error.description?.toString() ?: ""), null, view))
                }
            }
        }
        handler.postDelayed(timeout, settings.maxWaitTimeMillis)
        webView.loadUrl(url)
    }

    /**
     * Reads the timings once the load event has ended, asking again every 250 ms for at most
     * waitMillis; gives what there is then.
     */
    private fun readTimings(view: WebView, waitMillis: Long, onTimings: (PageTimings?) -> Unit) {
        val askedAt = System.currentTimeMillis()
        fun ask() {
            view.evaluateJavascript("JSON.stringify(window.performance.timing)") { json ->
                val timing = parse(json)
                val loaded = (timing?.optLong("loadEventEnd") ?: 0L) > 0L
                if (loaded || System.currentTimeMillis() - askedAt >= waitMillis) {
                    onTimings(timing?.let { NavigationTimings(it) })
                } else {
                    handler.postDelayed({ ask() }, 250)
                }
            }
        }
        ask()
    }

    private fun parse(json: String?): JSONObject? = try {
        // evaluateJavascript hands back the string result as a JSON string literal.
        json?.takeIf { it != "null" }?.let { JSONObject(JSONObject("{\"v\":$it}").getString("v")) }
    } catch (e: Exception) {
        null
    }

    private fun finish(webView: WebView?, result: WebPageLoad?, callback: (WebPageLoad?) -> Unit) {
        running = false
        try {
            callback(result)
        } finally {
            webView?.destroy()
        }
    }

    /**
     * Phase durations from the Navigation Timing marks; a phase whose marks are missing is 0.
     */
    private class NavigationTimings(private val timing: JSONObject) : PageTimings {
        private fun span(from: String, to: String): Long {
            val start = timing.optLong(from)
            val end = timing.optLong(to)
            return if (start > 0 && end >= start) end - start else 0L
        }

        override fun getDns(): Long = span("domainLookupStart", "domainLookupEnd")
        override fun getTcp(): Long = span("connectStart", "connectEnd")
        override fun getRedirect(): Long = span("redirectStart", "redirectEnd")
        override fun getRequest(): Long = span("requestStart", "responseStart")
        override fun getResponse(): Long = span("responseStart", "responseEnd")
        override fun getProcessing(): Long = span("domLoading", "domComplete")
        override fun getDomContentLoaded(): Long = span("domContentLoadedEventStart", "domContentLoadedEventEnd")
        override fun getLoad(): Long = span("loadEventStart", "loadEventEnd")
        override fun getAppCache(): Long = span("fetchStart", "domainLookupStart")
        override fun getUnload(): Long = span("unloadEventStart", "unloadEventEnd")
    }

    /**
     * One page load: the URL and wait settings it ran with, its timings or its error, the page's
     * size and a picture of it.
     */
    class WebPageLoad(
        override val url: String,
        override val settings: WaitTimeSettings,
        override val error: WebTestError?,
        val timings: PageTimings?,
        view: WebView
    ) : SdkSnapshot {
        override val metrics: PageTimings? get() = timings
        override val location3: WebTestLocation? = null
        override val width: Int = view.width
        override val height: Int = view.contentHeight
        private val picture: Bitmap? = draw(view)

        override fun getKey(): String = SdkSnapshot.SnapshotDefaults.serialize(this)

        override fun getSnapshot(): Bitmap? = picture

        private companion object {
            fun draw(view: WebView): Bitmap? = try {
                if (view.width <= 0 || view.height <= 0) null
                else Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565).also {
                    view.draw(Canvas(it))
                }
            } catch (e: Throwable) {
                null
            }
        }
    }

    private companion object {
        const val ERROR_TIMEOUT = -8
    }
}
