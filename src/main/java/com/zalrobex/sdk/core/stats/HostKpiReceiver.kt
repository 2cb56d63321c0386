/*
 * Carries SDK test results (speed test, video, web) through an app-local broadcast and rebuilds
 * them on the receiving side. The companion send methods write each result into Intent extras,
 * together with a "type" code. onReceive checks the package-scoped action and reads that code.
 * dispatch then builds an Intent-backed object and publishes it on the matching ActionEventSource
 * event. The extra keys written by the companion must match the keys read by the create* methods
 * and the Intent* classes. The two generic send overloads use delegation to turn objects that
 * carry host KPI fields into SessionInfo or SpeedTestData.
 */
package com.zalrobex.sdk.core.stats

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.ActionSource
import com.zalrobex.weplansdk.PlaybackInfo
import com.zalrobex.weplansdk.Report
import com.zalrobex.weplansdk.ActionEventSource
import com.zalrobex.weplansdk.SdkSnapshot
import com.zalrobex.weplansdk.SerializableMetric
import com.zalrobex.weplansdk.SessionInfo
import com.zalrobex.weplansdk.SpeedTestData
import com.zalrobex.weplansdk.SpeedTestResult
import com.zalrobex.weplansdk.HostKpiInfo
import com.zalrobex.weplansdk.HostKpiSource
import com.zalrobex.weplansdk.SpeedTestServer
import com.zalrobex.weplansdk.TestConfig
import com.zalrobex.weplansdk.WebAnalysis

class HostKpiReceiver : BroadcastReceiver() {

    /**
     * A null intent gives a null action, which never equals the package-prefixed name, so the
     * result is false.
     */
    private fun isHostKpiAction(intent: Intent?, context: Context): Boolean {
        return intent?.action == actionName(context)
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.Log.info("Receiving info in HostKpiReceiver")
        // Stops when the context is missing or the action is not this receiver's, so broadcasts
        // with other actions publish nothing.
        if (context == null || isHostKpiAction(intent, context) == false) return
        intent?.let {
            dispatch(it)
        }
    }

    private fun dispatch(it: Intent) {
        // A missing or unlisted "type" code resolves to Unknown, and then no event is published.
        when (parseTestType(it)) {
            TestType.SpeedTest -> ActionEventSource.SendSpeedTestToSdkEvent.publish(createSpeedTestData(it))
            TestType.Video -> ActionEventSource.SendVideoAnalysisToSdkEvent.publish(createVideoAnalysis(it))
            TestType.Web -> ActionEventSource.SendWebAnalysisToSdkEvent.publish(createWebAnalysis(it))
            TestType.Unknown -> { } //nothing to be done
        }
    }

    private fun createWebAnalysis(intent: Intent): WebAnalysis {
        // The "webAnalysis" extra holds the key from WebAnalysis.getKey(), not JSON. The !! throws
        // if fromKey returns null, and nothing in onReceive catches that.
        val sdkSnapshot = SdkSnapshot.FACTORY.fromKey(intent.getStringExtra("webAnalysis"))!!
        return IntentWebAnalysis(
            sdkSnapshot,
            intent
        )
    }

    private fun createVideoAnalysis(intent: Intent): SessionInfo {
        // The "videoAnalysis" extra holds the JSON written by sendVideoAnalysis. The !! throws if
        // parsing yields null.
        val playbackInfo = PlaybackInfo.parse(intent.getStringExtra("videoAnalysis"))!!
        return IntentVideoAnalysis(playbackInfo, intent)
    }

    private fun createSpeedTestData(intent: Intent): SpeedTestData {
        return IntentSpeedTestData(intent)
    }

    private fun parseTestType(it: Intent): TestType {
        // An absent extra defaults to -1, which is Unknown's code.
        val code = it.getIntExtra("type", TestType.Unknown.code)
        return TestType.parse(code)
    }

