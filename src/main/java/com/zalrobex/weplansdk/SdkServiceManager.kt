/*
 * Connects the SDK to its background service over a Messenger. bind requests the binding. Once
 * connected, the connection callback stores the service messenger, marks the manager bound, sends
 * an Init action and starts the service. Actions go out as messages whose replyTo is a local
 * Messenger, so replies reach SdkEventHandler. The handler sends crash, init and auth events to
 * registered listeners of the matching type and hands any other code to the one-shot action
 * callbacks. requestSdkAction queues those callbacks per action; they run once and are cleared,
 * either on a reply or at once when no service messenger is available.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import com.zalrobex.sdk.core.gateway.SdkAction
import com.zalrobex.sdk.core.gateway.SdkAuthEvent
import com.zalrobex.sdk.core.gateway.SdkCommunicator
import com.zalrobex.sdk.core.gateway.SdkCrashEvent
import com.zalrobex.sdk.core.gateway.SdkEvent
import com.zalrobex.sdk.core.gateway.SdkEventListener
import com.zalrobex.sdk.core.gateway.SdkInitEvent
import com.zalrobex.sdk.core.service.BaseSdkService
import com.zalrobex.utils.logger.Logger

internal class SdkServiceManager(myContext: Context, serviceProvider: BackServiceLauncher) :
    SdkServiceCommunicator<BaseSdkService>, SdkCommunicator {

    /**
     * Binding, unbinding and starting all use this one application context, so unbindService runs
     * on the same context that bindService used.
     */
    private val context = myContext.applicationContext

    /**
     * Set by the connection callback and cleared on disconnect. While it is null, requestSdkAction
     * runs the action's callbacks locally.
     */
    private var serviceMessenger: Messenger? = null
    private var bound: Boolean = false
    private val actionListeners = createActionListenerMap()
    /**
     * Handler() binds to the looper of the thread that constructs this manager, so replies from
     * the service are handled on that thread.
     */
    private val responseMessenger = Messenger(SdkEventHandler(this))
    private val eventListeners = mutableListOf<SdkEventListener<Any>>()
    private val serviceConnection = SdkServiceConnection(myContext, this)

    /**
     * Send a SdkAction to BackService.
     */
    override fun requestSdkAction(sdkAction: SdkAction, arg1: Int, arg2: Int) {
        Message.obtain(null, sdkAction.code).apply {
            replyTo = responseMessenger
            this.arg1 = arg1
            this.arg2 = arg2
        }.also {
            try {
                // The safe call yields null when no service messenger is stored, and then this
                // action's queued callbacks run at once instead of waiting for a reply. If the
                // service process has died the send throws; the error is only logged and the
                // callbacks stay queued.
                val sent = serviceMessenger?.sendMessage(it)
                if(sent == null) {
                    notifyActionListeners(it)
                }
            } catch (e: DeadObjectException) {
                Logger.error(e, "Error trying to send SdkAction message")
            }
        }
    }

    @Synchronized
    override fun unbind() {
        try {
            Logger.tag("BrokenSdk").info("Unbinding Sdk")
            // unbindService throws IllegalArgumentException when this connection is not
            // registered, for example on a second unbind, so that case is only logged.
            context.unbindService(serviceConnection)
        } catch (e: IllegalArgumentException) {
            Logger.error(e, "Error trying to Unbind ${BackServiceLauncher.serviceClass.simpleName}")
        }
    }

    @Synchronized
    @SuppressLint("NewApi")
    override fun startService() {
        Logger.tag("BrokenSdk").info("Start Sdk")
        val intent = BackServiceLauncher.createIntent(context)
        Logger.tag("targetSdk").info("Starting service as a background service")
        context.startService(intent)
    }

    @Synchronized
    override fun stopService() {
        Logger.tag("BrokenSdk").info("Stop Sdk")
        try {
            val intent = Intent(context, BackServiceLauncher.serviceClass)
            context.stopService(intent)
        } catch (e: IllegalArgumentException) {
            Logger.error(e,"Error trying to Stop ${BackServiceLauncher.serviceClass.simpleName}")
        }
    }

    override fun requestSdkAction(
        sdkAction: SdkAction,
        arg1: Int,
        arg2: Int,
        sdkActionListener: () -> Unit
    ) {
        // The callback is queued before sending, so the immediate local notification in the
        // overload above already finds it. Every SdkAction has a list from
        // createActionListenerMap.
        actionListeners[sdkAction]?.add(sdkActionListener)
        requestSdkAction(sdkAction, arg1, arg2)
    }

    private fun notifyActionListeners(message: Message) {
        // Callbacks are one-shot: the whole list for the action is run and then emptied. A
        // callback queued twice runs twice, but each queued entry runs only once.
        actionListeners[SdkAction.get(message.what)]?.also {
            it.forEach {
                it.invoke()
            }
            it.clear()
        }
    }

    override fun addSdkEventListener(eventListener: SdkEventListener<Any>) {
        // Each listener instance is kept once; adding it again has no effect.
        if (!eventListeners.contains(eventListener)) eventListeners.add(eventListener)
    }

    override fun addSdkInitEventListener(listener: SdkEventListener<SdkInitEvent>) {
        super<SdkCommunicator>.addSdkInitEventListener(listener)
    }

    /**
     * Reflects only the connection callbacks, so it stays false after bind until
     * onServiceConnected completes its setup.
     */
    override fun isRunning(): Boolean = bound

    @Synchronized
    override fun bind() {
        Logger.tag("BrokenSdk").info("Binding Sdk")
        val intent = Intent(context, BackServiceLauncher.serviceClass)
        try {
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            Logger.error(e, "Service couldn't be binded")
        }
    }

    override fun removeSdkEventListener(eventListener: SdkEventListener<Any>) {
        if(eventListeners.contains(eventListener)) eventListeners.remove(eventListener)
    }

    override fun removeSdkInitEventListener(listener: SdkEventListener<SdkInitEvent>) {
        super<SdkCommunicator>.removeSdkInitEventListener(listener)
    }

    /**
     * Pre-filling a list for every SdkAction lets requestSdkAction and notifyActionListeners use
     * the map without creating entries.
     */
    private fun createActionListenerMap(): MutableMap<SdkAction, MutableList<() -> Unit>> {
        val map = hashMapOf<SdkAction, MutableList<() -> Unit>>()
        SdkAction.values().forEach {
            map[it] = mutableListOf<() -> Unit>()
        }
        return map
    }


    class SdkEventHandler(private val manager: SdkServiceManager) : Handler() {

        override fun handleMessage(msg: Message) {
            // The event kind comes in what and its subtype in arg1. arg2 is passed on to the
            // listeners, and crash events also pass the message's data bundle.
            val event = SdkEvent.get(msg.what)

            when(event) {
                SdkEvent.Crash -> {
                    manager.eventListeners.filter {
                        it.getType() == event
                    }.also {
                        it.forEach {
                            val sdkEvent = SdkCrashEvent.get(msg.arg1)
                            it.onNewEvent(sdkEvent, msg.arg2, msg.data)
                        }
                    }
                }
                SdkEvent.Init -> {
                    manager.eventListeners.filter {
                        it.getType() == event
                    }.also {
                        it.forEach {
                            val sdkEvent = SdkInitEvent.get(msg.arg1)
                            it.onNewEvent(sdkEvent, msg.arg2)
                        }
                    }
                }
                SdkEvent.Auth -> {
                    manager.eventListeners.filter {
                        it.getType() == event
                    }.also {
                        it.forEach {
                            val sdkEvent = SdkAuthEvent.get(msg.arg1)
                            it.onNewEvent(sdkEvent, msg.arg2)
                        }
                    }
                }
                // A code that maps to no known event is treated as a reply to an action. It
                // releases the queued callbacks of the action looked up by the same what code.
                SdkEvent.Unknown -> {
                    manager.notifyActionListeners(msg)
                }
            }
        }
    }

    private class SdkServiceConnection(private val context: Context,
                               private val manager: SdkServiceManager) : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Logger.info("OnServiceConnected")
            try {
                // A binder of any other type throws ClassCastException here. The catch logs it,
                // and bound and serviceMessenger stay as they were.
                val binder = service as BaseSdkService.SdkServiceBinder
                val applicationContext = context.applicationContext
                binder.sdkService.startSafely(applicationContext)
                manager.serviceMessenger = Messenger(binder.messenger)
                manager.bound = true
                // Init is sent right after connecting, with the local replyTo, so the service's
                // answer reaches SdkEventHandler.
                manager.serviceMessenger?.also { messenger ->
                    Message.obtain(null, SdkAction.Init.code).apply {
                        replyTo = manager.responseMessenger
                    }.also {
                        messenger.sendMessage(it)
                    }
                }

                // Start the service so it keeps running as a background service
                manager.startService()
            } catch (e: Exception) {
                Logger.error(e,"Error binding service")
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Logger.info("On Service Disconnected [${name.shortClassName}]")
            // Clearing the messenger makes later requests fall back to running their callbacks
            // locally.
            manager.bound = false
            manager.serviceMessenger = null
        }
    }

}
