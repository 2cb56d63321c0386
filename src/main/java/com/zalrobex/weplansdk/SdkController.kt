/*
 * Runs SDK startup and shutdown on the calling thread, which blocks on latches while background
 * tasks do the work. The first start sets up date utilities, event logging, Firebase, location,
 * the account listener, SdkManager and storage. It then starts KpiSyncCoordinator and checks the
 * account; later calls get callback(false). Host notices go through HostReceiver: sendOk when the
 * account is valid or gets registered, and sendError when registration fails. stop halts the
 * coordinator, drops the account listener and may end a secondary process.
 */
package com.zalrobex.weplansdk

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.broadcast.receiver.HostReceiver
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.location.WeplanLocationManager
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.init.InitError
import com.google.firebase.FirebaseApp
import java.util.concurrent.CountDownLatch

/**
 * Ties the SDK lifecycle together: start initializes the dependencies and the KPI coordinator, and
 * stop undoes both.
 */
class SdkController(private val context: Context): StatusProvider {

    /**
     * Credentials source, read for the client id sent with both success and error notices to the
     * host.
     */
    private val settings by lazy {
        context.getSdkRepository().getCredentialsSource()
    }

    /**
     * Lazy, so addListener during init and removeListener in stop receive the same instance.
     */
    private val eventListener: NamedConsumer<SdkAccount>
            by lazy {
                object : NamedConsumer<SdkAccount> {
                    /**
                     * On a registration error the host gets InitError.UserRegistration. A process
                     * that passes the process check then kills itself.
                     */
                    override fun register(error: SdkErrorType) {
                        Logger.tag("Init").info("notify Error to host app")
                        HostReceiver.sendError(
                            context,
                            settings.getCredentialInfo().clientId,
                            InitError.UserRegistration
                        )

                        if (with(PowerState) { context.isSdkProcess() }) {
                            Process.killProcess(Process.myPid())
                        }
                    }

                    /**
                     * Each account event is reported to the host as a successful init.
                     */
                    override fun setValue(event: SdkAccount) {
                        registerHostReceiver()
                    }
                }
            }


    private val deviceInfo by lazy {
        SdkDependencies(context)
    }

    /**
     * stop reaches it only when start has run, so a stop without start never builds the
     * coordinator.
     */
    private val sdkProcess by lazy {
        KpiSyncCoordinator(deviceInfo)
    }

    /**
     * Becomes true on the first start and stays true, so a second start, even after stop, gets
     * callback(false).
     */
    override fun isRunning(): Boolean = initialized

    override fun stop() {
        if (isRunning()) {
            sdkProcess.stopAll()
        }

        // Removal is tried even when start never ran; any failure is only logged.
        try {
            SdkAccountRegistration.removeListener(eventListener)
        } catch (e: Exception) {
            Logger.error(e, "Error trying to unregister listener of RegisterUserEventDetector")
        }

        try {
            // Only a non-main process that passes the process check kills itself; any error here
            // is swallowed.
            if (with(PowerState) { !context.isMainProcess() && context.isSdkProcess() }) {
                Process.killProcess(Process.myPid())
            }
        } catch (e: Exception) {

        }
    }

    private var initialized = false
    override fun start(callback: (Boolean) -> Unit) {
        try {
            // The flag is set before any init step, so a repeated call is refused even if this one
            // throws. An exception is only logged and the callback is not called.
            if (!initialized) {
                initialized = true
                initDependencies()
                // The callback gets true only when the coordinator invokes this wrapper.
                val callbackInvoker = InitCallbackInvoker(callback)
                sdkProcess.start(callbackInvoker)
                // Runs after the coordinator start and blocks start until the account check
                // finishes.
                checkValidity()
            } else {
                callback(false)
            }
        } catch (e: Exception) {
            Logger.error(e, "Error initializing SdkController")
        }
    }

    private fun checkValidity() {
        val countdownLatch = CountDownLatch(1)
        doAsync {
            try {
            if (SdkProviderFactory.get(context).isValid()) {
                registerHostReceiver()
            }
            // Without a valid account the device registers it first, in its own task so that a
            // failure cannot hold the latch: SdkAccountRegistration's event (eventListener) then
            // reports init to the host, its error the registration error.
            else doAsync { context.getRepository().getSdkRegistrationManager().setListener {} }
            } finally {
                countdownLatch.countDown()
            }
        }
        // No timeout, so start waits as long as SdkProviderFactory's validity check takes.
        countdownLatch.await()
    }

    /**
     * Runs the init steps in one background task and blocks start until it ends. The finally
     * releases the latch even if a step throws, in which case the later steps are skipped.
     */
    private fun initDependencies() {
        Logger.info("InitSdk")

        initPlaceholder()

        val countdownLatch = CountDownLatch(1)
        doAsync {
            try {
            WeplanDateUtils.init(context)
            EventLogger.log(context)

            initFirebase()
            WeplanLocationManager.initDependencies(context)
            // Registered here, before checkValidity may trigger a registration, so the
            // registration outcome reaches eventListener.
            SdkAccountRegistration.addListener(eventListener)
            SdkManager.initialize(context)

            if (AndroidVersion.isRecentVersion()) {
                StorageProvider3.get(context).initialize()
            }
            } finally {
                countdownLatch.countDown()
            }
        }
        countdownLatch.await()

    }

    /**
     * Calls FirebaseApp.initializeApp(Context) through reflection. Any failure, including a
     * missing method, is logged and init continues.
     */
    private fun initFirebase() {
        try {
            Logger.info("Trying to initialize Firebase if available in sdk process")
            FirebaseApp::class.java
                    .getDeclaredMethod("initializeApp", Context::class.java)
                    .invoke(FirebaseApp::class.java, context)
            Logger.info("Firebase initialized in sdk process. IsSdkProcess: ${with(PowerState) { context.isSdkProcess() }}")
        } catch (e: Exception) {
            Logger.error(e, "Error calling FirebaseApp.initializeApp(context)")
        }
    }

    private fun initPlaceholder() {}

    // True unless the current process can be resolved and it is the only running process of the app
    private fun Context.isSdkProcess(): Boolean {
        val pid = Process.myPid()
        val activityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = activityManager.runningAppProcesses ?: return true
        val currentProcess = processes.find { it.pid == pid } ?: return true
        val processName = currentProcess.processName ?: return true
        val mainProcess = processName.removeSuffix(getString(R.string.service_name)) ?: return true
        // Counts processes whose name contains the name with the service_name suffix removed. For
        // the main process nothing is removed, and a running suffixed process still contains that
        // name, so the count is 2 and the result is true.
        val matchingProcess = processes.filter { it.processName.contains(mainProcess) }
        val isSdkProcess = matchingProcess.size
        Logger.info("WeplanSdk process: $isSdkProcess")
        return isSdkProcess > 1
    }

    private fun registerHostReceiver() {
        // Sends the success notice only from a process passing this check. It runs for a valid
        // account and on each account event.
        if (context.isSdkProcess()) {
            HostReceiver.sendOk(
                context,
                settings.getCredentialInfo().clientId
            )
        }
    }

}
