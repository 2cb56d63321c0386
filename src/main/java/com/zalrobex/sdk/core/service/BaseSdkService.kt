package com.zalrobex.sdk.core.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.Process
import com.zalrobex.sdk.core.broadcast.receiver.HostReceiver
import com.zalrobex.sdk.core.domain.controller.sampling.SdkSamplingController
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.sdk.core.extension.isPermissionAvailable
import com.zalrobex.sdk.core.extension.shouldShowServiceNotification
import com.zalrobex.sdk.core.gateway.SdkAction
import com.zalrobex.sdk.profile.SdkPartnerProfile
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AndroidVersion
import com.zalrobex.weplansdk.AppForegroundChecker
import com.zalrobex.weplansdk.CellBandwidth
import com.zalrobex.weplansdk.ConnectivityState
import com.zalrobex.weplansdk.CountryPolicyManager
import com.zalrobex.weplansdk.CrashReporter
import com.zalrobex.weplansdk.KpiSyncCoordinator
import com.zalrobex.weplansdk.NamedConsumer
import com.zalrobex.weplansdk.NotificationRemoveReceiver
import com.zalrobex.weplansdk.PowerState
import com.zalrobex.weplansdk.ProcessImportance
import com.zalrobex.weplansdk.SdkActionHandler
import com.zalrobex.weplansdk.SdkErrorType
import com.zalrobex.weplansdk.SdkManager
import com.zalrobex.weplansdk.init.InitError
import com.zalrobex.weplansdk.bindService
import com.zalrobex.weplansdk.networkType
import com.zalrobex.weplansdk.recreateChannel
import com.zalrobex.weplansdk.setChannel
import com.zalrobex.weplansdk.getCacheRepository
import com.zalrobex.weplansdk.getDetectorProvider
import com.zalrobex.weplansdk.getNotificationRepository
import com.zalrobex.weplansdk.getProvider
import com.zalrobex.weplansdk.getSdkRepository
import com.zalrobex.weplansdk.sendMessage
import java.util.concurrent.CountDownLatch

/**
 * Hosts the SDK as a started and bound service. handleServiceMode picks how it keeps running: a
 * hidden or visible foreground service, JobScheduler sampling, or killing the process.
 */
abstract class BaseSdkService: Service() {

    interface SdkServiceBinder {
        val sdkService: BaseSdkService
        val messenger: IBinder
    }

    companion object {

        fun <T> createIntent(context: Context, clazz: Class<T>): Intent {
            return Intent(context, clazz)
        }
    }

    /**
     * Set only after initForeground succeeds, so a failed attach can be retried by a later call.
     */
    private var attached = false
    /**
     * Once true, startSafely and startSdk do nothing, so the stopped service never restarts the
     * SDK itself.
     */
    private var jobSchedulerActive = false

    private val appComponent by lazy {
        applicationContext.getSdkRepository().getCredentialsSource()
    }

    private val sdkManager by lazy { applicationContext.getProvider() }

    private val notificationController by lazy {
        applicationContext.getNotificationRepository()
    }

    private val eventRepository by lazy {
        getDetectorProvider().getConnectivityState()
    }

    private val notificationReceiver: NotificationRemoveReceiver by lazy {
        NotificationRemoveReceiver()
    }

    /**
     * On Android 8+, a limited state re-runs the mode decision; below 8, an available state
     * adjusts the notification channel. Errors are ignored.
     */
    private val statusListener: NamedConsumer<ConnectivityState> by lazy {
        object: NamedConsumer<ConnectivityState> {
            override fun setValue(value: ConnectivityState) {
                Logger.info("Notification Status updated: $value")
                if (AndroidVersion.isOreoOrAbove()) {
                    stopIfPermissionGranted(value)
                } else {
                    handleServiceNotification(value)
                }
            }

            override fun register(error: SdkErrorType) {
            }

        }
    }

    /**
     * The Init message's replyTo becomes the crash report sender.
     */
    private val messenger: Messenger = Messenger(ResponseHandler(this, {sdkManager.isRunning()}) {
        it.registerMessenger()
    })

    class ResponseHandler(
        private val context: Context,
        private val isInit: () -> Boolean,
        private val updateResponseMessenger: (Messenger) -> Unit
    ) : Handler() {

        private val sender by lazy { SdkActionHandler(context) }

        private fun sendResponse(action: SdkAction, data1: Int, data2: Int) {
            // Actions are dropped while the SDK isn't running; a dead host binder is logged, not
            // rethrown.
            if (isInit()) {
                try {
                    sender.handleAction(action, data1, data2)
                } catch (e: DeadObjectException) {
                    Logger.info("Error trying to send response to host app")
                }

            }
        }

        override fun handleMessage(msg: Message) {
            Logger.info("Getting message ${SdkAction.get(msg.what).name}")
            when(msg.what) {
                SdkAction.Init.code -> {
                    msg.replyTo?.let {
                        updateResponseMessenger(it)
                    }
                }
                else -> sendResponse(SdkAction.get(msg.what), msg.arg1, msg.arg2)
            }
            // Every message, Init included, is answered with an empty message carrying the same
            // what code.
            msg.replyTo?.let {
                it.sendMessage(Message.obtain(null, msg.what))
            }
        }
    }

