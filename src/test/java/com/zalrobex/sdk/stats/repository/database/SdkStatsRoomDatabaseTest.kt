package com.zalrobex.sdk.stats.repository.database

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.CellTypeStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellLteIdentityStat
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStat
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.LocationStat
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.NrStateStat
import com.zalrobex.sdk.stats.domain.model.ScreenStat
import com.zalrobex.sdk.stats.domain.model.ServiceStateStat
import com.zalrobex.sdk.stats.domain.model.SimConnectionStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.utils.date.WeplanDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkStatsRoomDatabaseTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun openedDatabasePassesRoomSchemaValidation() {
        val name = "validated_stats.db"
        val created = Room.databaseBuilder(context, SdkStatsRoomDatabase::class.java, name).build()
        assertEquals(18, created.openHelper.writableDatabase.version)
        created.close()
        // A file holding tables but at version 0 reaches Room as pre-populated, so Room checks every
        // table against the schema the _Impl expects and throws on any difference.
        SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE)
            .use { it.version = 0 }
        val reopened = Room.databaseBuilder(context, SdkStatsRoomDatabase::class.java, name).build()
        assertEquals(18, reopened.openHelper.writableDatabase.version)
        reopened.close()
    }

    @Test
    fun locationCellRepositoryReadsBackTheDayRows() {
        val repository = context.getRepositoryStatsProvider().locationCellStatsRepository
        val day = WeplanDate(1_700_000_000_000L).withTimeAtStartOfDay()
        repository.add(stat(day.plusHours(10), 4321))
        repository.add(stat(day.plusDays(1), 99))

        val rows = repository.getData(day, day.plusDays(1).minusMillis(1))

        assertEquals(1, rows.size)
        val row = rows[0]
        assertEquals(day.plusHours(10).millis, row.date.millis)
        assertEquals(CellTypeStat.LTE, row.cellDataStat!!.type)
        assertEquals(4321L, row.cellDataStat!!.identity.cellId)
        assertEquals(41.5, row.locationStat.latitude, 0.0)
        assertEquals(ScreenStat.On, row.screenStat)
        assertEquals(CallStatusStat.Offhook, row.callStat)
        assertEquals("21401", row.simConnectionStat.simOperator)
    }

    @Test
    fun coverageTimesOfOneHourAddUpInOneRow() {
        val repository = context.getRepositoryStatsProvider().getCoverageTimeStatRepository()
        val hour = WeplanDate(1_700_000_000_000L).withTimeAtStartOfHour()
        repository.add(coverage(hour.plusMinutes(5), CoverageStat.COVERAGE_4G, 60_000))
        repository.add(coverage(hour.plusMinutes(40), CoverageStat.COVERAGE_4G, 30_000))
        repository.add(coverage(hour.plusMinutes(41), CoverageStat.COVERAGE_3G, 10_000))

        val rows = repository.getData(hour, hour.plusHours(1)).associateBy { it.coverage }

        assertEquals(2, rows.size)
        assertEquals(90_000L, rows.getValue(CoverageStat.COVERAGE_4G).duration.millis)
        assertEquals(hour.millis, rows.getValue(CoverageStat.COVERAGE_4G).date.millis)
        assertEquals(10_000L, rows.getValue(CoverageStat.COVERAGE_3G).duration.millis)
    }

    private fun coverage(date: WeplanDate, coverage: CoverageStat, millis: Long) = object : CoverageTimeStat {
        override fun getDate() = date
        override fun getCoverage() = coverage
        override fun getDuration() = TimeDuration.get(millis)
        override fun getCallStatus() = CallStatusStat.Idle
        override fun getNrState() = NrStateStat.None
    }

    private fun stat(date: WeplanDate, ci: Int) = object : LocationCellStat {
        override fun getDate() = date
        override fun getCellDataStat(): CellStat<CellIdentityStat, CellSignalStat> = CellStat.get(lte(ci), null)
        override fun getCallStat() = CallStatusStat.Offhook
        override fun getLocationStat() = object : LocationStat {
            override val provider = "gps"
            override val elapsedTimeInMillis = 10L
            override val latitude = 41.5
            override val longitude = 2.1
            override val accuracy = 5f
            override val speedInMetersPerSecond: Float? = null
            override fun hasAccuracy() = true
        }
        override fun getMobility() = MobilityStat.STILL
        override fun getScreenStat() = ScreenStat.On
        override fun getServiceState(): ServiceStateStat = ServiceStateStat.Unknown.INSTANCE
        override fun getSimConnectionStat() = object : SimConnectionStat {
            override val simOperator = "21401"
            override val simOperatorName = "Sim"
            override val networkOperator = "21401"
            override val networkOperatorName = "Net"
        }
    }

    private fun lte(ci: Int) = object : CellLteIdentityStat {
        override val mcc = 214
        override val mnc = 1
        override val ci = ci
        override val pci = 7
        override val tac = 100
        override val earfcn = 1300
        override val cellId = ci.toLong()
        override val operatorNameShort: String? = null
        override val operatorNameLong: String? = null
    }
}
