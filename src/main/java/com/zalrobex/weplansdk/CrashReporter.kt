/*
 * Installs a process-wide uncaught exception handler that passes each crash, with the account's
 * extra data, to HostReceiver.sendCrash through a stored Context. init stores the context and
 * installs the handler unless it is already the default. The handler is built once, on first use,
 * and records whatever default handler was in place at that moment. With no context stored,
 * reportCrash only logs and returns.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.os.Process
import com.zalrobex.sdk.core.broadcast.receiver.HostReceiver
import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable
import com.zalrobex.utils.logger.Logger

@SuppressLint("StaticFieldLeak")
object CrashReporter {

    private var context: Context? = null
    private var defaultExceptionHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Lazy, so one handler instance is built and the handler in place at that moment is captured.
     * isInstalled relies on that single instance. A runtime without a default handler (a plain
     * JVM) captures none.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler by lazy {
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

        Thread.UncaughtExceptionHandler { thread, exception ->
            CrashReporter.reportCrash(exception)

            if (isFatal(exception)) {
                Process.killProcess(Process.myPid())
            } else {
                defaultExceptionHandler?.uncaughtException(thread, exception)
            }
        }
    }

    init {
        // No-op message sender
        val messageSender: (Message) -> Unit = {}
    }

    /**
     * isInstalled runs before setDefaultUncaughtExceptionHandler, so building the lazy handler
     * records the previous default rather than itself. A repeated call replaces the stored context
     * but installs nothing new.
     */
    fun init(context: Context) {
        this.context = context

        if (!CrashReporter.isInstalled()) {
            Thread.setDefaultUncaughtExceptionHandler(CrashReporter.getHandler())
        }
    }

    /**
     * The default argument is evaluated before the body runs, and its safe calls make it null when
     * no context is stored.
     */
    fun reportCrash(exception: Throwable, readable: AccountExtraDataReadable? = context?.getSdkRepository()?.getSdkAccountRepository()?.getSdkAccount()?.getExtraData()) {
        val nonNullContext = context
        if(nonNullContext == null) {
            Logger.info("Context not available for crash reporting")
            return
        } else {
            nonNullContext.run {
                HostReceiver.sendCrash(this, exception, readable)
            }

        }
    }

    fun registerSender(sender: (Message) -> Unit) {

    }

    private fun isFatal(e: Throwable): Boolean {
        return true
    }

    private fun getHandler(): Thread.UncaughtExceptionHandler {
        return defaultHandler
    }

    fun isInstalled(): Boolean {
        return Thread.getDefaultUncaughtExceptionHandler() == CrashReporter.getHandler()
    }
}
