/*
 * Carries control commands to the SDK as explicit broadcasts to this receiver, each tagged with an
 * integer command code under "sdkType". The enable and disable senders read the stored client id
 * on a background thread and broadcast it from the UI thread. The notification-kind sender writes
 * the kind to the cache, then broadcasts its type along with either a Notification parcelable or a
 * JSON description. onReceive dispatches on the command code. Enable and Disable act only if the
 * sent client id equals the stored, non-empty one, and they then schedule a start or stop the
 * service and kill the process. Snapshot and notification commands update HostClientStore or the
 * cached notification state.
 */
package com.zalrobex.sdk.core.broadcast.receiver

import android.annotation.SuppressLint
import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Process.killProcess
import android.os.Process.myPid
import com.zalrobex.sdk.core.domain.notification.controller.NotificationType
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationInfo
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.sdk.core.extension.getServiceManager
import com.zalrobex.sdk.core.service.StartSdkJobService
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AndroidVersion
import com.zalrobex.weplansdk.EventLogger
import com.zalrobex.weplansdk.HostClientStore
import com.zalrobex.weplansdk.NotificationInfoKind
import com.zalrobex.weplansdk.SdkBootstrap
import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.getCacheRepository
import com.zalrobex.weplansdk.getSdkRepository
import java.util.concurrent.Future

class SdkReceiver : BroadcastReceiver() {

