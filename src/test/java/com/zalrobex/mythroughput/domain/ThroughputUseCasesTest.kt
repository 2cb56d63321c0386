package com.zalrobex.mythroughput.domain

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.mythroughput.await
import com.zalrobex.mythroughput.data.dataSource.ThroughputLocalDataSource
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.enums.ThroughputPeriod
import com.zalrobex.mythroughput.data.enums.WeekDays
import com.zalrobex.mythroughput.data.model.ThroughputSnapshot
import com.zalrobex.mythroughput.data.repository.ThroughputRepository
import com.zalrobex.mythroughput.di.LocalModule
import com.zalrobex.mythroughput.domain.throughput.CheckGoBackUseCase
import com.zalrobex.mythroughput.domain.throughput.DailyThroughputUseCase
import com.zalrobex.mythroughput.domain.throughput.MonthlyThroughputUseCase
import com.zalrobex.mythroughput.domain.throughput.Throughput
import com.zalrobex.mythroughput.domain.throughput.ThroughputModel
import com.zalrobex.mythroughput.domain.throughput.ThroughputUseCase
import com.zalrobex.mythroughput.domain.throughput.WeeklyThroughputUseCase
import com.zalrobex.mythroughput.domain.throughputbyminute.ThroughputByMinuteModel
import com.zalrobex.mythroughput.domain.throughputbyminute.ThroughputByMinuteUseCase
import com.zalrobex.mythroughput.domain.throughputbyminute.UpdateThroughputByMinuteUseCase
import com.zalrobex.utils.date.WeplanDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThroughputUseCasesTest {

    private lateinit var repository: ThroughputRepository

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val context = ApplicationProvider.getApplicationContext<Context>()
        val module = LocalModule()
        val db = module.provideRoom(context)
        val memory = module.provideMemoryRoom(context)
        repository = ThroughputRepository(
            ThroughputLocalDataSource(db.throughputDao(), memory.throughputLiveDao(), db.throughputByMinuteDao())
        )
    }

    private fun snapshot(type: Connection, bssid: String = "", carrier: String = "", subscriptionId: Int = 0) =
        ThroughputSnapshot(WeplanDate().toLocalDate().withTimeAtStartOfHour().millis, 0, 0, carrier, subscriptionId, "net", bssid, type)

    private fun rows(): List<Throughput> = repository.getThroughputBetween(0, Long.MAX_VALUE, listOf(Connection.WIFI, Connection.MOBILE)).await()

    @Test
    fun deltasOfOneHourAndNetworkAddUpInOneRow() = runBlocking {
        val useCase = ThroughputUseCase(repository)
        useCase(snapshot(Connection.WIFI, bssid = "aa:bb"), 100, 10)
        useCase(snapshot(Connection.WIFI, bssid = "aa:bb"), 50, 5)
        // another access point and a SIM each get their own row, the SIM keyed by subscription and carrier
        useCase(snapshot(Connection.WIFI, bssid = "cc:dd"), 7, 7)
        useCase(snapshot(Connection.MOBILE, carrier = "Op", subscriptionId = 2), 1, 2)
        useCase(snapshot(Connection.MOBILE, carrier = "Op", subscriptionId = 2), 3, 4)

        val rows = rows()
        assertEquals(3, rows.size)
        val wifi = rows.single { it.bssid == "aa:bb" }
        assertEquals(150L to 15L, wifi.bytesInSum to wifi.bytesOutSum)
        val mobile = rows.single { it.connection == Connection.MOBILE }
        assertEquals(4L to 6L, mobile.bytesInSum to mobile.bytesOutSum)
        assertEquals("Op", mobile.carrier)
    }

    @Test
    fun minuteBucketsAddUpAndKeepTheLastHourOnly() = runBlocking {
        val twoHoursAgo = WeplanDate().toLocalDate().minusHours(2).millis
        repository.insertThroughputByMinute(ThroughputByMinuteModel(twoHoursAgo, 9, 9, Connection.WIFI))
        val useCase = UpdateThroughputByMinuteUseCase(repository)
        useCase(snapshot(Connection.WIFI), 100, 1)
        useCase(snapshot(Connection.WIFI), 20, 2)

        val buckets = ThroughputByMinuteUseCase(repository)(listOf(Connection.WIFI)).await() as List<*>
        val bucket = buckets.single() as Throughput
        assertEquals(120L to 3L, bucket.bytesInSum to bucket.bytesOutSum)
        assertEquals(0L, bucket.timestampHour % (5 * 60 * 1000))
    }

    private fun insertAt(iso: String, bytesIn: Long) = runBlocking {
        repository.insert(ThroughputModel(WeplanDate(iso).millis, bytesIn, 0, Connection.WIFI, localBssid = "aa"))
    }

    private fun sumOf(rows: Any?) = (rows as List<*>).sumOf { (it as Throughput).bytesInSum }

    @Test
    fun periodUseCasesSumTheRowsOfTheirPeriodFromTheStartSettings() {
        insertAt("2026-11-19T12:00", 1)     // Thursday
        insertAt("2026-11-20T00:00", 2)     // Friday
        insertAt("2026-12-13T23:00", 4)     // Sunday
        insertAt("2026-12-14T00:00", 8)     // Monday
        insertAt("2026-12-16T10:00", 16)    // Wednesday
        insertAt("2026-12-17T00:00", 32)    // Thursday
        insertAt("2027-01-14T23:00", 64)
        insertAt("2027-01-15T00:00", 128)
        val wifi = listOf(Connection.WIFI)
        // selected at a time of day, as the view model does with now
        val selected = WeplanDate("2026-12-16T15:30")

        assertEquals(16L, sumOf(DailyThroughputUseCase(repository)(selected, wifi).await()))

        val weekly = WeeklyThroughputUseCase(repository)
        assertEquals(8L + 16 + 32, sumOf(weekly(selected, wifi, WeekDays.Monday).await()))
        assertEquals(4L + 8 + 16, sumOf(weekly(selected, wifi, WeekDays.Thursday).await()))

        val monthly = MonthlyThroughputUseCase(repository)
        assertEquals(16L + 32 + 64, sumOf(monthly(selected, wifi, 15).await()))
        assertEquals(2L + 4 + 8 + 16 + 32, sumOf(monthly(selected, wifi, 20).await()))
    }

    @Test
    fun goingBackStopsAtTheFirstStoredPeriod() {
        insertAt("2026-12-14T10:00", 1)
        val check = CheckGoBackUseCase(repository)
        fun canGoBack(period: ThroughputPeriod, iso: String) = check(period, WeplanDate(iso), WeekDays.Monday, 1)

        assertFalse(canGoBack(ThroughputPeriod.DAILY, "2026-12-14T12:00"))
        assertTrue(canGoBack(ThroughputPeriod.DAILY, "2026-12-15T12:00"))
        assertFalse(canGoBack(ThroughputPeriod.WEEKLY, "2026-12-20T12:00"))
        assertTrue(canGoBack(ThroughputPeriod.WEEKLY, "2026-12-21T12:00"))
        assertFalse(canGoBack(ThroughputPeriod.MONTHLY, "2026-12-31T12:00"))
        assertTrue(canGoBack(ThroughputPeriod.MONTHLY, "2027-01-01T12:00"))
        assertFalse(canGoBack(ThroughputPeriod.LAST_HOUR, "2027-01-01T12:00"))
    }
}
