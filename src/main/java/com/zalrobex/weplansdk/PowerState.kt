/*
 * Holds the SDK's process-wide state and decides whether it may run: a persisted enabled flag,
 * stored client credentials, a list of host callbacks and a cached security-patch result. Hosts
 * reach an Initializer through builder, withClientId and withClientSecret. Its initialize saves
 * the enabled flag and the credentials on a background thread. Then, on the UI thread, it checks
 * OS version, country, location permission and background conditions, and either broadcasts an
 * enable to SdkReceiver or reports an InitError to every callback. disable clears the flag and
 * broadcasts a disable, and canInit re-runs the same gates in a fixed order.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.telephony.TelephonyManager
import android.util.Log

import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.broadcast.receiver.SdkReceiver
import com.zalrobex.sdk.core.domain.notification.controller.NotificationType
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.sdk.core.extension.isPermissionAvailable
import com.zalrobex.sdk.core.extension.targetSdk
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.sdk.profile.PartnerNotification
import com.zalrobex.sdk.profile.SdkPartnerProfile
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.init.InitError
import com.zalrobex.weplansdk.init.WeplanSdkException

import java.util.concurrent.Future

/**
 * The SDK's engine behind the WeplanSdk facade: the enabled flag, the start checks and the host's
 * callbacks.
 */
object PowerState {

    /**
     * Shared by PowerState and every Initializer; onSdkInit and onSdkError run on whichever thread
     * calls initialize or logInitError, which for initializeAsync is the UI thread.
     */
    private val callbacks = mutableListOf<WeplanSdkCallback>()
    /**
     * Set only by isSdkProcess(false) and never reset; isSdkProcessAllowed reads it to accept a
     * custom Application class.
     */
    private var sdkProcessEnabled: Boolean = false

    /**
     * Null until isSecurityPatchValid first runs; after that the cached answer is returned without
     * reading the patch level again.
     */
    private var securityPatchValid: Boolean? = null

    /**
     * Fetches the preference store from the SDK repository on each call rather than holding it, so
     * every use goes through the given context.
     */
    private val preferenceStoreProvider = { context: Context -> context.getSdkRepository().getPreferenceStore() }

    /**
     * Computes once and caches: when the patch level can be read, the result is true only if the
     * device patch date is before a fixed UTC instant less one day; when it cannot, the result is
     * true.
     */
    private fun isSecurityPatchValid(): Boolean {
        return securityPatchValid ?: run {
            if(AndroidVersion.isSecurityPatchSupported()) {
                val minDate = WeplanDate(1622505600000, "UTC").minusDays(1) // June 1st 2021
                val patchDate = WeplanDate(Build.VERSION.SECURITY_PATCH)

                val isValid = patchDate.isBefore(minDate)
                Logger.info("Security Patch Date Valid: $isValid")
                securityPatchValid = isValid
            } else {
                securityPatchValid = true
            }

            // securityPatchValid was assigned on both branches just above, so the fallback after
            // the elvis operator is never used.
            return securityPatchValid ?: true
        }
    }

    /**
     * Maps the partner profile's default to the SDK kind one to one, except that Coverage becomes
     * CoverageInfo.
     */
    fun defaultNotificationKind(): SdkNotificationKind {
        return when (SdkPartnerProfile.defaultNotification) {
            PartnerNotification.Start -> SdkNotificationKind.Start
            PartnerNotification.None -> SdkNotificationKind.None
            PartnerNotification.Background -> SdkNotificationKind.Background
            PartnerNotification.Coverage -> SdkNotificationKind.CoverageInfo
            PartnerNotification.Throughput -> SdkNotificationKind.Throughput
        }
    }

    fun userKey(context: Context): String {
        return AppUserIdManager.buildUserKey(context)
    }

    private fun saveClientCredentials(context: Context, credentials: ClientCredentials) {
        SdkConfigFactory.createConfigRepository(context).saveConfig(credentials)
    }

