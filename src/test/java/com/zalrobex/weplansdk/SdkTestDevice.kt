package com.zalrobex.weplansdk

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.BatteryManager
import android.os.Looper
import android.os.Process
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.zalrobex.mythroughput.BuildConfig
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager
import sdkserver.SdkServerStandIn
import java.time.Duration

/** What the tests that start the SDK give it and Robolectric does not. */
object SdkTestDevice {

    /** The API stand-in knowing the app's client; the SDK's API URL points at it. */
    fun apiServer(): SdkServerStandIn = SdkServerStandIn().apply {
        addClient(BuildConfig.API_CLIENT_ID, BuildConfig.API_CLIENT_SECRET)
        System.setProperty("sdk.api.url", url())
    }

    /** The SDK's own `:weplansdk` process (this one, of the given importance) next to the app's main process. */
    fun sdkProcess(app: Application, importance: Int = 0) = shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
        ActivityManager.RunningAppProcessInfo(app.packageName + ":weplansdk", Process.myPid(), null).also { it.importance = importance },
        ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid() + 1, null)))

    /** Location (with background) and notifications, plus what a test needs more. */
    fun grantSdkPermissions(app: Application, vararg more: String) = shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS, *more)

    /** One SIM of operator 214-01 in Spain, on its home network, in slot 1 (subscription 1). */
    fun oneSim(app: Application) = shadowOf(app.getSystemService(TelephonyManager::class.java)).apply {
        setSimOperatorName("Carrier"); setSimOperator("21401"); setSimCountryIso("es")
        setNetworkOperatorName("Carrier"); setNetworkOperator("21401"); setNetworkCountryIso("es")
        setSimState(TelephonyManager.SIM_STATE_READY)
        setTelephonyManagerForSubscriptionId(1, app.getSystemService(TelephonyManager::class.java))
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(listOf(
            ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("Carrier")
                .setIccId("8934010000000000001").setMcc("214").setMnc("01").buildSubscriptionInfo()))
        ShadowSubscriptionManager.setDefaultVoiceSubscriptionId(1)
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1)
    }

    /**
     * Two battery changes (80 %, then 75 %, discharging, as Android broadcasts them) that the SDK's battery KPI
     * stores as one row, made 7 hours older: due for sync (the SDK dates its rows by the wall clock, which a
     * test can't move on).
     */
    fun storeBatteryRow(app: Application): CellSdkRepository {
        for (level in listOf(80, 75)) {
            app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
            idle()
        }
        SQLiteDatabase.openDatabase(app.getDatabasePath("weplan_sdk.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("UPDATE battery_status SET timestamp = timestamp - ?", arrayOf(Duration.ofHours(7).toMillis()))
        }
        return app.getSdkRepository().getCellSdkRepository()
    }

    /** Lets the SDK run, a minute of its clock at a time, until done (at most three hours). */
    fun runUntil(done: () -> Boolean) {
        repeat(180) { if (done()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); Thread.sleep(30) }
    }

    /** The main looper's clock moved on by [duration], then its due tasks run while the SDK's threads work beside it. */
    fun idle(duration: Duration = Duration.ZERO) {
        shadowOf(Looper.getMainLooper()).idleFor(duration)
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }
}