    class LocalBinder(
        override val sdkService: BaseSdkService,
        override val messenger: IBinder
    ): Binder(), SdkServiceBinder

    @SuppressLint("NewApi")
    private fun attachToNotification(
        context: Context,
        isRunning: Boolean = true,
        channelType: CellBandwidth? = CellBandwidth.NONE
    ) {

        // Hidden mode is set even when already attached, because this check comes before the
        // attached guard.
        if (!context.shouldShowServiceNotification()) {
            ServiceMode.current = ServiceMode.ServiceHidden
            return
        }


        if (attached) {
            return
        }

        try {
            Logger.info("Attach to notification")
            notificationController.bindService()
            initForeground()
            attached = true
            // Callers passing isRunning = false only bind and go foreground; the channel and mode
            // decision are left for later.
            if (isRunning) {
                notificationController.recreateChannel(channelType = channelType)
                handleServiceMode()
            }
        }catch (e: Exception) {
            SdkManager.logError("Error attaching to notification", e)
        }

    }

    /**
     * Order matters: the notification is attached first, listeners and receiver are registered
     * synchronously, then the SDK starts.
     */
    fun startSafely(context: Context) {
        if (jobSchedulerActive) {
            return
        }

        Logger.info("Safe Service Start")
        attachToNotification(context)
        initSdkSync()
        startSdk()
    }

    fun handleServiceMode() {
        if (!isLegacyModeAllowed()) {
            Logger.info("Cant continue using Service through legacy mode")
            // Without legacy mode, staying a service needs both ignored battery optimization and
            // foreground service process importance.
            if (with(PowerState) { applicationContext.isBatteryOptimizationIgnored() } && isForegroundServiceMode()) {
                ServiceMode.current = ServiceMode.ForegroundServiceVisible
                Logger.info("Continue service usage through notification")
                return
            }

            Logger.info("Notification not available or not foreground service. NotificationKind: ${applicationContext.getCacheRepository().getNotificationKind().javaClass.simpleName} " +
                ",processImportance: ${AppForegroundChecker.getProcessImportance().name}")

            // Falls back to JobScheduler sampling, or kills the process when that isn't possible
            if (canRunInBackground()) {
                Logger.info("Use JobScheduler sampling instead of Service")
                // Set before stopping so that any later start call is a no-op.
                jobSchedulerActive = true

                // The job is scheduled before the service stops, so sampling continues once the
                // service is gone.
                SdkSamplingController.scheduleJob(baseContext)
                stopForeground(true)
                Logger.info("Foreground Stopped")
                notificationController.close()
                ServiceMode.current = ServiceMode.JobScheduler
                stopSelf()
                Logger.info("Service Stopped")
            } else {
                Logger.info("Killing Service")
                // Ignored battery optimization means the service was missing; otherwise the
                // notification was.
                HostReceiver.sendError(
                        applicationContext,
                        appComponent.getCredentialInfo().clientId,
                        if (with(PowerState) { applicationContext.isBatteryOptimizationIgnored() }) InitError.ServiceMissing else InitError.NotificationMissing
                    )
                stopSelf()
                // The process is killed right after stopSelf, so nothing after this runs.
                Process.killProcess(Process.myPid())
            }
        } else {
            ServiceMode.current = ServiceMode.ForegroundServiceHidden
            Logger.info("Continue through Service in legacy mode. NotificationKind: ${applicationContext.getCacheRepository().getNotificationKind().javaClass.simpleName} " +
                ",processImportance: ${AppForegroundChecker.getProcessImportance().name}")
        }
    }

    private fun stopIfPermissionGranted(value: ConnectivityState) {
        // Only a limited state triggers a new mode decision; other states are ignored.
        if (value.isLimited()) {
            Logger.info("NOTIFICATION PERMISSION IS GRANTED. CHECK IF SERVICE SHOULD STOP!!!!!!!!!!!!!!!!!!!!!!")

            handleServiceMode()
        }
    }

    private fun Messenger.registerMessenger() {
        CrashReporter.registerSender { crash ->
            sendMessage(crash)
        }
    }

    /**
     * An enabled notification is always required. With anonymous local mode on Android 11+,
     * background location is also required.
     */
    private fun isLegacyModeAllowed(): Boolean {
        return if (SdkPartnerProfile.isAnonymousLocalModeEnabled() && AndroidVersion.isAndroid11OrAbove()) {
            notificationController.isEnabled()
                    &&
                    baseContext.isPermissionAvailable.ofBackgroundLocation()
        } else if (AndroidVersion.isOreoOrAbove()) {
            notificationController.isEnabled()
        } else if (!AndroidVersion.isAndroidQOrAbove()) {
            notificationController.isEnabled()
                    && !baseContext.isPermissionAvailable.ofBackgroundLocation()
        } else {
            notificationController.isEnabled()
        }
    }

