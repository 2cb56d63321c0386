/*
 * Sends and handles explicit broadcasts that report SDK start-up results and crashes to this
 * receiver. The companion methods pack an event type code under "sdkType", plus either a client id
 * and error code or a crash bundle. onReceive decodes these extras. OK and Error events reach
 * PowerState only when the sender's client id equals the client id in the locally stored
 * credentials. Crash events go to SdkCrashManager whether or not the ids match. Unknown type codes
 * are ignored.
 */
package com.zalrobex.sdk.core.broadcast.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalrobex.sdk.core.SdkCrashManager
import com.zalrobex.sdk.core.SdkCrashReport
import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable
import com.zalrobex.weplansdk.PowerState
import com.zalrobex.weplansdk.getSdkRepository
import com.zalrobex.weplansdk.init.InitError
import com.zalrobex.weplansdk.toAccountExtraData
import com.zalrobex.weplansdk.toBundle
import com.zalrobex.weplansdk.toThrowable

class HostReceiver : BroadcastReceiver() {

    companion object HostBroadcaster {

        /**
         * The intent names HostReceiver as its class and builds its action from the package name,
         * so package "com.example" yields the action
         * "com.example.zalrobex.weplansdk.hostReceiver".
         */
        private fun createIntent(context: Context): Intent =
            Intent(context, HostReceiver::class.java)
                .setAction("${context.applicationInfo.packageName}.zalrobex.weplansdk.hostReceiver")

        fun sendOk(context: Context, clientId: String) {
            createIntent(context).apply {
                putExtra("sdkType", HostEventType.OK.code)
                putExtra("sdkClientId", clientId)
            }.also { context.sendBroadcast(it) }
        }

        fun sendError(context: Context, clientId: String, error: InitError) {
            createIntent(context).apply {
                putExtra("sdkType", HostEventType.Error.code)
                putExtra("sdkClientId", clientId)
                putExtra("sdkError", error.code)
            }.also { context.sendBroadcast(it) }
        }

        /**
         * No client id is packed here, so on receipt readClientId yields "". That is why Crash is
         * handled in both branches of onReceive.
         */
        fun sendCrash(context: Context, ex: Throwable, readable: AccountExtraDataReadable?) {
            createIntent(context).apply {
                putExtra("sdkType", HostEventType.Crash.code)
                putExtra("exception", ex.toBundle(readable))
            }.also { context.sendBroadcast(it) }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return

        val clientId = intent.readClientId()
        val localClientId = context.getSdkRepository().getCredentialsSource().getCredentialInfo().clientId

        // A match allows all three event types; a mismatch lets only Crash through.
        when (localClientId == clientId) {
            true -> {
                when (intent.readType()) {
                    HostEventType.OK -> {
                        PowerState.initialize(context, clientId)
                    }
                    HostEventType.Error -> {
                        PowerState.logInitError(context, clientId, intent.readError())
                    }
                    HostEventType.Crash -> {
                        notifyCrash(intent)
                    }
                    else -> Unit
                }
            }
            else -> {
                when (intent.readType()) {
                    HostEventType.Crash -> {
                        notifyCrash(intent)
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun notifyCrash(intent: Intent) {
        SdkCrashManager.notifySdkCrash(intent.createCrashReport())
    }

    /**
     * A missing "sdkClientId" extra becomes the empty string rather than null.
     */
    private fun Intent.readClientId(): String = getStringExtra("sdkClientId") ?: ""

    /**
     * A missing error extra falls back to InitError.Generic's code before it is decoded.
     */
    private fun Intent.readError(): InitError =
        InitError.fromCode(getIntExtra("sdkError", InitError.Generic.code))

    /**
     * A missing "sdkType" extra defaults to Unknown's code (-1), which then matches no branch in
     * onReceive.
     */
    private fun Intent.readType(): HostEventType =
        HostEventType.fromCode(
            getIntExtra("sdkType", HostEventType.Unknown.code)
        )

    /**
     * Both properties are rebuilt from the same "exception" bundle that sendCrash built with
     * toBundle.
     */
    private fun Intent.createCrashReport(): SdkCrashReport = object : SdkCrashReport {
        override val exception: Throwable = getBundleExtra("exception")?.toThrowable()!!
        override val extraData: AccountExtraDataReadable? =
            getBundleExtra("exception")?.toAccountExtraData()
    }

    /**
     * Each code is the integer written to and read from the "sdkType" extra.
     */
    enum class HostEventType(val code: Int) {
        Unknown(-1),
        OK(1),
        Error(0),
        Crash(2);

        companion object HostEventTypeFinder {
            /**
             * Scans the constants in declaration order and falls back to Unknown, so code 3
             * decodes as Unknown.
             */
            fun fromCode(code: Int): HostEventType = values().firstOrNull{ it.code == code } ?: Unknown
        }
    }
}