    companion object SdkBroadcaster {

        /**
         * The action differs from HostReceiver's only in the "sdkReceiver" suffix, so the two
         * receivers' broadcasts stay separate.
         */
        private fun createIntent(context: Context): Intent =
            Intent(context, SdkReceiver::class.java)
                .setAction("${context.applicationInfo.packageName}.zalrobex.weplansdk.sdkReceiver")

        /**
         * The credential lookup runs inside doAsync, and the intent is sent only after it
         * finishes. The broadcast therefore carries whatever client id was stored at that moment.
         */
        fun sendDisable(context: Context) {
            doAsync {
                val clientId = context.getSdkRepository().getCredentialsSource().getCredentialInfo().clientId
                uiThread {
                    createIntent(context).apply {
                        putExtra("sdkType", SdkCommand.Disable.code)
                        putExtra("sdkClientId", clientId)
                    }.also { context.sendBroadcast(it) }
                }
            }
        }

        fun sendEnable(context: Context) {
            Logger.info("Initializing SDK")
            doAsync {
                val clientId = context.getSdkRepository().getCredentialsSource().getCredentialInfo().clientId
                uiThread {
                    createIntent(context).apply {
                        putExtra("sdkType", SdkCommand.Enable.code)
                        putExtra("sdkClientId", clientId)
                    }.also { context.sendBroadcast(it) }
                }
            }
        }

        /**
         * The kind is cached here before sending, and applyNotificationKind caches the kind
         * rebuilt from the broadcast when it arrives.
         */
        fun sendNotificationKind(context: Context, sdkNotificationKind: SdkNotificationKind) {
            getCacheRepository(context).setNotificationKind(sdkNotificationKind)

            createIntent(context).apply {
                putExtra("sdkType", SdkCommand.SetNotificationKind.code)
                putExtra("notificationType", sdkNotificationKind.type.code)
                // The "notificationInfo" key holds different value types by kind: a Notification
                // parcelable for CustomForeground and a JSON string for NotificationInfoKind.
                // Other kinds send only the type code. The reader chooses how to read it from the
                // type code.
                if (sdkNotificationKind is SdkNotificationKind.CustomForeground) {
                    putExtra("notificationId", sdkNotificationKind.notificationId)
                    putExtra("notificationInfo", sdkNotificationKind.appHostNotification)
                } else if (sdkNotificationKind is NotificationInfoKind) {
                    putExtra("notificationInfo", with(SerializerFactory.createAdapter(SdkNotificationInfo::class.java)) {
                        toJson(sdkNotificationKind.sdkNotificationInfo)
                    })
                }
            }.also {
                context.sendBroadcast(it)
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        // Enable and Disable share one handler because the client id check comes first for both.
        // The specific command is read again afterwards.
        when (intent.readCommand()) {
            SdkCommand.Enable, SdkCommand.Disable -> checkClient(context, intent)
            SdkCommand.SdkSnapshot -> reportSnapshot(context)
            SdkCommand.SetNotificationKind -> applyNotificationKind(context, intent)
            SdkCommand.UpdateNotification -> updateNotification(context, intent)
            SdkCommand.Unknown -> Unit
        }
    }

    /**
     * The kind is rebuilt only from the intent's extras, so fields the sender left out take the
     * defaults used in readNotificationKind.
     */
    private fun applyNotificationKind(context: Context, intent: Intent) {
        val notificationKind = intent.readNotificationKind(context)
        getCacheRepository(context).setNotificationKind(notificationKind)
    }

    /**
     * Reads the extra only as a CustomForeground notification. If the parcelable is absent, the
     * cache is not touched.
     */
    private fun updateNotification(context: Context, intent: Intent) {
        intent.readNotification(NotificationType.CustomForeground)?.also { n ->
            getCacheRepository(context).updateNotification(n)
        }
    }

    /**
     * Reads the current snapshot id from HostClientStore and feeds it straight back through
     * onSnapshot before logging it.
     */
    private fun reportSnapshot(context: Context) {
        val clientId = HostClientStore.Instance.getSnapshot(context)
        HostClientStore.Instance.onSnapshot(context, clientId)
        EventLogger.log(
            "Manual Host",
            clientId
        )
    }

    /**
     * The stored id is read off the main thread and compared on the UI thread. For example, sent
     * "abc" with stored "abc" proceeds. Sent "" with stored "" is ignored, because an empty stored
     * id never matches.
     */
    private fun checkClient(context: Context, intent: Intent): Future<Unit> =
        doAsync {
            val cachedClientId = context.getSdkRepository().getCredentialsSource().getCredentialInfo().clientId
            uiThread {
                val clientId = intent.readClientId()
                when (clientId == cachedClientId && cachedClientId.length > 0) {
                    true -> {
                        when(intent.readCommand()) {
                            SdkCommand.Enable -> enableWhenPossible(context)
                            SdkCommand.Disable -> shutdown(context)
                            else -> {
                                // Do Nothing
                            }
                        }
                    }
                    else -> {
                        // Do Nothing
                    }
                }
            }
        }

    private fun Intent.readClientId(): String = getStringExtra("sdkClientId") ?: ""

    /**
     * A missing "notificationType" extra decodes as Background. A missing "notificationId" falls
     * back to 27071987.
     */
    @SuppressLint("NewApi")
    private fun Intent.readNotificationKind(context: Context): SdkNotificationKind {
        val type = NotificationType.fromCode(
            getIntExtra(
                "notificationType",
                NotificationType.Background.code
            )
        )

        return SdkNotificationKind.get(
            context = context,
            type = type.code,
            notification = readNotification(type),
            notificationId = getIntExtra("notificationId", 27071987),
            notificationInfo = readNotificationInfo(type)
        )
    }

    /**
     * Only CustomForeground carries a Notification parcelable; every other type yields null
     * without touching the extras.
     */
    private fun Intent.readNotification(kind: NotificationType): Notification? {
        return when (kind) {
            NotificationType.None,
            NotificationType.Background,
            NotificationType.CoverageDefault,
            NotificationType.CoverageInfo,
            NotificationType.CoverageAdvanced,
            NotificationType.Custom,
            NotificationType.CoverageCustom,
            NotificationType.Throughput,
            NotificationType.Start -> null
            NotificationType.CustomForeground ->
                getParcelableExtra<Notification>("notificationInfo").apply {
                    // Logs whether the parcelable was present, since a missing extra gives a null
                    // Notification here.
                    Logger.info("Notification == null -> ${this == null}")
                }
        }
    }

    /**
     * Only Custom and CoverageCustom read JSON info. A missing string, or a fromJson result of
     * null, falls back to SdkNotificationInfo.Default.
     */
    private fun Intent.readNotificationInfo(kind: NotificationType): SdkNotificationInfo? {
        return when (kind) {
            NotificationType.None,
            NotificationType.Background,
            NotificationType.CoverageDefault,
            NotificationType.CoverageInfo,
            NotificationType.CoverageAdvanced,
            NotificationType.Throughput,
            NotificationType.Start,
            NotificationType.CustomForeground -> null
            NotificationType.Custom,
            NotificationType.CoverageCustom -> {
                (getStringExtra("notificationInfo")?.let {
                    SerializerFactory.createAdapter(SdkNotificationInfo::class.java).fromJson(it)
                } ?: SdkNotificationInfo.Default)
            }
        }
    }

    /**
     * A missing or unmatched "sdkType" becomes Unknown, which onReceive ignores.
     */
    private fun Intent.readCommand(): SdkCommand =
        SdkCommand.fromCode(
            getIntExtra("sdkType", SdkCommand.Unknown.code)
        )

    /**
     * Where job services are supported, the start is deferred to StartSdkJobService. Otherwise the
     * bootstrap starts silently at once on the calling thread.
     */
    private fun enableWhenPossible(context: Context) {
        Logger.tag("BrokenSdk").info("Order to enable sdk when possible")

        when (AndroidVersion.isJobServiceSupported()) {
            true -> {
                StartSdkJobService.scheduleRestart(context)
            }
            else -> {
                SdkBootstrap(context).startSilently()
            }
        }
    }

    private fun shutdown(context: Context) {
        Logger.tag("BrokenSdk").info("Order to disable sdk received. Proceeding to shutting down immediately")

        // The service manager unbinds and then stops the service before this process kills
        // itself. Nothing after killProcess runs.
        context.applicationContext.getServiceManager().unbind()

        context.applicationContext.getServiceManager().stopService()

        killProcess(myPid())
    }

    /**
     * Code 3 has no constant, so it decodes as Unknown.
     */
    enum class SdkCommand(val code: Int) {
        Unknown(-1),
        Disable(0),
        Enable(1),
        SdkSnapshot(2),
        SetNotificationKind(4),
        UpdateNotification(5);

        companion object SdkCommandFinder {
            /**
             * Scans the constants in declaration order, and the first code that matches wins.
             */
            fun fromCode(code: Int): SdkCommand = values().firstOrNull{ it.code == code } ?: Unknown
        }
    }
}
