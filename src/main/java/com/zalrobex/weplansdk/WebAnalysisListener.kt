/*
 * Runs a web analysis job and waits for its result broadcast. start stores the callback, registers
 * a receiver for a package-specific action, and starts the job service. Sender.send puts the
 * snapshot's key in the WebAnalysis extra and broadcasts it within this package, and the receiver
 * reads that extra back with SdkSnapshot.fromJson. When parsing succeeds, the listener
 * unregisters, clears the running flag and calls the callback.
 */
package com.zalrobex.weplansdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.zalrobex.sdk.core.repository.kpi.web.WebAnalysisJobService
import com.zalrobex.utils.logger.Logger
// The web analysis result is the SdkSnapshot that the analysis job broadcasts.
import com.zalrobex.weplansdk.SdkSnapshot as WebAnalysisResult
import com.zalrobex.weplansdk.SdkSnapshot

/**
 * Starts a web analysis and listens for the broadcast with its [SdkSnapshot] result
 */
class WebAnalysisListener (private val context: Context): BandwidthRepository {

    companion object Sender {

        private fun getAction(context: Context): String {
            // The action is the app's package name plus a fixed suffix, for example
            // com.example.app.zalrobex.weplansdk.webKpiReceiver, so each host app matches only its
            // own broadcasts.
            return context.applicationInfo.packageName + ".zalrobex.weplansdk.webKpiReceiver"
        }

        fun send(context: Context, webAnalysis: SdkSnapshot) {
            try {
                val intent = Intent()
                intent.action = getAction(context)
                // setPackage limits delivery to receivers inside this app.
                intent.setPackage(context.packageName)
                intent.putExtra("WebAnalysis", webAnalysis.key)
                context.sendBroadcast(intent)
            } catch (e: Exception) {
                Logger.error(e, "Error sending broadcast")
            }
        }
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && isWebAnalysisIntent(intent, context)) {
                val ser = parseWebAnalysis(intent)
                if (ser != null) {
                    notifyWebAnalysisDone(ser)
                }
            }
        }
    }

    /**
     * A no-op until start replaces it. It is not reset after the callback runs.
     */
    private var callback: (WebAnalysisResult) -> Unit = EmptyCallback
    private var registered = false

    override fun start(url: String, settings: WaitTimeSettings, callback: (WebAnalysisResult) -> Unit) {
        this.registered = true
        this.callback = callback
        val filter = IntentFilter().also {
            it.addAction(getAction(context))
        }
        // From Android 13, a dynamically registered receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED stops other apps from delivering to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
        if(AndroidVersion.isAtLeastLollipop()){
            WebAnalysisJobService.start(context, url, settings)
        }
    }

    override fun isRunning(): Boolean {
        return this.registered
    }

    /**
     * Extract the SdkSnapshot object from the intent (if exists)
     */
    private fun parseWebAnalysis(intent: Intent): SdkSnapshot? {
        val webAnalysisJson = intent.getStringExtra("WebAnalysis")
        // A missing or empty extra gives null, so the receiver ignores that broadcast and stays
        // registered.
        return if (webAnalysisJson.isNullOrEmpty()) {
            null
        } else {
            SdkSnapshot.fromJson(webAnalysisJson)
        }
    }

    /**
     * Verify if the intent has the web analysis action
     */
    private fun isWebAnalysisIntent(intent: Intent, context: Context?): Boolean {
        // A null action does not equal the expected action, so it is not treated as a match.
        return context != null && intent.action.equals(getAction(context))
    }

    /**
     * This method is called when the analysis is finished, and unregisters
     * the receiver and execute the callback of the user.
     */
    private fun notifyWebAnalysisDone(webAnalysis: SdkSnapshot) {
        Logger.info("Notifying new Web Analysis done!")
        // Unregistering before the callback runs means one result is delivered per start.
        context.unregisterReceiver(receiver)
        this.registered = false
        callback(webAnalysis)
    }

    private object EmptyCallback : (WebAnalysisResult) -> Unit {
        override fun invoke(webAnalysis: WebAnalysisResult) { }
    }

}