    companion object {

        /**
         * For package "com.example.app" this gives "com.example.app.zalrobex.sdk.hostKpiReceiver".
         * Senders set this action and an explicit component; the receiver checks the action.
         */
        private fun actionName(context: Context) = context.applicationInfo.packageName + ".zalrobex.sdk.hostKpiReceiver"

        /**
         * Null download, upload or ping results are stored as null extras, and the receiver reads
         * them back as null. Any exception from serializing or from sendBroadcast is logged and
         * swallowed, so callers never see a failure.
         */
        fun sendSpeedTestData(context: Context, speedTestData: SpeedTestData) {
            try {
                Logger.Log.info("Sending SpeedTestResult")
                val intent = Intent(context, HostKpiReceiver::class.java)
                intent.setAction(actionName(context))
                intent.putExtra("type", TestType.SpeedTest.code)
                intent.putExtra("origin", speedTestData.getOrigin().code)
                intent.putExtra("hostTestId", speedTestData.getHostTestId())
                intent.putExtra("testPoint", speedTestData.getTestPoint().toJsonString())
                intent.putExtra("config", speedTestData.getConfig().toJsonString())
                intent.putExtra("download", speedTestData.getDownloadResult()?.toJsonString())
                intent.putExtra("upload", speedTestData.getUploadResult()?.toJsonString())
                intent.putExtra("ping", speedTestData.getPingResult()?.toJsonString())
                context.sendBroadcast(intent)
            } catch (error: java.lang.Exception) {
                Logger.Log.error(error, "Error sending Speedtest broadcast")
            }
        }

        /**
         * Only origin and hostTestId are sent as separate extras. All other content goes in the
         * single JSON string.
         */
        fun sendVideoAnalysis(context: Context, videoAnalysisData: SessionInfo) {
            try {
                Logger.Log.info("Sending VideoAnalysis")
                val intent = Intent(context, HostKpiReceiver::class.java)
                intent.setAction(actionName(context))
                intent.putExtra("type", TestType.Video.code)
                intent.putExtra("origin", videoAnalysisData.getOrigin().code)
                intent.putExtra("hostTestId", videoAnalysisData.getHostTestId())
                intent.putExtra("videoAnalysis", videoAnalysisData.toJsonString())
                context.sendBroadcast(intent)
            } catch (error: java.lang.Exception) {
                Logger.Log.error(error, "Error sending VideoAnalysis broadcast")
            }
        }

        /**
         * Sends a video analysis of the SDK's own player to the host, with the host's test id and
         * origin.
         */
        fun <T> send(context: Context, videoAnalysis: T) where T : HostKpiSource, T : PlaybackInfo {
            // The anonymous SessionInfo forwards every PlaybackInfo member to videoAnalysis. It
            // takes origin and hostTestId from its HostKpiSource properties.
            sendVideoAnalysis(context, object : SessionInfo, PlaybackInfo by videoAnalysis {
                override fun getOrigin(): ActionSource = videoAnalysis.origin
                override fun getHostTestId(): String = videoAnalysis.hostTestId
            })
        }

        /**
         * Sends a speed test result of the SDK to the host, with the server and config it ran with.
         */
        fun <T> send(context: Context, speedTest: T) where T : HostKpiInfo, T : SpeedTestResult {
            // SpeedTestResult members are forwarded to speedTest. The four host-side getters come
            // from its HostKpiInfo properties, which sendSpeedTestData then serializes.
            sendSpeedTestData(context, object : SpeedTestData, SpeedTestResult by speedTest {
                override fun getOrigin(): ActionSource = speedTest.origin
                override fun getHostTestId(): String = speedTest.hostTestId
                override fun getConfig(): TestConfig = speedTest.config
                override fun getTestPoint(): SpeedTestServer = speedTest.testPoint
            })
        }

        /**
         * Only the snapshot key crosses the broadcast. The receiver resolves it back through
         * SdkSnapshot.FACTORY.fromKey.
         */
        fun sendWebAnalysis(context: Context, web: WebAnalysis) {
            try {
                Logger.Log.info("Sending WebAnalysis")
                val intent = Intent(context, HostKpiReceiver::class.java)
                intent.setAction(actionName(context))
                intent.putExtra("type", TestType.Web.code)
                intent.putExtra("origin", web.getOrigin().code)
                intent.putExtra("hostTestId", web.getHostTestId())
                intent.putExtra("webAnalysis", web.getKey())
                context.sendBroadcast(intent)
            } catch (error: java.lang.Exception) {
                Logger.Log.error(error, "Error sending WebAnalysis broadcast")
            }
        }
    }

