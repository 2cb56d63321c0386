package com.zalrobex.weplansdk

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.PowerManager
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.zalrobex.sdk.core.repository.kpi.mobility.ActivityRecognizedService
import com.zalrobex.weplansdk.EventTypeRegistry.Companion.toEventType
import com.zalrobex.weplansdk.EventTypeRegistry.Companion.toEventTypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.Collections

/** The SDK's event detectors, each as the dependency container (context.getDetectorProvider()) builds it. */
@RunWith(RobolectricTestRunner::class)
class EventDetectorsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val provider = context.getDetectorProvider()

    /** Listens to the detector; events arrive on a background thread, so reads go through [settle]. */
    private fun <T> SdkEventDetector<T>.record(): Pair<MutableList<T>, NamedConsumer<T>> {
        val events = Collections.synchronizedList(mutableListOf<T>())
        return events to addListener { events.add(it) }
    }

    /** Runs the main looper until [atLeast] events came and no more follow (broadcasts, async deliveries). */
    private fun settle(events: List<*>, atLeast: Int = 0) {
        var last = -1
        var quiet = 0
        val deadline = System.currentTimeMillis() + 10_000
        while ((quiet < 3 || events.size < atLeast) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            if (events.size == last) quiet++ else { last = events.size; quiet = 0 }
        }
    }

    private fun send(action: String, events: List<*>, atLeast: Int = 0, extras: Intent.() -> Unit = {}) {
        context.sendBroadcast(Intent(action).apply(extras))
        settle(events, atLeast)
    }

    @Test
    fun screenStateReachesItsListenerUntilRemovedAndEveryEventTypeResolvesToItsOwnDetector() {
        val power = shadowOf(context.getSystemService(PowerManager::class.java))
        val screen = provider.get(EventType.Screen) as SdkEventDetector<ActiveStatus>
        val (events, listener) = screen.record()
        power.turnScreenOn(false)
        send(Intent.ACTION_SCREEN_OFF, events, 2)
        screen.removeListener(listener)
        power.turnScreenOn(true)
        send(Intent.ACTION_SCREEN_ON, events)
        assertEquals(ActiveStatus.ACTIVE, events.first())
        assertEquals(ActiveStatus.INACTIVE, events.last())
        assertFalse(screen.isActive())

        EventType.values().forEach {
            assertEquals(it, it.toEventTypeToken().toEventType())
            assertEquals(it, provider.get(it).source)
        }
    }

    @Test
    fun connectionChangesFromWifiToMobileOnlyOnChange() {
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        fun connect(type: Int) = connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
        val (events, _) = provider.getConnectionType().record()
        connect(ConnectivityManager.TYPE_WIFI)
        send(ConnectivityManager.CONNECTIVITY_ACTION, events, 1)
        connect(ConnectivityManager.TYPE_MOBILE)
        send(ConnectivityManager.CONNECTIVITY_ACTION, events, 2)
        send(ConnectivityManager.CONNECTIVITY_ACTION, events)
        assertEquals(listOf(ConnectionType2.WIFI, ConnectionType2.MOBILE), events)
    }

    @Test
    fun simStateChangeIsPublishedOncePerChange() {
        val telephony = shadowOf(context.getSystemService(TelephonyManager::class.java))
        telephony.setSimOperatorName("Carrier")
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT)
        val (events, _) = provider.getPhoneSimSubscriptionState().record()
        send("android.intent.action.SIM_STATE_CHANGED", events, 1)
        telephony.setSimState(TelephonyManager.SIM_STATE_READY)
        send("android.intent.action.SIM_STATE_CHANGED", events, 2)
        send("android.intent.action.SIM_STATE_CHANGED", events)
        assertEquals(listOf(SimState.Absent, SimState.Ready), events.map { it.subscriptions.single().getSimState() })
    }

    @Test
    fun locationTurnedOffPowerSaveOnAndBatteryLevelReachTheirListeners() {
        val (location, _) = provider.locationAvailabilityFlow().record()
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        send(LocationManager.MODE_CHANGED_ACTION, location, 2)
        send(LocationManager.MODE_CHANGED_ACTION, location)
        assertEquals(listOf(true, false), location.map { it.isLocationEnabled() })

        val (powerSave, _) = provider.getEnabledState().record()
        shadowOf(context.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
        send(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED, powerSave, 1)
        assertEquals(listOf(EnabledState.Enabled), powerSave)

        val (battery, _) = provider.getBatteryInfo().record()
        send(Intent.ACTION_BATTERY_CHANGED, battery, 1) { putExtra("level", 45); putExtra("scale", 100) }
        assertEquals(45.0, battery.last().getPercentage(), 0.0)
    }

    @Test
    fun activityRecognitionResultReachesTheMobilityStatus() {
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val (events, _) = provider.getMobility().record()
        val service = Intent(context, ActivityRecognizedService::class.java)
        assertNotNull(context.packageManager.resolveService(service, 0))
        val result = ActivityRecognitionResult(DetectedActivity(DetectedActivity.WALKING, 90), 1000L, 1000L)
        Robolectric.buildService(ActivityRecognizedService::class.java)
            .create().get().onHandleIntent(service.putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", result))
        settle(events, 2)
        assertEquals(listOf(ActivityType2.UNINITIALIZED, ActivityType2.WALKING), events)
    }
}