    /**
     * Writes the key that isSdkEnabled reads. That read defaults to false, so a flag that was
     * never saved counts as disabled.
     */
    private fun saveEnabledPreference(context: Context, isEnabled: Boolean) {
        Logger.info("Saving enable preference: $isEnabled")
        preferenceStoreProvider(context).saveBooleanPreference("sdk_enabled", isEnabled)
    }

    /**
     * Whether the host app declares its own Application class instead of android.app.Application.
     */
    private fun Context.isNotApplicationClass() = this.applicationContext.javaClass.name != "android.app.Application"

    /**
     * The preference is read and written on a background thread, and the broadcast is sent from
     * the UI thread. The write happens only when the flag is currently true, but the disable
     * broadcast depends only on whether the service process is running.
     */
    fun disable(context: Context) {
        doAsync {
            if (context.isSdkEnabled()) {
                saveEnabledPreference(context, false)
            }
            uiThread {
                if (context.isSdkProcessRunning()) {
                    SdkReceiver.sendDisable(context)
                }
            }
        }
    }

    /**
     * True when the process importance reported by AppForegroundChecker counts as visible;
     * isBackgroundAvailable uses this as its last fallback.
     */
    private fun isAppInForeground(): Boolean {
        val processImportance = AppForegroundChecker.getProcessImportance()
        Logger.info("ProcessImportance: $processImportance")
        return processImportance.isVisible
    }

    /**
     * Meant to run after the enable path: when the stored flag is true it logs the setup and
     * notifies each callback with onSdkInit, and otherwise it runs disable.
     */
    fun initialize(
        context: Context,
        clientId: String) {
        if (context.isSdkEnabled()) {
            Log.i("WeplanSdk", "WeplanSdk has been initialized successfully\n" +
                " - osVersion: ${Build.VERSION.SDK_INT}\n" +
                " - sdkVersion: 3.3.5\n" +
                " - clientId: $clientId\n" +
                " - package: ${context.applicationInfo.packageName}\n" +
                " - info: ${userKey(context)}"
            )
            callbacks.forEach {
                it.onSdkInit()
            }
        } else {
            Logger.info("Disabling WeplanSdk")
            disable(context)
        }
    }