    /**
     * Every extra is read once, at construction, so later changes to the intent have no effect.
     */
    class IntentSpeedTestData(intent: Intent) : SpeedTestData {
        /**
         * A missing origin falls back to ActionSource.Unknown, and a missing hostTestId falls back
         * to an empty string.
         */
        private val origin = ActionSource.fromCode(intent.getIntExtra("origin", ActionSource.Unknown.code))
        private val hostTestId = intent.getStringExtra("hostTestId") ?: ""
        /**
         * testPoint and config are required: a missing extra or a null parse result makes the !!
         * throw during construction.
         */
        private val testPoint = SpeedTestServer.deserialize(intent.getStringExtra("testPoint"))!!
        private val config = TestConfig.fromJson(intent.getStringExtra("config"))!!
        /**
         * These results are optional and stay null when their extra is absent.
         */
        private val downloadResult = intent.getStringExtra("download")?.let { Report.fromJson(it) }
        private val uploadResult = intent.getStringExtra("upload")?.let { Report.fromJson(it) }
        private val pingResult = intent.getStringExtra("ping")?.let { SerializableMetric.fromJsonString(it) }

        override fun getOrigin(): ActionSource {
            return origin
        }

        override fun getHostTestId(): String = hostTestId

        override fun getTestPoint(): SpeedTestServer {
            return testPoint
        }

        override fun getConfig(): TestConfig {
            return config
        }

        override fun getDownloadResult(): Report? {
            return downloadResult
        }

        override fun getUploadResult(): Report? {
            return uploadResult
        }

        override fun getPingResult(): SerializableMetric? {
            return pingResult
        }

    }

    class IntentWebAnalysis(private val sdkSnapshot: SdkSnapshot, intent: Intent) : WebAnalysis, SdkSnapshot by sdkSnapshot {
        private val origin = ActionSource.fromCode(intent.getIntExtra("origin", ActionSource.Unknown.code))
        private val hostTestId = intent.getStringExtra("hostTestId") ?: ""

        /**
         * Returns only the wrapped snapshot's JSON, so origin and hostTestId are not part of the
         * serialized form.
         */
        override fun toJsonString(): String {
            return sdkSnapshot.toJsonString()
        }

        override fun getOrigin(): ActionSource = origin

        override fun getHostTestId(): String = hostTestId
    }

    /**
     * origin and hostTestId are read from the intent. Every PlaybackInfo member comes from the
     * parsed payload.
     */
    class IntentVideoAnalysis(private val playbackInfo: PlaybackInfo, intent: Intent) : SessionInfo, PlaybackInfo by playbackInfo {
        private val origin = ActionSource.fromCode(intent.getIntExtra("origin", ActionSource.Unknown.code))
        private val hostTestId = intent.getStringExtra("hostTestId") ?: ""

        override fun getOrigin(): ActionSource = origin

        override fun getHostTestId(): String = hostTestId
    }

    /**
     * These integers travel as the "type" extra, so senders and the receiver rely on the same code
     * for each case.
     */
    enum class TestType(val code: Int) {
        Unknown(-1),
        SpeedTest(1),
        Web(2),
        Video(3);

        companion object {
            /**
             * Takes the first constant whose code matches. For example, parse(2) gives Web, and
             * parse(0) gives Unknown.
             */
            fun parse(code: Int) = TestType.values().firstOrNull { it.code == code } ?: Unknown
        }
    }

}