    /**
     * When no channel existed yet, the channel takes the state's network type and attach runs with
     * isRunning = false. When one existed, NONE is used and attach runs fully.
     */
    private fun handleServiceNotification(value: ConnectivityState) {

        if (!value.isAvailable()) {
            return
        }

        Logger.info("Detected that service notification is visible")

        val hadChannel = notificationController.hasChannel()

        if (notificationController.canReplicate()) {
            Logger.info("Replicating channel")
            val type = if (hadChannel.not()) value.networkType else CellBandwidth.NONE
            notificationController.setChannel(type)
            attachToNotification(this, hadChannel, type)
        } else {
            if (hadChannel) {
                Logger.info("Recreating channel")
                notificationController.setChannel()
            } else {
                Logger.info("Not doing anything")
            }
        }
    }

    /**
     * Always true on Android 8+. Below 8, only when the process isn't already a foreground service
     * and the app is in the foreground.
     */
    private fun shouldStartForeground(): Boolean {
        return AndroidVersion.isOreoOrAbove()
                || (!isForegroundServiceMode() && isLocationPermissionGranted())

    }

    /**
     * Never for a custom foreground notification or below Android 10. Otherwise any one of
     * background location, an allow-all country policy or anonymous mode is enough, checked in
     * that order and stopping at the first true.
     */
    private fun canRunInBackground(): Boolean {
        val isCustomForeground = getCacheRepository().getNotificationKind() is SdkNotificationKind.CustomForeground
        return if (isCustomForeground || AndroidVersion.isAndroidQOrAbove().not()) {
            false
        } else {
            baseContext.isPermissionAvailable.ofBackgroundLocation().also {
                Logger.info("BackgroundLocation available: $it")
            }.let { availableBackgroundLocation ->
                availableBackgroundLocation ||
                        CountryPolicyManager(baseContext).isLocationPolicyAllowAll().also {
                            Logger.info("Location policy allow all: $it")
                        }.let { locationPolicyAllowAll ->
                            locationPolicyAllowAll ||
                                    SdkPartnerProfile.isAnonymousLocalModeEnabled().also {
                                        Logger.info("Anonymous mode enabled: $it")
                                    }
                        }
            }
        }
    }

    private fun isForegroundServiceMode(): Boolean {
        return AppForegroundChecker.getProcessImportance() == ProcessImportance.FOREGROUND_SERVICE
    }

    private fun isLocationPermissionGranted(): Boolean {
        return AppForegroundChecker.isAppVisible(baseContext)
    }

    private fun initForeground() {
        CrashReporter.init(this)
        if (shouldStartForeground()) {
            Logger.info("Init Foreground")
            notificationController.bindService(this)
        }
    }

    private fun registerNotificationReceiver() {
        val options = IntentFilter()
        options.addAction(NotificationRemoveReceiver.getRemoveAction(applicationContext))
        registerReceiver(notificationReceiver, options)
    }

    /**
     * Blocks the caller until the listener and receiver are registered on the background thread.
     */
    private fun initSdkSync() {
        val latch = CountDownLatch(1)
        doAsync {
            try {
            eventRepository.addListener(statusListener)
            registerNotificationReceiver()
            } finally {
                latch.countDown()
            }
        }
        latch.await()
    }

    private fun startSdk() {
        Logger.info("OnStart ${KpiSyncCoordinator::class.java.simpleName}")
        CrashReporter.init(this)
        // Guards against a second start, since onStartCommand calls this on every start request.
        if (!sdkManager.isRunning() && !jobSchedulerActive) {
            Logger.info("Starting ${KpiSyncCoordinator::class.java.simpleName}")
            sdkManager.start {
                if (shouldShowServiceNotification()) {
                    notificationController.setChannel()
                }
            }
        } else {
            Logger.info("Sdk already init -> JS: $jobSchedulerActive")
        }

    }


    override fun onBind(intent: Intent): IBinder {
        return LocalBinder(this, messenger.binder)
    }

    override fun onCreate() {
        super.onCreate()
        CrashReporter.init(this)
        Logger.info("OnCreate")
        attachToNotification(this)
    }

    override fun onDestroy() {
        Logger.info("onDestroy ${this.javaClass.simpleName} ")
        eventRepository.removeListener(statusListener)
        if (sdkManager.isRunning()) {
            sdkManager.stop()
        }

        // The receiver is registered only through startSafely, so unregistering can fail when that
        // never ran.
        try {
            unregisterReceiver(notificationReceiver)
        }catch (e: Exception) {
            Logger.error(e, "Error trying to unregister notification receiver")
        }

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.info("ON START COMMAND")
        when(intent?.action) {
            else -> {

            }
        }

        startSdk()

        // Asks the system to recreate the service after it is killed; the recreated service starts
        // the SDK again here.
        return START_STICKY
    }

}
