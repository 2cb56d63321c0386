/*
 * Starts the SDK service and reports the outcome to a caller's callback. initialize stores the
 * callback and checks the power state. If the service is not running, it registers an init
 * listener and a crash listener, then binds. The init listener forwards Ok or Error to the
 * callback, on error also asks the receiver to enable the SDK later, and unregisters itself after
 * handling an init event. The crash listener logs exceptions carried in event bundles together
 * with account data.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.os.Bundle
import com.zalrobex.sdk.core.broadcast.receiver.SdkReceiver
import com.zalrobex.sdk.core.extension.getServiceManager
import com.zalrobex.sdk.core.gateway.SdkCrashEvent
import com.zalrobex.sdk.core.gateway.SdkEvent
import com.zalrobex.sdk.core.gateway.SdkEventListener
import com.zalrobex.sdk.core.gateway.SdkInitEvent
import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.init.InitError

class SdkLauncher(
    val context: Context,
    clientId: String
) {

    /**
     * Lazy, so the service manager is fetched from the application context only on first use.
     */
    private val serviceManager by lazy { context.applicationContext.getServiceManager() }

    interface SdkInitCallback {
        fun onInitOk()
        fun onInitError(error: InitError)
    }

    /**
     * Kept as a field so the init listener, which outlives initialize, reaches the most recently
     * given callback.
     */
    private var callback: SdkInitCallback? = null
    private val sdkInitListener by lazy {
        object : SdkEventListener<SdkInitEvent> {
            override fun onNewEvent(
                event: SdkInitEvent,
                eventResult: Int?,
                extra: Any?
            ) {
                when (event) {
                    SdkInitEvent.Ok -> notifyInitOk()
                    SdkInitEvent.Error -> {
                        // A missing result code yields InitError.Generic; otherwise the code is
                        // mapped by InitError.fromCode.
                        val error = eventResult?.let { InitError.fromCode(it) } ?: InitError.Generic
                        reportInitError(error)
                        startWheneverIsPossible()
                    }
                    else -> Unit
                }
                // Runs for every event, including the else branch, so the listener handles a
                // single init event and then stops.
                serviceManager.removeSdkInitEventListener(this)
            }

            override fun getType(): SdkEvent = SdkEvent.Init
        }
    }

    private val crashListener by lazy { SdkCrashListener() }

    fun initialize(initCallback: SdkInitCallback) {
        callback = initCallback

        // When the power check fails, the callback gets Generic at once and no listener is
        // registered.
        if (!with(PowerState) { context.canInit(false) }) {
            initCallback.onInitError(InitError.Generic)
            return
        }

        // If the service is already running, nothing is registered, so this call never invokes the
        // callback.
        if (!serviceManager.isRunning()) {
            serviceManager.addSdkInitEventListener(sdkInitListener)
            serviceManager.addSdkEventListener(crashListener as SdkEventListener<Any>)
            // Before Android O the service is also started, so that it outlives the binding.
            if (!AndroidVersion.isRecentVersion()) {
                serviceManager.startService()
            }
            serviceManager.bind()
        }
    }

    fun initializeWith(onSdkInit: () -> Unit, onSdkError: (InitError) -> Unit) {
        initialize(object : SdkInitCallback {
            override fun onInitOk() {
                onSdkInit()
            }

            override fun onInitError(error: InitError) {
                onSdkError(error)
            }
        })
    }

    private fun startWheneverIsPossible() {
        SdkReceiver.sendEnable(context)
    }

    private fun notifyInitOk() {
        Logger.Log.info("SDK INIT OK ^^")
        callback?.onInitOk()
    }

    private fun reportInitError(error: InitError) {
        Logger.Log.info("SDK INIT ERROR T_T")
        callback?.onInitError(error)
    }

    private class SdkCrashListener: SdkEventListener<SdkCrashEvent> {
        override fun onNewEvent(event: SdkCrashEvent, eventResult: Int?, extra: Any?) {
            Logger.Log.info("Exception received!")
            (extra as Bundle?)?.let { data ->
                val exception = data.toThrowable()
                val extraData = data.toAccountExtraData()
                Logger.Log.info("Exception -> WA: ${extraData?.weplanAccountId ?: "N/A"}")
                processException(exception, extraData)
            }
        }

        override fun getType(): SdkEvent {
            return SdkEvent.Crash
        }

        private fun processException(exception: Throwable, extraData: AccountExtraDataReadable?) {
            SdkManager.logWithAccountData(
                exception.message ?: "Unhandled Exception",
                exception,
                extraData
            )
        }
    }
}
