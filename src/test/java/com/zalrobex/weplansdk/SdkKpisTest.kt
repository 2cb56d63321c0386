package com.zalrobex.weplansdk

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.utils.date.WeplanDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTrafficStats

/**
 * The KPI controllers as the SDK's component provider builds them: each one's own data source
 * makes the snapshot, and the SDK's repository for that KPI stores it (what KpiSnapshotRecorder
 * does for an opted-in SIM).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkKpisTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val kpis = ProviderHolder.getProvider(context)
    private val sim = context.getSdkInstanceProvider().sdkAccount.getSubscription()

    private fun <S : DatableInfo> snapshots(source: SnapshotListenerRegistry<S>): MutableList<S> =
        mutableListOf<S>().also { list ->
            source.addListener(object : SnapshotListenerRegistry.SnapshotListener<S> {
                override fun onSnapshot(snapshot: S, sdkSubscription: SimConnectionInfo) { list.add(snapshot) }
            })
        }

    private fun <S> store(repository: DatableSnapshot<S, *>, snapshot: S): Int {
        repository.onSnapshot(snapshot, sim)
        return repository.getDataBetween(0, WeplanDate(Long.MAX_VALUE / 2).millis).size
    }

    @Test
    fun cellDataSnapshotAfterACallStateChangeIsStored() {
        val generator = kpis.getCellDataGenerator()
        val source = generator.createDataSource(sim, context.getSdkRepository().getCellDataSource(sim))
        val taken = snapshots(source)
        ShadowTrafficStats.setTotalRxBytes(1000); ShadowTrafficStats.setTotalTxBytes(1000)
        source.update(PowerState2.PowerOn) // the recorder's first update: only the baseline
        // both directions move, as on a device (a window where either went down, less the host's loopback, is zeroed)
        ShadowTrafficStats.setTotalRxBytes(2_000_001_000); ShadowTrafficStats.setTotalTxBytes(1_001_000)
        Thread.sleep(5)

        source.update(CallState.OffhookCallState("", CallType2.None))

        assertEquals(1, taken.size)
        // less what the host's loopback moved meanwhile (the counters subtract it)
        assertTrue(taken[0].bytesIn in 1_990_000_000..2_000_000_000)
        assertEquals(1, store(context.getSdkRepository().getCellDataSyncSource(), taken[0]))
    }

    @Test
    @Config(shadows = [UidTrafficStats::class])
    fun appTrafficWithoutUsageAccessIsTheDeltaOfEachUidsTrafficStats() {
        servingLteCell(context, sim)
        val uid = context.applicationInfo.uid
        val source = kpis.getAppCellTrafficManager().createDataSource(sim, context.getSdkRepository().getCellDataSource(sim))
        val taken = source.taken()
        UidTrafficStats.rx[uid] = 1000
        source.update(PowerState2.PowerOn) // the recorder's first update: only the baseline
        UidTrafficStats.rx[uid] = 5000

        source.update(PowerState2.PowerOn)

        // the connection is mobile: the bytes count as mobile bytes of the app
        assertEquals(listOf(uid to 4000L), taken.map { it.appUsage.uid to it.appUsage.mobileRxBytes })
        assertEquals(1, context.getSdkRepository().getEventDataSource().stored(taken[0], sim).size)
    }

    @Test
    fun batteryChangeIsStored() {
        val source = kpis.getBatteryDataSync().createDataSource(sim, context.getSdkRepository().getCellDataSource(sim))
        val taken = snapshots(source)
        context.getDetectorProvider().getBatteryInfo().addListener { }
        for (level in listOf(80, 75)) {
            context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
            shadowOf(Looper.getMainLooper()).idle()
            source.update(PowerState2.PowerOn)
        }

        assertEquals(1, taken.size)
        assertEquals(1, store(context.getSdkRepository().getCellSdkRepository(), taken[0]))
    }

    @Test
    fun temporalIdRotatesAfterItsValidDays() {
        val temporalIds = context.getSdkRepository().getSdkSettings()
        val day = WeplanDate(1_700_000_000_000L).toLocalDate().withTimeAtStartOfDay()
        val first = temporalIds.getTemporalId(7, day)

        // one valid day (the default): the same id all that day, a new one the next
        assertEquals(first.id, temporalIds.getTemporalId(7, day.plusMinutes(600)).id)
        assertNotEquals(first.id, temporalIds.getTemporalId(7, day.plusDays(1)).id)
        assertTrue(temporalIds.getTemporalId(8, day).id != first.id)
    }
}
