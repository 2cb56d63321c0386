package com.zalrobex.mythroughput.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zalrobex.mythroughput.data.dao.ThroughputByMinuteDao;
import com.zalrobex.mythroughput.data.dao.ThroughputByMinuteDao_Impl;
import com.zalrobex.mythroughput.data.dao.ThroughputDao;
import com.zalrobex.mythroughput.data.dao.ThroughputDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase: schema version 1 with the throughput and
 * throughput_by_minute tables, in the columns the DAO _Impl classes read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile ThroughputDao _throughputDao;

  private volatile ThroughputByMinuteDao _throughputByMinuteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `throughput` (`timestamp_hour` INTEGER NOT NULL, `bytes_in_sum` INTEGER NOT NULL, `bytes_out_sum` INTEGER NOT NULL, `connection_type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bssid` TEXT, `ssid` TEXT, `carrier` TEXT, `subscrition_id` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `throughput_by_minute` (`timestamp_minute` INTEGER NOT NULL, `connection_type` TEXT NOT NULL, `bytes_in_sum` INTEGER NOT NULL, `bytes_out_sum` INTEGER NOT NULL, PRIMARY KEY(`timestamp_minute`, `connection_type`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c601f47a1f6871e77956f2d9646b9167')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `throughput`");
        db.execSQL("DROP TABLE IF EXISTS `throughput_by_minute`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsThroughput = new HashMap<String, TableInfo.Column>(9);
        _columnsThroughput.put("timestamp_hour", new TableInfo.Column("timestamp_hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughput.put("bytes_in_sum", new TableInfo.Column("bytes_in_sum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughput.put("bytes_out_sum", new TableInfo.Column("bytes_out_sum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughput.put("connection_type", new TableInfo.Column("connection_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughput.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughput.put("bssid", new TableInfo.Column("bssid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughput.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughput.put("carrier", new TableInfo.Column("carrier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughput.put("subscrition_id", new TableInfo.Column("subscrition_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThroughput = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThroughput = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThroughput = new TableInfo("throughput", _columnsThroughput, _foreignKeysThroughput, _indicesThroughput);
        final TableInfo _existingThroughput = TableInfo.read(db, "throughput");
        if (!_infoThroughput.equals(_existingThroughput)) {
          return new RoomOpenHelper.ValidationResult(false, "throughput(com.zalrobex.mythroughput.data.model.ThroughputEntity).\n"
                  + " Expected:\n" + _infoThroughput + "\n"
                  + " Found:\n" + _existingThroughput);
        }
        final HashMap<String, TableInfo.Column> _columnsThroughputByMinute = new HashMap<String, TableInfo.Column>(4);
        _columnsThroughputByMinute.put("timestamp_minute", new TableInfo.Column("timestamp_minute", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughputByMinute.put("connection_type", new TableInfo.Column("connection_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughputByMinute.put("bytes_in_sum", new TableInfo.Column("bytes_in_sum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughputByMinute.put("bytes_out_sum", new TableInfo.Column("bytes_out_sum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThroughputByMinute = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThroughputByMinute = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThroughputByMinute = new TableInfo("throughput_by_minute", _columnsThroughputByMinute, _foreignKeysThroughputByMinute, _indicesThroughputByMinute);
        final TableInfo _existingThroughputByMinute = TableInfo.read(db, "throughput_by_minute");
        if (!_infoThroughputByMinute.equals(_existingThroughputByMinute)) {
          return new RoomOpenHelper.ValidationResult(false, "throughput_by_minute(com.zalrobex.mythroughput.data.model.ThroughputByMinuteEntity).\n"
                  + " Expected:\n" + _infoThroughputByMinute + "\n"
                  + " Found:\n" + _existingThroughputByMinute);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c601f47a1f6871e77956f2d9646b9167", "c601f47a1f6871e77956f2d9646b9167");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "throughput","throughput_by_minute");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `throughput`");
      _db.execSQL("DELETE FROM `throughput_by_minute`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ThroughputDao.class, ThroughputDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ThroughputByMinuteDao.class, ThroughputByMinuteDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ThroughputDao throughputDao() {
    if (_throughputDao != null) {
      return _throughputDao;
    } else {
      synchronized(this) {
        if(_throughputDao == null) {
          _throughputDao = new ThroughputDao_Impl(this);
        }
        return _throughputDao;
      }
    }
  }

  @Override
  public ThroughputByMinuteDao throughputByMinuteDao() {
    if (_throughputByMinuteDao != null) {
      return _throughputByMinuteDao;
    } else {
      synchronized(this) {
        if(_throughputByMinuteDao == null) {
          _throughputByMinuteDao = new ThroughputByMinuteDao_Impl(this);
        }
        return _throughputByMinuteDao;
      }
    }
  }
}
