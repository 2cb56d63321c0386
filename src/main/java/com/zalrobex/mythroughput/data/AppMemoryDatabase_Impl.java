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

import com.zalrobex.mythroughput.data.dao.ThroughputLiveDao;
import com.zalrobex.mythroughput.data.dao.ThroughputLiveDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppMemoryDatabase: schema version 1 with the throughput_live table that
 * ThroughputLiveDao_Impl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppMemoryDatabase_Impl extends AppMemoryDatabase {
  private volatile ThroughputLiveDao _throughputLiveDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `throughput_live` (`timestamp` INTEGER NOT NULL, `bytes_in` INTEGER NOT NULL, `bytes_out` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '909f9141bbf117ede901e07498353d3c')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `throughput_live`");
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
        final HashMap<String, TableInfo.Column> _columnsThroughputLive = new HashMap<String, TableInfo.Column>(3);
        _columnsThroughputLive.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughputLive.put("bytes_in", new TableInfo.Column("bytes_in", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughputLive.put("bytes_out", new TableInfo.Column("bytes_out", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThroughputLive = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThroughputLive = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThroughputLive = new TableInfo("throughput_live", _columnsThroughputLive, _foreignKeysThroughputLive, _indicesThroughputLive);
        final TableInfo _existingThroughputLive = TableInfo.read(db, "throughput_live");
        if (!_infoThroughputLive.equals(_existingThroughputLive)) {
          return new RoomOpenHelper.ValidationResult(false, "throughput_live(com.zalrobex.mythroughput.data.model.ThroughputLiveEntity).\n"
                  + " Expected:\n" + _infoThroughputLive + "\n"
                  + " Found:\n" + _existingThroughputLive);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "909f9141bbf117ede901e07498353d3c", "909f9141bbf117ede901e07498353d3c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "throughput_live");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `throughput_live`");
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
    _typeConvertersMap.put(ThroughputLiveDao.class, ThroughputLiveDao_Impl.getRequiredConverters());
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
  public ThroughputLiveDao throughputLiveDao() {
    if (_throughputLiveDao != null) {
      return _throughputLiveDao;
    } else {
      synchronized(this) {
        if(_throughputLiveDao == null) {
          _throughputLiveDao = new ThroughputLiveDao_Impl(this);
        }
        return _throughputLiveDao;
      }
    }
  }
}
