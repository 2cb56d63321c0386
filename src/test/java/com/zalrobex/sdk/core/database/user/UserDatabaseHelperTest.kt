package com.zalrobex.sdk.core.database.user

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.sdk.core.repository.sqlite.user.datasource.SqlSdkAccountDataSource
import com.zalrobex.sdk.core.repository.sqlite.user.datasource.SqlTemporalIdDataSource
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.TemporalId
import com.zalrobex.weplansdk.WeplanAccountInfo
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserDatabaseHelperTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val userTables = setOf("account_info", "access_token", "sdk_sim", "user_info", "temporal_id")

    /** Tests that start App leave a helper cached on their own, older context. */
    @Before
    fun dropHelperOfEarlierTests() {
        UserDatabaseHelper.getInstance(context).close()
    }

    @After
    fun closeHelper() {
        UserDatabaseHelper.getInstance(context).close()
    }

    private fun tables(db: SQLiteDatabase): Set<String> =
        db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }

    @Test
    fun freshDatabaseGetsEveryUserTable() {
        val db = UserDatabaseHelper.getInstance(context).writableDatabase
        assertTrue(tables(db).containsAll(userTables))
    }

    @Test
    fun oldVersionMigratesKeepingItsRows() {
        object : SQLiteOpenHelper(context, "weplan_user.db", null, 3) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE `account_info` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `username` VARCHAR, " +
                    "`password` VARCHAR, `creation_timestamp` BIGINT, `id_weplan_account` INTEGER, `opt_in` BOOLEAN)")
                db.execSQL("INSERT INTO account_info (username, password, creation_timestamp, id_weplan_account, opt_in) " +
                    "VALUES ('dXNlcg==', 'cGFzcw==', 1000, 42, 1)")
            }
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.apply { writableDatabase; close() }

        val db = UserDatabaseHelper.getInstance(context).writableDatabase
        assertEquals(6, db.version)
        assertTrue(tables(db).containsAll(userTables))
        db.rawQuery("SELECT id_weplan_account, username FROM account_info", null).use {
            assertTrue(it.moveToFirst())
            assertEquals(42, it.getInt(0))
            assertEquals("dXNlcg==", it.getString(1))
        }
    }

    @Test
    fun newerVersionDatabaseOpensWithEveryUserTable() {
        UserDatabaseHelper.getInstance(context).writableDatabase.version = 99
        closeHelper()

        val db = UserDatabaseHelper.getInstance(context).writableDatabase
        assertEquals(6, db.version)
        assertTrue(tables(db).containsAll(userTables))
    }

    @Test
    fun temporalIdIsSavedReadByLineAndDeleted() {
        val dataSource = SqlTemporalIdDataSource(context)
        dataSource.save(TemporalId.create(7, WeplanDate(1_600_000_000_000L)))
        dataSource.save(TemporalId.create(8, WeplanDate(1_600_000_000_000L)))

        val stored = dataSource.getAllByRlp(7)
        assertEquals(1, stored.size)
        assertTrue(stored[0].isValid())
        assertEquals(1_600_000_000_000L, stored[0].creationDate.millis)

        dataSource.deleteData(stored)
        assertEquals(listOf(8), dataSource.getAll().map { it.rlpId })
    }

    @Test
    fun accountCredentialsAreStoredEncodedAndReadBackDecoded() {
        SqlSdkAccountDataSource(context).save(object : WeplanAccountInfo {
            override fun getUsername() = "user"
            override fun getPassword() = "secret"
            override fun getWeplanAccountId() = 42
            override fun isOptIn() = true
            override fun getCreationDate() = WeplanDate(0L)
        })

        val account = SqlSdkAccountDataSource(context).get()!!
        assertEquals("user", account.username)
        assertEquals("secret", account.password)
        UserDatabaseHelper.getInstance(context).readableDatabase
            .rawQuery("SELECT password FROM account_info", null).use {
                assertTrue(it.moveToFirst())
                assertEquals("c2VjcmV0", it.getString(0).trim())
            }
    }
}
