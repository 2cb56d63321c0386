package com.zalrobex.sdk.core.database.sdk

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AppNetworkSnapshot
import com.zalrobex.weplansdk.ConnectionType2
import com.zalrobex.weplansdk.DeviceNetworkInfo
import com.zalrobex.weplansdk.MarketShareKpi
import com.zalrobex.weplansdk.NetworkType2
import com.zalrobex.weplansdk.PackageStatus
import com.zalrobex.weplansdk.PingResult
import com.zalrobex.weplansdk.PreferenceDataSourceProvider
import com.zalrobex.weplansdk.ResultCode
import com.zalrobex.weplansdk.SimConnectionInfo
import com.zalrobex.weplansdk.getSdkRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkDatabaseHelperTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val dataTables = setOf("app_cell_traffic", "app_usage", "battery_status", "cell_data", "ping", "global_throughput",
        "phone_call", "pos", "network_devices", "location_cell", "video", "web", "speedtest", "scan_wifi",
        "market_share", "wifi_group", "preference", "sdk_config", "cell_identity", "ssid_info")

    @After
    fun closeHelper() = SdkDatabaseHelper.getHelper(context).close()

    private fun db() = SdkDatabaseHelper.getHelper(context).writableDatabase

    private fun tables(db: SQLiteDatabase): Set<String> =
        db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }

    private fun errors() = shadowOf(context).broadcastIntents.filter { it.action == "com.zalrobex.weplansdk.notifyError" }
        .map { it.getStringExtra("message") }

    @Test
    fun marketShareRowIsStoredReadBackAndDeletedOnceSent() {
        val repository = context.getSdkRepository().getLocationGroupRepository()
        repository.onSnapshot(object : AppNetworkSnapshot {
            override val packageName = "com.example.app"
            override val connection = ConnectionType2.WIFI
            override val network = NetworkType2.NETWORK_TYPE_LTE
            override val radioState = PackageStatus.Install
            override fun getDate() = WeplanDate(1_600_000_000_000L)
            override fun getSimConnectionStatus() = DeviceNetworkInfo.UnknownNetworkInfo
        }, SimConnectionInfo.UnknownSimConnectionInfo)

        assertEquals(emptySet<String>(), dataTables - tables(db()))
        val stored = repository.getDataBetween(0, Long.MAX_VALUE)
        assertEquals(listOf("com.example.app"), stored.map { it.packageName })
        assertEquals(PackageStatus.Install, stored[0].radioState)
        assertEquals(NetworkType2.NETWORK_TYPE_LTE, stored[0].network)
        assertEquals(1_600_000_000_000L, stored[0].getDate().millis)

        repository.deleteData(stored)
        repository.updateLastSyncDate(WeplanDate(1_700_000_000_000L))
        assertTrue(repository.getDataBetween(0, Long.MAX_VALUE).isEmpty())

        // the send date is kept in the SDK's preference table, read again by a new store over a new helper
        closeHelper()
        val again = MarketShareKpi.create(context, PreferenceDataSourceProvider.getDataSource(context))
        assertEquals(1_700_000_000_000L, again.getLastSyncDate()?.millis)
    }

    private val ping = object : PingResult {
        override val url = "example.com"
        override val ip = "10.0.0.1"
        override val interval = 1000L
        override val count = 3
        override val exitValue = ResultCode.ZeroResultCode
        override val error: String? = null
        override val responses = emptyList<PingResult.PingResponse>()
        override val stats: PingResult.PingStats? = null
    }.toJsonString()

    @Test
    fun version50DatabaseMigratesKeepingItsRows() {
        db().apply {
            execSQL("DROP TABLE market_share")
            execSQL("ALTER TABLE ssid_info DROP COLUMN asn")
            execSQL("ALTER TABLE cell_data DROP COLUMN wifiProviderAsn")
            execSQL("INSERT INTO ssid_info (wifi_ssid, isp_name) VALUES (?, ?)", arrayOf("home", "isp"))
            execSQL("INSERT INTO preference (key, value) VALUES (?, ?)", arrayOf("k", "v"))
            execSQL("INSERT INTO ping (sdk_version, sdk_version_name, timestamp, timezone, network, coverage, ping_info) " +
                "VALUES (300, '3.0.0', 1600000000000, 'UTC', 13, 4, ?)", arrayOf(ping))
            version = 50
        }
        closeHelper()

        val db = db()
        assertEquals(73, db.version)
        assertEquals(emptyList<String>(), errors())
        assertEquals(emptySet<String>(), dataTables - tables(db))
        db.rawQuery("SELECT wifi_ssid, isp_name, asn FROM ssid_info", null).use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf("home", "isp", ""), listOf(it.getString(0), it.getString(1), it.getString(2)))
        }
        db.rawQuery("SELECT timestamp, network, ping_info FROM ping", null).use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf("1600000000000", "13"), listOf(it.getString(0), it.getString(1)))
            assertEquals("10.0.0.1", PingResult.fromJson(it.getString(2))?.ip)
        }
        assertEquals("v", PreferenceDataSourceProvider.getDataSource(context).getStringPreference("k", ""))
    }

    @Test
    fun version50PingRowThatCannotBeReadIsSkippedAndTheRowsAfterItMigrate() {
        db().apply {
            execSQL("DROP TABLE market_share")
            execSQL("ALTER TABLE ssid_info DROP COLUMN asn")
            execSQL("ALTER TABLE cell_data DROP COLUMN wifiProviderAsn")
            for (info in listOf(null, ping)) execSQL("INSERT INTO ping (sdk_version, sdk_version_name, timestamp, timezone, " +
                "network, coverage, ping_info) VALUES (300, '3.0.0', 1600000000000, 'UTC', 13, 4, ?)", arrayOf(info))
            version = 50
        }
        closeHelper()

        db().rawQuery("SELECT ping_info FROM ping", null).use {
            assertTrue(it.moveToFirst())
            assertEquals("10.0.0.1", PingResult.fromJson(it.getString(0))?.ip)
        }
    }

    @Test
    fun newerVersionDatabaseOpensWithItsTablesEmptyAndUsable() {
        db().apply {
            execSQL("INSERT INTO preference (key, value) VALUES (?, ?)", arrayOf("k", "v"))
            version = 99
        }
        closeHelper()

        val db = db()
        assertEquals(73, db.version)
        assertEquals(emptySet<String>(), dataTables - tables(db))
        val preferences = PreferenceDataSourceProvider.getDataSource(context)
        assertEquals("", preferences.getStringPreference("k", ""))
        preferences.saveStringPreference("k", "w")
        assertEquals("w", preferences.getStringPreference("k", ""))
    }
}
