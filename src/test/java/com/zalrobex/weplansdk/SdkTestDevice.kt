package com.zalrobex.weplansdk

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.os.Looper
import android.os.Process
import android.telephony.TelephonyManager
import com.zalrobex.mythroughput.BuildConfig
import org.robolectric.Shadows.shadowOf
import sdkserver.SdkServerStandIn
import java.time.Duration

/** What the tests that start the SDK give it and Robolectric does not. */
object SdkTestDevice {

    /** The API stand-in knowing the app's client; the SDK's API URL points at it. */
    fun apiServer(): SdkServerStandIn = SdkServerStandIn().apply {
        addClient(BuildConfig.API_CLIENT_ID, BuildConfig.API_CLIENT_SECRET)
        System.setProperty("sdk.api.url", url())
    }

    /** The SDK's own `:weplansdk` process (this one) next to the app's main process. */
    fun sdkProcess(app: Application) = shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
        ActivityManager.RunningAppProcessInfo(app.packageName + ":weplansdk", Process.myPid(), null),
        ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid() + 1, null)))

    /** Location (with background) and notifications, plus what a test needs more. */
    fun grantSdkPermissions(app: Application, vararg more: String) = shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS, *more)

    /** One SIM of operator 214-01 in Spain, on its home network. */
    fun oneSim(app: Application) = shadowOf(app.getSystemService(TelephonyManager::class.java)).apply {
        setSimOperatorName("Carrier"); setSimOperator("21401"); setSimCountryIso("es")
        setNetworkOperatorName("Carrier"); setNetworkOperator("21401"); setNetworkCountryIso("es")
    }

    /** The main looper's clock moved on by [duration], then its due tasks run while the SDK's threads work beside it. */
    fun idle(duration: Duration = Duration.ZERO) {
        shadowOf(Looper.getMainLooper()).idleFor(duration)
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }
}