    /**
     * Ignores a callback that is already in the list, so a repeated add does not lead to repeated
     * notifications.
     */
    fun addCallback(callback: WeplanSdkCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun removeCallback(callback: WeplanSdkCallback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }

    /**
     * Writes a warning with the client, package and error message to the platform log, then hands
     * each callback its own new WeplanSdkException wrapping the same InitError.
     */
    fun logInitError(context: Context, clientId: String, weplanSdkError: InitError) {
        Logger.info("WeplanSdk ${weplanSdkError.javaClass.simpleName}")

        Log.w("WeplanSdk", "" +
                "WeplanSdk not initialized\n" +
                " - osVersion: ${Build.VERSION.SDK_INT}\n" +
                " - sdkVersion: 3.3.5\n" +
                " - clientId: $clientId\n" +
                " - package: ${context.applicationInfo.packageName}\n" +
                " - reason: ${weplanSdkError.message}\n",
            null
        )
        Logger.info("SDK ERROR")
        callbacks.forEach {
            it.onSdkError(WeplanSdkException(weplanSdkError))
        }
    }

    /**
     * Initialises the date utilities with this context before the patch check, whose cached result
     * is returned.
     */
    fun Context.initDateUtils(): Boolean {
        WeplanDateUtils.init(this)
        val hasValidSecurityPatch = isSecurityPatchValid()
        return hasValidSecurityPatch
    }

    // Passing false lets the Sdk run even with a custom Application class
    fun Context.isSdkProcess(allow: Boolean = true): Boolean {
        // This flag is set before the process lookup, so it takes effect even when the method
        // returns false.
        if (!allow) {
            sdkProcessEnabled = true
        }
        val am = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Each missing step (no process list, no entry with this pid, no name) yields false.
        // Otherwise the process counts as the SDK's when its name contains the service_name string
        // resource.
        val processInfos = am.runningAppProcesses ?: return false
        val pid = Process.myPid()
        val processInfo = processInfos.firstOrNull { it.pid == pid } ?: return false
        val processName = processInfo.processName ?: return false
        return processName.contains(getString(R.string.service_name))
    }

    fun builder(context: Context): ContextBuilder {
        return ContextBuilder(context)
    }

    /**
     * The internal constructors mean hosts can only move through builder, then withClientId, then
     * withClientSecret to reach an Initializer.
     */
    class ContextBuilder internal constructor(private val myContext: Context) {

        fun withClientId(clientId: String): ClientIdBuilder {
            return ClientIdBuilder(myContext, clientId)
        }
    }

    class ClientIdBuilder internal constructor(
        private val context: Context,
        private val clientId: String) {

        fun withClientSecret(clientSecret: String): Initializer {
            return Initializer(context, clientId, clientSecret)
        }
    }

    class Initializer internal constructor(
        private val context: Context,
        private val clientId: String,
        private val clientSecret: String) {

        /**
         * With a custom Application class, a warning is logged unless isSdkProcess(false) set the
         * flag; startup goes ahead either way. It returns the Future from initializeAsync, or, if
         * an exception is thrown, whatever SdkManager.logError returns.
         */
        fun initialize(): Any {
            return try {

                if (!context.isSdkProcessAllowed()) {
                    logCustomApplicationWarning(context)
                } else {
                    Logger.info("Valid Application class implementation")
                }

                initializeAsync()
            } catch (e: Exception) {
                SdkManager.logError("Error initializing Sdk", e)
            }
        }

        /**
         * Appends to the same object-level list that PowerState.addCallback fills, with no
         * contains check here, and returns this Initializer so calls can be chained.
         */
        fun addCallback(callback: WeplanSdkCallback): Initializer = apply {
            callbacks.add(callback)
        }

        /**
         * The enabled flag and credentials are saved before any check, so they stay stored even
         * when a check below fails. The when branches are tested in order and the first match
         * wins. Example: with no location permission, background available and no allow-all
         * policy, hasLocationAccess is false and hasFineLocation is false, so InitError.Location
         * is reported.
         */
        private fun initializeAsync(): Future<Unit> {
            return doAsync {
                saveEnabledPreference(context, true)

                saveClientCredentials(context, ClientCredentials(this@Initializer.clientId, this@Initializer.clientSecret))

                uiThread {
                    when {
                        context.isOsValid().not() -> {
                            logInitError(context, this@Initializer.clientId, InitError.OsVersion)
                        }
                        context.isCountryValid().not() -> {
                            logInitError(context, this@Initializer.clientId, InitError.Country)
                        }
                        hasLocationAccess() -> {
                            SdkReceiver.sendEnable(context)
                        }
                        context.isBackgroundAvailable().not() -> {
                            logInitError(context, this@Initializer.clientId, InitError.Background)
                        }
                        hasFineLocation().not() -> {
                            logInitError(context, this@Initializer.clientId, InitError.Location)
                        }
                        hasCoarseLocation().not() -> {
                            logInitError(context, this@Initializer.clientId, InitError.Generic)
                        }
                    }
                }
            }
        }

        /**
         * Logs sample code that uses the host's own class name and package, showing how to guard
         * onCreate with WeplanSdk.isSdkProcess.
         */
        private fun logCustomApplicationWarning(context: Context) {
            val applicationName = context.applicationContext.javaClass.simpleName
            Log.w("WeplanSdk", "Custom Application class detected ($applicationName). Weplan Sdk runs in a separated process. Encapsulate code in $applicationName like example below to ensure the code is executed only in ${context.applicationInfo.packageName} process:\n" +
                "/* Example Code in Kotlin */\n" +
                "class $applicationName : Application() {\n" +
                "\n" +
                "  override fun onCreate() {\n" +
                "    super.onCreate()\n" +
                "\n" +
                "    if(!WeplanSdk.isSdkProcess(this)) {\n" +
                "      /* All your code goes here! */\n" +
                "    }\n" +
                "  }\n" +
                "}")
        }

        private fun hasCoarseLocation() = context.isPermissionAvailable.ofCoarseLocation()

        private fun hasFineLocation() = context.isPermissionAvailable.ofFineLocation()

        /**
         * Either permission is enough when background conditions hold; an allow-all location
         * policy passes on its own, without permissions or background.
         */
        private fun hasLocationAccess() = ((hasCoarseLocation() || hasFineLocation()) && context.isBackgroundAvailable()) ||
            CountryPolicyManager(context).isLocationPolicyAllowAll()

    }

    /**
     * Returns false only when all of these hold: Android 11 or above, targetSdk at least Q (29),
     * background location not granted, and the app not visible. Example: Android 12, target 33, no
     * background permission, app in the background gives false.
     */
    fun Context.isBackgroundAvailable(): Boolean {
        var available = true
        val isAndroid10OrLess = AndroidVersion.isAndroid11OrAbove().not()
        Logger.info("Android 10 or less: $isAndroid10OrLess")
        if (!isAndroid10OrLess) {
            val isTargetSdkBelowQ = targetSdk < Build.VERSION_CODES.Q
            Logger.info("targetSdk < 29: $isTargetSdkBelowQ")
            if (!isTargetSdkBelowQ) {
                val backgroundPermissionGranted = AndroidVersion.isBackgroundLocationSupported() && isPermissionAvailable.ofBackgroundLocation()
                Logger.info("Background Permission granted: $backgroundPermissionGranted")
                if (!backgroundPermissionGranted) {
                    val isInForeground = isAppInForeground()
                    Logger.info("App is in foreground: $isInForeground")
                    if (!isInForeground) {
                        available = false
                    }
                }
            }
        }
        Logger.info("Background conditions available: $available")
        return available
    }

    /**
     * The SDK samples through its service (SdkRepository.resolveMode's Service mode) while that
     * service runs.
     */
    fun canRunService(context: Context): Boolean = context.isServiceRunning()

    fun Context.isServiceRunning(): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Every running service of the app is compared with the service class: the app's own
        // services may be listed before it.
        @Suppress("DEPRECATION")
        return manager.getRunningServices(Int.MAX_VALUE).any {
            it.service.className == BackServiceLauncher.serviceClass.name
        }
    }

    /**
     * The host's main process carries the package name as its process name.
     */
    fun Context.isMainProcess(): Boolean {
        val am = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        // A null process list or a missing entry for this pid compares null with packageName,
        // which gives false.
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName == packageName
    }

    fun Context.isCharging(): Boolean =
        (getSystemService(Context.BATTERY_SERVICE) as BatteryManager).isCharging

    fun Context.isBatteryOptimizationIgnored(): Boolean =
        (getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(packageName)

    /**
     * SDK levels 26 and 27 are allowed only when CountryPolicyManager permits Android 8; every
     * other level passes.
     */
    fun Context.isOsValid(): Boolean =
        when (Build.VERSION.SDK_INT) {
            26 /* Build.VERSION_CODES.O */, 27 /* Build.VERSION_CODES.O_MR1 */ -> {
                CountryPolicyManager(this).isAndroid8PolicyAllowed()
            }
            else -> true
        }

    /**
     * NotificationType.None and Start never count as active, and CustomForeground depends on the
     * cached host-notification visibility. The remaining types count as active on Android 12 (S)
     * or newer, below Android 10 (Q), or when background location is not granted. So on Android 10
     * or 11 with background location granted they return false.
     */
    @SuppressLint("NewApi")
    fun isNotificationActive(context: Context): Boolean {
        val cacheRepo = context.getCacheRepository()
        val notificationType = cacheRepo.getNotificationType()

        Logger.info("Notification Type: $notificationType")
        return when (notificationType) {
            NotificationType.None,
            NotificationType.Start -> false
            NotificationType.CustomForeground -> {
                val result = cacheRepo.isAppHostNotificationVisible()
                Logger.info("AppHost notification visible: $result")
                result
            }
            NotificationType.Custom,
            NotificationType.Background,
            NotificationType.CoverageDefault,
            NotificationType.CoverageInfo,
            NotificationType.CoverageAdvanced,
            NotificationType.CoverageCustom,
            NotificationType.Throughput -> AndroidVersion.isAtLeastS() || AndroidVersion.isAndroidQOrAbove().not() || context.isPermissionAvailable.ofBackgroundLocation().not()
        }
    }

    private fun Context.isSdkProcessAllowed(): Boolean = isNotApplicationClass().not() || sdkProcessEnabled
    fun Context.isSdkEnabled(): Boolean = preferenceStoreProvider(this)
        .getBooleanPreference("sdk_enabled", false)

    /**
     * Unlike isSdkProcess, this looks at every listed process, not just the current one, for a
     * name containing the service_name resource.
     */
    fun Context.isSdkProcessRunning(): Boolean {
        val am = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfo = am.runningAppProcesses?.let { processes ->
            val serviceName = this.getString(R.string.service_name)
            processes.firstOrNull {
                it.processName.contains(serviceName)
            }
        }
        return processInfo != null
    }

    /**
     * An empty country list allows every country. If reading the network country throws, the check
     * goes on with the empty initial code.
     */
    fun Context.isCountryValid(): Boolean {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryPolicyManager = CountryPolicyManager(this)
        val validCountries = countryPolicyManager.getLimitedCountries()

        var currentCountryIso = ""

        try {
            currentCountryIso = telephonyManager.networkCountryIso
        } catch (e: Exception) { /* no-op */ }

        Logger.info("CurrentCountryIso: $currentCountryIso, ValidCountryListEmpty: ${validCountries.isEmpty()}, ValidCountryList: ${validCountries.joinToString(",") { it }}")
        return validCountries.isEmpty() || validCountries.contains(currentCountryIso)
    }

    /**
     * Each gate runs only while the previous ones have passed, in this order: stored enabled flag,
     * OS version, country, location, background. Location passes with fine or coarse permission or
     * an allow-all country policy. Only the first failing gate is logged before the final result.
     */
    fun Context.canInit(isRunning: Boolean): Boolean {
        var canInit = true

        if (this.isSdkEnabled().not()) {
            canInit = false
            Logger.info("Sdk not enabled")
        }

        if (canInit && this.isOsValid().not()) {
            canInit = false
            Logger.info("OS Not valid")
        }

        if (canInit && this.isCountryValid().not()) {
            canInit = false
            Logger.info("Country Not enabled")
        }

        if (canInit) {
            val hasLocationPermission = PermissionChecker.isGranted2(this, SdkPermission.ACCESS_FINE_LOCATION) ||
                    PermissionChecker.isGranted2(this, SdkPermission.ACCESS_COARSE_LOCATION) || CountryPolicyManager(this).isLocationPolicyAllowAll()
            if (!hasLocationPermission) {
                canInit = false
                Logger.info("Location permission not available")
            }
        }

        if (canInit) {
            val backgroundAvailable = isBackgroundAvailable()
            if (!backgroundAvailable) {
                canInit = false
                Logger.info("Background Location requirements not met")
            }
            if (!backgroundAvailable) {
                Logger.info("Background not available")
                canInit = false
            }
        }

        if (canInit) {
            Logger.info("Sdk can init")
        } else {
            Logger.info("Sdk CANT init")
        }

        return canInit
    }

}
