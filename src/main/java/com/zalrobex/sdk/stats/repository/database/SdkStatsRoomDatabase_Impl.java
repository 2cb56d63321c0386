/*
 * Defines the app's SQLite statistics store through Room: fourteen tables, each pairing its own
 * measurement columns with a shared set of bookkeeping columns (`_id`, `date`, `timestamp`,
 * creation and update dates and timestamps, `update_count`). createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and validates those tables and relays lifecycle
 * events to registered callbacks. The resulting helper comes from the configured factory.
 * createInvalidationTracker registers the same table names so observers get change notifications.
 * clearAllTables empties every table in one transaction. The getters hand out one lazily built DAO
 * per table, each bound to this database instance.
 */
package com.zalrobex.sdk.stats.repository.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zalrobex.sdk.stats.repository.database.dao.CallDao;
import com.zalrobex.sdk.stats.repository.database.dao.CallDao_Impl;
import com.zalrobex.sdk.stats.repository.database.dao.CellDataDao;
import com.zalrobex.sdk.stats.repository.database.dao.CellDataDao_Impl;
import com.zalrobex.sdk.stats.repository.database.dao.CoverageTimeDao;
import com.zalrobex.sdk.stats.repository.database.dao.CoverageTimeDao_Impl;
import com.zalrobex.sdk.stats.repository.database.dao.GlobalDataUsageDao;
import com.zalrobex.sdk.stats.repository.database.dao.GlobalDataUsageDao_Impl;
import com.zalrobex.sdk.stats.repository.database.dao.GlobalThroughputDao;
import com.zalrobex.sdk.stats.repository.database.dao.GlobalThroughputDao_Impl;
import com.zalrobex.sdk.stats.repository.database.dao.IndoorDao;
import com.zalrobex.sdk.stats.repository.database.dao.IndoorDao_Impl;
import com.zalrobex.sdk.stats.repository.database.dao.LocationCellDao;
import com.zalrobex.sdk.stats.repository.database.dao.LocationCellDao_Impl;
import com.zalrobex.sdk.stats.repository.database.dao.NetworkCellDao;
import com.zalrobex.sdk.stats.repository.database.dao.NetworkCellDao_Impl;
import com.zalrobex.sdk.stats.repository.database.dao.NetworkDevicesDao;
import com.zalrobex.sdk.stats.repository.database.dao.NetworkDevicesDao_Impl;
import com.zalrobex.sdk.stats.repository.database.dao.PingDao;
import com.zalrobex.sdk.stats.repository.database.dao.PingDao_Impl;
import com.zalrobex.sdk.stats.repository.database.dao.SdkLifeDao;
import com.zalrobex.sdk.stats.repository.database.dao.SdkLifeDao_Impl;
import com.zalrobex.sdk.stats.repository.database.dao.SpeedTestDao;
import com.zalrobex.sdk.stats.repository.database.dao.SpeedTestDao_Impl;
import com.zalrobex.sdk.stats.repository.database.dao.VideoDao;
import com.zalrobex.sdk.stats.repository.database.dao.VideoDao_Impl;
import com.zalrobex.sdk.stats.repository.database.dao.WebDao;
import com.zalrobex.sdk.stats.repository.database.dao.WebDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SdkStatsRoomDatabase_Impl extends SdkStatsRoomDatabase {
  // Each DAO field starts null and is filled on first request by its getter; `volatile` makes a
  // DAO written inside the synchronized block visible to threads that read the field on the
  // unsynchronized fast path.
  private volatile CoverageTimeDao _coverageTimeDao;

  // Holds the single GlobalThroughputDao_Impl for this database once getGlobalThroughputDao has
  // run; null until then.
  private volatile GlobalThroughputDao _globalThroughputDao;

  // Cached PingDao, written at most once under the instance lock and then only read.
  private volatile PingDao _pingDao;

  // Cached CallDao for the `call` table; null until first use.
  private volatile CallDao _callDao;

  // Cached SdkLifeDao; the `sdk_life` table it serves has only one column of its own, `event`.
  private volatile SdkLifeDao _sdkLifeDao;

  // Cached NetworkCellDao, lazily assigned by getNetworkCellDao.
  private volatile NetworkCellDao _networkCellDao;

  // Cached CellDataDao; its table has the same column layout as `network_cell` but is a separate
  // table.
  private volatile CellDataDao _cellDataDao;

  // Cached IndoorDao; null until getIndoorDao first runs.
  private volatile IndoorDao _indoorDao;

  // Cached NetworkDevicesDao, assigned once under the database lock.
  private volatile NetworkDevicesDao _networkDevicesDao;

  // Cached LocationCellDao for the `location_cell` table.
  private volatile LocationCellDao _locationCellDao;

  // Cached VideoDao; null until first requested.
  private volatile VideoDao _videoDao;

  // Cached GlobalDataUsageDao for the `global_data_usage` table.
  private volatile GlobalDataUsageDao _globalDataUsageDao;

  // Cached WebDao; once assigned it is reused by every caller.
  private volatile WebDao _webDao;

  // Cached SpeedTestDao, the last of the fourteen lazily created DAOs.
  private volatile SpeedTestDao _speedTestDao;

  // Builds the low-level open helper that Room uses for every connection. It wraps the schema
  // delegate in a RoomOpenHelper, attaches that as the SQLite open callback, and asks the factory
  // from the configuration to create the helper. The database file is not opened here; the
  // callbacks below run only when a readable or writable database is first requested.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The argument 18 is the schema version handed to the open helper. An existing file with a
    // lower version goes through onUpgrade and migrations, or through dropAllTables and
    // createAllTables when a destructive fallback is configured. Any change to the column lists
    // below needs this number raised, together with a migration, or validation fails on upgraded
    // installs.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
      // Runs only when the database file is new or after a destructive migration. Every statement
      // uses IF NOT EXISTS, so a table that already exists is left as it is. In that case its
      // shape is still checked later by onValidateSchema.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column order here does not matter for validation, because onValidateSchema compares
        // columns by name. Each column's type and NOT NULL flag must match its TableInfo.Column
        // entry. For example, `duration` is TEXT without NOT NULL here, and its entry below passes
        // false as the not-null flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coverage_time` (`coverage` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `duration` TEXT, `call_status` TEXT NOT NULL, `nr_state` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `timestamp` INTEGER NOT NULL, `creation_date` TEXT, `update_date` TEXT, `creation_timestamp` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `update_count` INTEGER NOT NULL)");
        // `throughput` and `session_stats` are the only nullable TEXT fields among this table's
        // own columns. The other measurement columns reject null on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `global_throughput` (`foreground_package_name` TEXT NOT NULL, `throughput` TEXT, `connection` TEXT NOT NULL, `coverage` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `consumption_bytes` INTEGER NOT NULL, `type` TEXT NOT NULL, `mobility` TEXT NOT NULL, `session_stats` TEXT, `wifi_available` INTEGER NOT NULL, `cell_available` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `timestamp` INTEGER NOT NULL, `creation_date` TEXT, `update_date` TEXT, `creation_timestamp` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `update_count` INTEGER NOT NULL)");
        // The packet, latency and jitter columns come after the shared bookkeeping columns. They
        // are all NOT NULL, so every ping row must supply a number for each of them even when a
        // run produced no replies. Only `error` may be left null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ping` (`url` TEXT NOT NULL, `ip` TEXT NOT NULL, `interval` INTEGER NOT NULL, `count` INTEGER NOT NULL, `connection` TEXT NOT NULL, `coverage` TEXT NOT NULL, `screen` TEXT NOT NULL, `call_status` TEXT NOT NULL, `mobility` TEXT NOT NULL, `exit_value` INTEGER NOT NULL, `error` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `timestamp` INTEGER NOT NULL, `creation_date` TEXT, `update_date` TEXT, `creation_timestamp` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `update_count` INTEGER NOT NULL, `packet_transmitted` INTEGER NOT NULL, `packet_received` INTEGER NOT NULL, `packet_loss` REAL NOT NULL, `packet_time` INTEGER NOT NULL, `latency_min` REAL NOT NULL, `latency_max` REAL NOT NULL, `latency_avg` REAL NOT NULL, `latency_mdev` REAL NOT NULL, `jitter_min` REAL NOT NULL, `jitter_max` REAL NOT NULL, `jitter_avg` REAL NOT NULL)");
        // Every call-specific column is NOT NULL, including both start and end network and cell
        // snapshots. A row therefore cannot be written until the values describing the end of the
        // call are known.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `call` (`connection` TEXT NOT NULL, `type` TEXT NOT NULL, `call_type` TEXT NOT NULL, `duration` INTEGER NOT NULL, `csfb` INTEGER NOT NULL, `offhook_time` INTEGER NOT NULL, `mobility` TEXT NOT NULL, `network_start` TEXT NOT NULL, `cell_start` TEXT NOT NULL, `network_end` TEXT NOT NULL, `cell_end` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `timestamp` INTEGER NOT NULL, `creation_date` TEXT, `update_date` TEXT, `creation_timestamp` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `update_count` INTEGER NOT NULL)");
        // Smallest table: one NOT NULL `event` column on top of the eight shared columns, nine in
        // all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sdk_life` (`event` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `timestamp` INTEGER NOT NULL, `creation_date` TEXT, `update_date` TEXT, `creation_timestamp` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `update_count` INTEGER NOT NULL)");
        // `location` and `hint` are the only nullable columns specific to this table. `cellId` is
        // an INTEGER separate from the `_id` row key and carries no uniqueness constraint, so
        // repeated cell ids are allowed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `network_cell` (`cellId` INTEGER NOT NULL, `cellType` TEXT NOT NULL, `cell` TEXT NOT NULL, `network` TEXT NOT NULL, `connection` TEXT NOT NULL, `location` TEXT, `duration` INTEGER NOT NULL, `call_status` TEXT NOT NULL, `hint` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `timestamp` INTEGER NOT NULL, `creation_date` TEXT, `update_date` TEXT, `creation_timestamp` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `update_count` INTEGER NOT NULL)");
        // Same seventeen columns and constraints as `network_cell`. The two tables are validated
        // separately, so a change to one does not have to be mirrored in the other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cell_data` (`cellId` INTEGER NOT NULL, `cellType` TEXT NOT NULL, `cell` TEXT NOT NULL, `network` TEXT NOT NULL, `connection` TEXT NOT NULL, `location` TEXT, `duration` INTEGER NOT NULL, `call_status` TEXT NOT NULL, `hint` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `timestamp` INTEGER NOT NULL, `creation_date` TEXT, `update_date` TEXT, `creation_timestamp` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `update_count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `indoor` (`connection` TEXT NOT NULL, `coverage` TEXT NOT NULL, `screen` TEXT NOT NULL, `mobility` TEXT NOT NULL, `location` TEXT, `wifi_available` INTEGER NOT NULL, `cell_available` INTEGER NOT NULL, `ringer_mode` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `timestamp` INTEGER NOT NULL, `creation_date` TEXT, `update_date` TEXT, `creation_timestamp` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `update_count` INTEGER NOT NULL)");
        // `connected_devices_count` is NOT NULL; `location` is the only field of this table that
        // may be absent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `network_devices` (`ssid` TEXT NOT NULL, `bssid` TEXT NOT NULL, `ip` TEXT NOT NULL, `connected_devices_count` INTEGER NOT NULL, `location` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `timestamp` INTEGER NOT NULL, `creation_date` TEXT, `update_date` TEXT, `creation_timestamp` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `update_count` INTEGER NOT NULL)");
        // Here `location` is NOT NULL and `cell` is nullable, the reverse of the cell tables
        // above. The backticks let the `call` column name be written the same way as every other
        // identifier.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location_cell` (`location` TEXT NOT NULL, `cell` TEXT, `screen` TEXT NOT NULL, `mobility` TEXT NOT NULL, `call` TEXT NOT NULL, `service_state` TEXT NOT NULL, `sim_connection` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `timestamp` INTEGER NOT NULL, `creation_date` TEXT, `update_date` TEXT, `creation_timestamp` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `update_count` INTEGER NOT NULL)");
        // `media_uri`, `width` and `height` follow the shared columns and are all NOT NULL. All
        // buffering and load counters are non-null INTEGERs as well.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`start_millis` INTEGER NOT NULL, `buffering_millis` INTEGER NOT NULL, `buffering_counter` INTEGER NOT NULL, `playing_millis` INTEGER NOT NULL, `load_bytes` INTEGER NOT NULL, `load_millis` INTEGER NOT NULL, `buffer_end_millis` INTEGER NOT NULL, `dropped_frames` INTEGER NOT NULL, `end_reason` TEXT NOT NULL, `mobility` TEXT NOT NULL, `connection` TEXT NOT NULL, `coverage` TEXT NOT NULL, `screen` TEXT NOT NULL, `call_status` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `timestamp` INTEGER NOT NULL, `creation_date` TEXT, `update_date` TEXT, `creation_timestamp` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `update_count` INTEGER NOT NULL, `media_uri` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `global_data_usage` (`cell_identity` TEXT NOT NULL, `duration` INTEGER NOT NULL, `connection` TEXT NOT NULL, `network` TEXT NOT NULL, `upload` INTEGER NOT NULL, `download` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `timestamp` INTEGER NOT NULL, `creation_date` TEXT, `update_date` TEXT, `creation_timestamp` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `update_count` INTEGER NOT NULL)");
        // Apart from `url`, `width` and `height`, the page-timing and error columns are nullable
        // INTEGER or TEXT. A failed or partial page load can therefore be stored with those fields
        // left null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `web` (`url` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `snapshot` TEXT, `error_code` INTEGER, `error_description` TEXT, `redirect` INTEGER, `app_cache` INTEGER, `dns` INTEGER, `tcp` INTEGER, `request` INTEGER, `response` INTEGER, `unload` INTEGER, `processing` INTEGER, `dom_content_loaded` INTEGER, `load` INTEGER, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `timestamp` INTEGER NOT NULL, `creation_date` TEXT, `update_date` TEXT, `creation_timestamp` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `update_count` INTEGER NOT NULL)");
        // `latency`, `jitter`, `download` and `upload` are nullable REAL columns, so a test whose
        // phase did not complete can still be stored. The ping counters stay NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `speedtest` (`connection` TEXT NOT NULL, `coverage` TEXT NOT NULL, `server` TEXT NOT NULL, `latency` REAL, `jitter` REAL, `ping_success` INTEGER NOT NULL, `ping_total` INTEGER NOT NULL, `download` REAL, `upload` REAL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `timestamp` INTEGER NOT NULL, `creation_date` TEXT, `update_date` TEXT, `creation_timestamp` INTEGER NOT NULL, `update_timestamp` INTEGER NOT NULL, `update_count` INTEGER NOT NULL)");
        // Metadata table read back by the open helper to confirm the file matches this schema. It
        // is created alongside the data tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row. The stored string equals the
        // first hash argument given to RoomOpenHelper below, so both literals must change
        // together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e8c56b6cc693588048da84386713578')");
      }

      // Used for destructive migrations: removes all fourteen data tables, then notifies
      // callbacks. The open helper follows this with createAllTables, so every stored row is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // DROP TABLE IF EXISTS lets this run on a file where some tables were never created.
        // Because no table declares a foreign key, the drop order does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `coverage_time`");
        _db.execSQL("DROP TABLE IF EXISTS `global_throughput`");
        _db.execSQL("DROP TABLE IF EXISTS `ping`");
        _db.execSQL("DROP TABLE IF EXISTS `call`");
        _db.execSQL("DROP TABLE IF EXISTS `sdk_life`");
        _db.execSQL("DROP TABLE IF EXISTS `network_cell`");
        _db.execSQL("DROP TABLE IF EXISTS `cell_data`");
        _db.execSQL("DROP TABLE IF EXISTS `indoor`");
        _db.execSQL("DROP TABLE IF EXISTS `network_devices`");
        _db.execSQL("DROP TABLE IF EXISTS `location_cell`");
        _db.execSQL("DROP TABLE IF EXISTS `video`");
        _db.execSQL("DROP TABLE IF EXISTS `global_data_usage`");
        _db.execSQL("DROP TABLE IF EXISTS `web`");
        _db.execSQL("DROP TABLE IF EXISTS `speedtest`");
        // Callbacks run only after all drops have finished, so a callback observing
        // onDestructiveMigration sees a database with none of the data tables. mCallbacks may be
        // null when no callback was registered.
        if (mCallbacks != null) {
          // The size is read once before looping. A callback added during the loop is not called
          // in this pass.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a brand-new file. It only forwards the event to each
      // registered callback in list order; no tables are touched here.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after any create or migration has completed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened connection in the shared RoomDatabase field before anything else. The
        // invalidation tracker and the callbacks that follow can then use it.
        mDatabase = _db;
        // Sets up change tracking on this connection before callbacks run, so writes made from an
        // onOpen callback are already observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migration steps. It removes the library's FTS synchronisation triggers so a
      // migration can alter tables without those triggers firing mid-change.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // This schema declares no FTS tables (the shadow-table map in createInvalidationTracker is
        // empty), so there are no FTS sync triggers for this call to remove from it.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is needed after migrations here; validation of the migrated tables happens in
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each of the fourteen tables against the expected column map and returns at the
      // first mismatch. A failure therefore names only that one table even if others also differ.
      // Each check builds a TableInfo with the expected columns and empty foreign-key and index
      // sets, reads the real table with TableInfo.read, and compares the two with equals.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity equals the column count, here 13, matching the thirteen columns in the
        // CREATE statement. The Column arguments are name, declared type, not-null flag,
        // primary-key position (0 means not part of the key), default value (null means none), and
        // the last value as passed.
        final HashMap<String, TableInfo.Column> _columnsCoverageTime = new HashMap<String, TableInfo.Column>(13);
        _columnsCoverageTime.put("coverage", new TableInfo.Column("coverage", "TEXT", true, 0, null, 1));
        _columnsCoverageTime.put("duration_millis", new TableInfo.Column("duration_millis", "INTEGER", true, 0, null, 1));
        // Not-null flag false because the CREATE statement declares `duration` without NOT NULL.
        // Setting this to true while the DDL stays nullable would make every open fail validation.
        _columnsCoverageTime.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        _columnsCoverageTime.put("call_status", new TableInfo.Column("call_status", "TEXT", true, 0, null, 1));
        _columnsCoverageTime.put("nr_state", new TableInfo.Column("nr_state", "TEXT", true, 0, null, 1));
        // Primary-key position 1 marks `_id` as the single key column. The same entry appears in
        // all fourteen tables.
        _columnsCoverageTime.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsCoverageTime.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsCoverageTime.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsCoverageTime.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        _columnsCoverageTime.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, 1));
        _columnsCoverageTime.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1));
        _columnsCoverageTime.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, 1));
        _columnsCoverageTime.put("update_count", new TableInfo.Column("update_count", "INTEGER", true, 0, null, 1));
        // Empty sets mean the expected table has no foreign keys and no indices. Adding an index
        // to the entity's table would need a matching entry here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoverageTime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoverageTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoverageTime = new TableInfo("coverage_time", _columnsCoverageTime, _foreignKeysCoverageTime, _indicesCoverageTime);
        // Reads the live table's columns, foreign keys and indices from the open database. A
        // missing table yields a TableInfo with no columns, which cannot equal the expected one.
        final TableInfo _existingCoverageTime = TableInfo.read(_db, "coverage_time");
        // Equality covers every column's name, type, not-null flag and key position. A single
        // renamed or retyped column makes the whole table mismatch.
        if (!_infoCoverageTime.equals(_existingCoverageTime)) {
          // The message carries the table name, the entity class name, and both the expected and
          // found descriptions. A failed result makes the open helper reject the database with
          // this text.
          return new RoomOpenHelper.ValidationResult(false, "coverage_time(com.zalrobex.sdk.stats.repository.database.entity.CoverageTimeStatsEntity).\n"
                  + " Expected:\n" + _infoCoverageTime + "\n"
                  + " Found:\n" + _existingCoverageTime);
        }
        // Nineteen entries: eleven table-specific columns plus the eight shared ones. The capacity
        // hint is kept equal to that count.
        final HashMap<String, TableInfo.Column> _columnsGlobalThroughput = new HashMap<String, TableInfo.Column>(19);
        _columnsGlobalThroughput.put("foreground_package_name", new TableInfo.Column("foreground_package_name", "TEXT", true, 0, null, 1));
        _columnsGlobalThroughput.put("throughput", new TableInfo.Column("throughput", "TEXT", false, 0, null, 1));
        _columnsGlobalThroughput.put("connection", new TableInfo.Column("connection", "TEXT", true, 0, null, 1));
        _columnsGlobalThroughput.put("coverage", new TableInfo.Column("coverage", "TEXT", true, 0, null, 1));
        _columnsGlobalThroughput.put("duration_millis", new TableInfo.Column("duration_millis", "INTEGER", true, 0, null, 1));
        _columnsGlobalThroughput.put("consumption_bytes", new TableInfo.Column("consumption_bytes", "INTEGER", true, 0, null, 1));
        _columnsGlobalThroughput.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsGlobalThroughput.put("mobility", new TableInfo.Column("mobility", "TEXT", true, 0, null, 1));
        _columnsGlobalThroughput.put("session_stats", new TableInfo.Column("session_stats", "TEXT", false, 0, null, 1));
        _columnsGlobalThroughput.put("wifi_available", new TableInfo.Column("wifi_available", "INTEGER", true, 0, null, 1));
        _columnsGlobalThroughput.put("cell_available", new TableInfo.Column("cell_available", "INTEGER", true, 0, null, 1));
        _columnsGlobalThroughput.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsGlobalThroughput.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsGlobalThroughput.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsGlobalThroughput.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        _columnsGlobalThroughput.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, 1));
        _columnsGlobalThroughput.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1));
        _columnsGlobalThroughput.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, 1));
        _columnsGlobalThroughput.put("update_count", new TableInfo.Column("update_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalThroughput = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlobalThroughput = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlobalThroughput = new TableInfo("global_throughput", _columnsGlobalThroughput, _foreignKeysGlobalThroughput, _indicesGlobalThroughput);
        final TableInfo _existingGlobalThroughput = TableInfo.read(_db, "global_throughput");
        if (!_infoGlobalThroughput.equals(_existingGlobalThroughput)) {
          return new RoomOpenHelper.ValidationResult(false, "global_throughput(com.zalrobex.sdk.stats.repository.database.entity.GlobalThroughputStatsEntity).\n"
                  + " Expected:\n" + _infoGlobalThroughput + "\n"
                  + " Found:\n" + _existingGlobalThroughput);
        }
        // The largest map, thirty entries: eleven leading fields, the eight shared columns, then
        // eleven packet, latency and jitter columns. The REAL entries must stay REAL here and in
        // the DDL; an INTEGER type on either side would not compare equal.
        final HashMap<String, TableInfo.Column> _columnsPing = new HashMap<String, TableInfo.Column>(30);
        _columnsPing.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsPing.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, 1));
        _columnsPing.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1));
        _columnsPing.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        _columnsPing.put("connection", new TableInfo.Column("connection", "TEXT", true, 0, null, 1));
        _columnsPing.put("coverage", new TableInfo.Column("coverage", "TEXT", true, 0, null, 1));
        _columnsPing.put("screen", new TableInfo.Column("screen", "TEXT", true, 0, null, 1));
        _columnsPing.put("call_status", new TableInfo.Column("call_status", "TEXT", true, 0, null, 1));
        _columnsPing.put("mobility", new TableInfo.Column("mobility", "TEXT", true, 0, null, 1));
        _columnsPing.put("exit_value", new TableInfo.Column("exit_value", "INTEGER", true, 0, null, 1));
        // `error` is the only table-specific ping column validated as nullable, matching its
        // declaration without NOT NULL.
        _columnsPing.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, 1));
        _columnsPing.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsPing.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsPing.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsPing.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        _columnsPing.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, 1));
        _columnsPing.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1));
        _columnsPing.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, 1));
        _columnsPing.put("update_count", new TableInfo.Column("update_count", "INTEGER", true, 0, null, 1));
        _columnsPing.put("packet_transmitted", new TableInfo.Column("packet_transmitted", "INTEGER", true, 0, null, 1));
        _columnsPing.put("packet_received", new TableInfo.Column("packet_received", "INTEGER", true, 0, null, 1));
        _columnsPing.put("packet_loss", new TableInfo.Column("packet_loss", "REAL", true, 0, null, 1));
        _columnsPing.put("packet_time", new TableInfo.Column("packet_time", "INTEGER", true, 0, null, 1));
        _columnsPing.put("latency_min", new TableInfo.Column("latency_min", "REAL", true, 0, null, 1));
        _columnsPing.put("latency_max", new TableInfo.Column("latency_max", "REAL", true, 0, null, 1));
        _columnsPing.put("latency_avg", new TableInfo.Column("latency_avg", "REAL", true, 0, null, 1));
        _columnsPing.put("latency_mdev", new TableInfo.Column("latency_mdev", "REAL", true, 0, null, 1));
        _columnsPing.put("jitter_min", new TableInfo.Column("jitter_min", "REAL", true, 0, null, 1));
        _columnsPing.put("jitter_max", new TableInfo.Column("jitter_max", "REAL", true, 0, null, 1));
        _columnsPing.put("jitter_avg", new TableInfo.Column("jitter_avg", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPing = new TableInfo("ping", _columnsPing, _foreignKeysPing, _indicesPing);
        final TableInfo _existingPing = TableInfo.read(_db, "ping");
        if (!_infoPing.equals(_existingPing)) {
          return new RoomOpenHelper.ValidationResult(false, "ping(com.zalrobex.sdk.stats.repository.database.entity.PingStatEntity).\n"
                  + " Expected:\n" + _infoPing + "\n"
                  + " Found:\n" + _existingPing);
        }
        // Nineteen entries. All eleven call-specific columns are validated as not-null, including
        // `csfb` and `offhook_time`.
        final HashMap<String, TableInfo.Column> _columnsCall = new HashMap<String, TableInfo.Column>(19);
        _columnsCall.put("connection", new TableInfo.Column("connection", "TEXT", true, 0, null, 1));
        _columnsCall.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsCall.put("call_type", new TableInfo.Column("call_type", "TEXT", true, 0, null, 1));
        _columnsCall.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsCall.put("csfb", new TableInfo.Column("csfb", "INTEGER", true, 0, null, 1));
        _columnsCall.put("offhook_time", new TableInfo.Column("offhook_time", "INTEGER", true, 0, null, 1));
        _columnsCall.put("mobility", new TableInfo.Column("mobility", "TEXT", true, 0, null, 1));
        _columnsCall.put("network_start", new TableInfo.Column("network_start", "TEXT", true, 0, null, 1));
        _columnsCall.put("cell_start", new TableInfo.Column("cell_start", "TEXT", true, 0, null, 1));
        _columnsCall.put("network_end", new TableInfo.Column("network_end", "TEXT", true, 0, null, 1));
        _columnsCall.put("cell_end", new TableInfo.Column("cell_end", "TEXT", true, 0, null, 1));
        _columnsCall.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsCall.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsCall.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsCall.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        _columnsCall.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, 1));
        _columnsCall.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1));
        _columnsCall.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, 1));
        _columnsCall.put("update_count", new TableInfo.Column("update_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCall = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCall = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCall = new TableInfo("call", _columnsCall, _foreignKeysCall, _indicesCall);
        final TableInfo _existingCall = TableInfo.read(_db, "call");
        if (!_infoCall.equals(_existingCall)) {
          return new RoomOpenHelper.ValidationResult(false, "call(com.zalrobex.sdk.stats.repository.database.entity.CallStatEntity).\n"
                  + " Expected:\n" + _infoCall + "\n"
                  + " Found:\n" + _existingCall);
        }
        // Nine entries: `event` plus the shared bookkeeping columns.
        final HashMap<String, TableInfo.Column> _columnsSdkLife = new HashMap<String, TableInfo.Column>(9);
        _columnsSdkLife.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, 1));
        _columnsSdkLife.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsSdkLife.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsSdkLife.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsSdkLife.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        _columnsSdkLife.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, 1));
        _columnsSdkLife.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1));
        _columnsSdkLife.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, 1));
        _columnsSdkLife.put("update_count", new TableInfo.Column("update_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSdkLife = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSdkLife = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSdkLife = new TableInfo("sdk_life", _columnsSdkLife, _foreignKeysSdkLife, _indicesSdkLife);
        final TableInfo _existingSdkLife = TableInfo.read(_db, "sdk_life");
        if (!_infoSdkLife.equals(_existingSdkLife)) {
          return new RoomOpenHelper.ValidationResult(false, "sdk_life(com.zalrobex.sdk.stats.repository.database.entity.SdkLifeStatEntity).\n"
                  + " Expected:\n" + _infoSdkLife + "\n"
                  + " Found:\n" + _existingSdkLife);
        }
        // Seventeen entries. `cellId` is validated as a plain not-null INTEGER with key position
        // 0; only `_id` is part of the primary key.
        final HashMap<String, TableInfo.Column> _columnsNetworkCell = new HashMap<String, TableInfo.Column>(17);
        _columnsNetworkCell.put("cellId", new TableInfo.Column("cellId", "INTEGER", true, 0, null, 1));
        _columnsNetworkCell.put("cellType", new TableInfo.Column("cellType", "TEXT", true, 0, null, 1));
        _columnsNetworkCell.put("cell", new TableInfo.Column("cell", "TEXT", true, 0, null, 1));
        _columnsNetworkCell.put("network", new TableInfo.Column("network", "TEXT", true, 0, null, 1));
        _columnsNetworkCell.put("connection", new TableInfo.Column("connection", "TEXT", true, 0, null, 1));
        _columnsNetworkCell.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsNetworkCell.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsNetworkCell.put("call_status", new TableInfo.Column("call_status", "TEXT", true, 0, null, 1));
        _columnsNetworkCell.put("hint", new TableInfo.Column("hint", "TEXT", false, 0, null, 1));
        _columnsNetworkCell.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsNetworkCell.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsNetworkCell.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsNetworkCell.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        _columnsNetworkCell.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, 1));
        _columnsNetworkCell.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1));
        _columnsNetworkCell.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, 1));
        _columnsNetworkCell.put("update_count", new TableInfo.Column("update_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetworkCell = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetworkCell = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetworkCell = new TableInfo("network_cell", _columnsNetworkCell, _foreignKeysNetworkCell, _indicesNetworkCell);
        final TableInfo _existingNetworkCell = TableInfo.read(_db, "network_cell");
        if (!_infoNetworkCell.equals(_existingNetworkCell)) {
          return new RoomOpenHelper.ValidationResult(false, "network_cell(com.zalrobex.sdk.stats.repository.database.entity.NetworkCellStatsEntity).\n"
                  + " Expected:\n" + _infoNetworkCell + "\n"
                  + " Found:\n" + _existingNetworkCell);
        }
        // Same seventeen column definitions as `network_cell`, checked against the `cell_data`
        // table under its own entity name in the failure message.
        final HashMap<String, TableInfo.Column> _columnsCellData = new HashMap<String, TableInfo.Column>(17);
        _columnsCellData.put("cellId", new TableInfo.Column("cellId", "INTEGER", true, 0, null, 1));
        _columnsCellData.put("cellType", new TableInfo.Column("cellType", "TEXT", true, 0, null, 1));
        _columnsCellData.put("cell", new TableInfo.Column("cell", "TEXT", true, 0, null, 1));
        _columnsCellData.put("network", new TableInfo.Column("network", "TEXT", true, 0, null, 1));
        _columnsCellData.put("connection", new TableInfo.Column("connection", "TEXT", true, 0, null, 1));
        _columnsCellData.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsCellData.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsCellData.put("call_status", new TableInfo.Column("call_status", "TEXT", true, 0, null, 1));
        _columnsCellData.put("hint", new TableInfo.Column("hint", "TEXT", false, 0, null, 1));
        _columnsCellData.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsCellData.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsCellData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsCellData.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        _columnsCellData.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, 1));
        _columnsCellData.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1));
        _columnsCellData.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, 1));
        _columnsCellData.put("update_count", new TableInfo.Column("update_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCellData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCellData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCellData = new TableInfo("cell_data", _columnsCellData, _foreignKeysCellData, _indicesCellData);
        final TableInfo _existingCellData = TableInfo.read(_db, "cell_data");
        if (!_infoCellData.equals(_existingCellData)) {
          return new RoomOpenHelper.ValidationResult(false, "cell_data(com.zalrobex.sdk.stats.repository.database.entity.CellDataStatsEntity).\n"
                  + " Expected:\n" + _infoCellData + "\n"
                  + " Found:\n" + _existingCellData);
        }
        // Sixteen entries. `location` is the only nullable column specific to this table.
        final HashMap<String, TableInfo.Column> _columnsIndoor = new HashMap<String, TableInfo.Column>(16);
        _columnsIndoor.put("connection", new TableInfo.Column("connection", "TEXT", true, 0, null, 1));
        _columnsIndoor.put("coverage", new TableInfo.Column("coverage", "TEXT", true, 0, null, 1));
        _columnsIndoor.put("screen", new TableInfo.Column("screen", "TEXT", true, 0, null, 1));
        _columnsIndoor.put("mobility", new TableInfo.Column("mobility", "TEXT", true, 0, null, 1));
        _columnsIndoor.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsIndoor.put("wifi_available", new TableInfo.Column("wifi_available", "INTEGER", true, 0, null, 1));
        _columnsIndoor.put("cell_available", new TableInfo.Column("cell_available", "INTEGER", true, 0, null, 1));
        _columnsIndoor.put("ringer_mode", new TableInfo.Column("ringer_mode", "TEXT", true, 0, null, 1));
        _columnsIndoor.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsIndoor.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsIndoor.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsIndoor.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        _columnsIndoor.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, 1));
        _columnsIndoor.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1));
        _columnsIndoor.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, 1));
        _columnsIndoor.put("update_count", new TableInfo.Column("update_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIndoor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIndoor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIndoor = new TableInfo("indoor", _columnsIndoor, _foreignKeysIndoor, _indicesIndoor);
        final TableInfo _existingIndoor = TableInfo.read(_db, "indoor");
        if (!_infoIndoor.equals(_existingIndoor)) {
          return new RoomOpenHelper.ValidationResult(false, "indoor(com.zalrobex.sdk.stats.repository.database.entity.IndoorStatEntity).\n"
                  + " Expected:\n" + _infoIndoor + "\n"
                  + " Found:\n" + _existingIndoor);
        }
        // Thirteen entries; `ssid`, `bssid` and `ip` are validated as not-null TEXT.
        final HashMap<String, TableInfo.Column> _columnsNetworkDevices = new HashMap<String, TableInfo.Column>(13);
        _columnsNetworkDevices.put("ssid", new TableInfo.Column("ssid", "TEXT", true, 0, null, 1));
        _columnsNetworkDevices.put("bssid", new TableInfo.Column("bssid", "TEXT", true, 0, null, 1));
        _columnsNetworkDevices.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, 1));
        _columnsNetworkDevices.put("connected_devices_count", new TableInfo.Column("connected_devices_count", "INTEGER", true, 0, null, 1));
        _columnsNetworkDevices.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsNetworkDevices.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsNetworkDevices.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsNetworkDevices.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsNetworkDevices.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        _columnsNetworkDevices.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, 1));
        _columnsNetworkDevices.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1));
        _columnsNetworkDevices.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, 1));
        _columnsNetworkDevices.put("update_count", new TableInfo.Column("update_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetworkDevices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNetworkDevices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNetworkDevices = new TableInfo("network_devices", _columnsNetworkDevices, _foreignKeysNetworkDevices, _indicesNetworkDevices);
        final TableInfo _existingNetworkDevices = TableInfo.read(_db, "network_devices");
        if (!_infoNetworkDevices.equals(_existingNetworkDevices)) {
          return new RoomOpenHelper.ValidationResult(false, "network_devices(com.zalrobex.sdk.stats.repository.database.entity.NetworkDevicesStatsEntity).\n"
                  + " Expected:\n" + _infoNetworkDevices + "\n"
                  + " Found:\n" + _existingNetworkDevices);
        }
        // Fifteen entries. `cell` is the nullable one here, while `location` is checked as
        // not-null.
        final HashMap<String, TableInfo.Column> _columnsLocationCell = new HashMap<String, TableInfo.Column>(15);
        _columnsLocationCell.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, 1));
        _columnsLocationCell.put("cell", new TableInfo.Column("cell", "TEXT", false, 0, null, 1));
        _columnsLocationCell.put("screen", new TableInfo.Column("screen", "TEXT", true, 0, null, 1));
        _columnsLocationCell.put("mobility", new TableInfo.Column("mobility", "TEXT", true, 0, null, 1));
        _columnsLocationCell.put("call", new TableInfo.Column("call", "TEXT", true, 0, null, 1));
        _columnsLocationCell.put("service_state", new TableInfo.Column("service_state", "TEXT", true, 0, null, 1));
        _columnsLocationCell.put("sim_connection", new TableInfo.Column("sim_connection", "TEXT", true, 0, null, 1));
        _columnsLocationCell.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsLocationCell.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsLocationCell.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsLocationCell.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        _columnsLocationCell.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, 1));
        _columnsLocationCell.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1));
        _columnsLocationCell.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, 1));
        _columnsLocationCell.put("update_count", new TableInfo.Column("update_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationCell = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationCell = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationCell = new TableInfo("location_cell", _columnsLocationCell, _foreignKeysLocationCell, _indicesLocationCell);
        final TableInfo _existingLocationCell = TableInfo.read(_db, "location_cell");
        if (!_infoLocationCell.equals(_existingLocationCell)) {
          return new RoomOpenHelper.ValidationResult(false, "location_cell(com.zalrobex.sdk.stats.repository.database.entity.LocationCellStatsEntity).\n"
                  + " Expected:\n" + _infoLocationCell + "\n"
                  + " Found:\n" + _existingLocationCell);
        }
        // Twenty-five entries: fourteen playback fields, eight shared columns, and `media_uri`,
        // `width`, `height`, which trail the shared columns in the DDL.
        final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(25);
        _columnsVideo.put("start_millis", new TableInfo.Column("start_millis", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("buffering_millis", new TableInfo.Column("buffering_millis", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("buffering_counter", new TableInfo.Column("buffering_counter", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("playing_millis", new TableInfo.Column("playing_millis", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("load_bytes", new TableInfo.Column("load_bytes", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("load_millis", new TableInfo.Column("load_millis", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("buffer_end_millis", new TableInfo.Column("buffer_end_millis", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("dropped_frames", new TableInfo.Column("dropped_frames", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("end_reason", new TableInfo.Column("end_reason", "TEXT", true, 0, null, 1));
        _columnsVideo.put("mobility", new TableInfo.Column("mobility", "TEXT", true, 0, null, 1));
        _columnsVideo.put("connection", new TableInfo.Column("connection", "TEXT", true, 0, null, 1));
        _columnsVideo.put("coverage", new TableInfo.Column("coverage", "TEXT", true, 0, null, 1));
        _columnsVideo.put("screen", new TableInfo.Column("screen", "TEXT", true, 0, null, 1));
        _columnsVideo.put("call_status", new TableInfo.Column("call_status", "TEXT", true, 0, null, 1));
        _columnsVideo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsVideo.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsVideo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        _columnsVideo.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, 1));
        _columnsVideo.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("update_count", new TableInfo.Column("update_count", "INTEGER", true, 0, null, 1));
        // These three columns trail the shared ones in the CREATE statement. That ordering does
        // not affect this map-based comparison.
        _columnsVideo.put("media_uri", new TableInfo.Column("media_uri", "TEXT", true, 0, null, 1));
        _columnsVideo.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideo = new TableInfo("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final TableInfo _existingVideo = TableInfo.read(_db, "video");
        if (!_infoVideo.equals(_existingVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "video(com.zalrobex.sdk.stats.repository.database.entity.VideoStatEntity).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
        // Fourteen entries. `upload` and `download` are not-null INTEGER here, unlike the nullable
        // REAL columns of the same names in `speedtest`.
        final HashMap<String, TableInfo.Column> _columnsGlobalDataUsage = new HashMap<String, TableInfo.Column>(14);
        _columnsGlobalDataUsage.put("cell_identity", new TableInfo.Column("cell_identity", "TEXT", true, 0, null, 1));
        _columnsGlobalDataUsage.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsGlobalDataUsage.put("connection", new TableInfo.Column("connection", "TEXT", true, 0, null, 1));
        _columnsGlobalDataUsage.put("network", new TableInfo.Column("network", "TEXT", true, 0, null, 1));
        _columnsGlobalDataUsage.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, 1));
        _columnsGlobalDataUsage.put("download", new TableInfo.Column("download", "INTEGER", true, 0, null, 1));
        _columnsGlobalDataUsage.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsGlobalDataUsage.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsGlobalDataUsage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsGlobalDataUsage.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        _columnsGlobalDataUsage.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, 1));
        _columnsGlobalDataUsage.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1));
        _columnsGlobalDataUsage.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, 1));
        _columnsGlobalDataUsage.put("update_count", new TableInfo.Column("update_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalDataUsage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlobalDataUsage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlobalDataUsage = new TableInfo("global_data_usage", _columnsGlobalDataUsage, _foreignKeysGlobalDataUsage, _indicesGlobalDataUsage);
        final TableInfo _existingGlobalDataUsage = TableInfo.read(_db, "global_data_usage");
        if (!_infoGlobalDataUsage.equals(_existingGlobalDataUsage)) {
          return new RoomOpenHelper.ValidationResult(false, "global_data_usage(com.zalrobex.sdk.stats.repository.database.entity.GlobalDataUsageStatsEntity).\n"
                  + " Expected:\n" + _infoGlobalDataUsage + "\n"
                  + " Found:\n" + _existingGlobalDataUsage);
        }
        // Twenty-four entries; thirteen of this table's own columns are validated as nullable.
        final HashMap<String, TableInfo.Column> _columnsWeb = new HashMap<String, TableInfo.Column>(24);
        _columnsWeb.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsWeb.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsWeb.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsWeb.put("snapshot", new TableInfo.Column("snapshot", "TEXT", false, 0, null, 1));
        // The timing columns from `error_code` to `load` are nullable INTEGERs, matching their DDL
        // without NOT NULL.
        _columnsWeb.put("error_code", new TableInfo.Column("error_code", "INTEGER", false, 0, null, 1));
        _columnsWeb.put("error_description", new TableInfo.Column("error_description", "TEXT", false, 0, null, 1));
        _columnsWeb.put("redirect", new TableInfo.Column("redirect", "INTEGER", false, 0, null, 1));
        _columnsWeb.put("app_cache", new TableInfo.Column("app_cache", "INTEGER", false, 0, null, 1));
        _columnsWeb.put("dns", new TableInfo.Column("dns", "INTEGER", false, 0, null, 1));
        _columnsWeb.put("tcp", new TableInfo.Column("tcp", "INTEGER", false, 0, null, 1));
        _columnsWeb.put("request", new TableInfo.Column("request", "INTEGER", false, 0, null, 1));
        _columnsWeb.put("response", new TableInfo.Column("response", "INTEGER", false, 0, null, 1));
        _columnsWeb.put("unload", new TableInfo.Column("unload", "INTEGER", false, 0, null, 1));
        _columnsWeb.put("processing", new TableInfo.Column("processing", "INTEGER", false, 0, null, 1));
        _columnsWeb.put("dom_content_loaded", new TableInfo.Column("dom_content_loaded", "INTEGER", false, 0, null, 1));
        _columnsWeb.put("load", new TableInfo.Column("load", "INTEGER", false, 0, null, 1));
        _columnsWeb.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsWeb.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsWeb.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsWeb.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        _columnsWeb.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, 1));
        _columnsWeb.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1));
        _columnsWeb.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, 1));
        _columnsWeb.put("update_count", new TableInfo.Column("update_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeb = new TableInfo("web", _columnsWeb, _foreignKeysWeb, _indicesWeb);
        final TableInfo _existingWeb = TableInfo.read(_db, "web");
        if (!_infoWeb.equals(_existingWeb)) {
          return new RoomOpenHelper.ValidationResult(false, "web(com.zalrobex.sdk.stats.repository.database.entity.WebStatEntity).\n"
                  + " Expected:\n" + _infoWeb + "\n"
                  + " Found:\n" + _existingWeb);
        }
        // Seventeen entries, the last table checked; reaching its end means every table matched.
        final HashMap<String, TableInfo.Column> _columnsSpeedtest = new HashMap<String, TableInfo.Column>(17);
        _columnsSpeedtest.put("connection", new TableInfo.Column("connection", "TEXT", true, 0, null, 1));
        _columnsSpeedtest.put("coverage", new TableInfo.Column("coverage", "TEXT", true, 0, null, 1));
        _columnsSpeedtest.put("server", new TableInfo.Column("server", "TEXT", true, 0, null, 1));
        // The REAL columns `latency`, `jitter`, `download` and `upload` are validated as nullable,
        // while `ping_success` and `ping_total` are not-null INTEGERs.
        _columnsSpeedtest.put("latency", new TableInfo.Column("latency", "REAL", false, 0, null, 1));
        _columnsSpeedtest.put("jitter", new TableInfo.Column("jitter", "REAL", false, 0, null, 1));
        _columnsSpeedtest.put("ping_success", new TableInfo.Column("ping_success", "INTEGER", true, 0, null, 1));
        _columnsSpeedtest.put("ping_total", new TableInfo.Column("ping_total", "INTEGER", true, 0, null, 1));
        _columnsSpeedtest.put("download", new TableInfo.Column("download", "REAL", false, 0, null, 1));
        _columnsSpeedtest.put("upload", new TableInfo.Column("upload", "REAL", false, 0, null, 1));
        _columnsSpeedtest.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsSpeedtest.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsSpeedtest.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsSpeedtest.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        _columnsSpeedtest.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, 1));
        _columnsSpeedtest.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, 1));
        _columnsSpeedtest.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0, null, 1));
        _columnsSpeedtest.put("update_count", new TableInfo.Column("update_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpeedtest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpeedtest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpeedtest = new TableInfo("speedtest", _columnsSpeedtest, _foreignKeysSpeedtest, _indicesSpeedtest);
        final TableInfo _existingSpeedtest = TableInfo.read(_db, "speedtest");
        if (!_infoSpeedtest.equals(_existingSpeedtest)) {
          return new RoomOpenHelper.ValidationResult(false, "speedtest(com.zalrobex.sdk.stats.repository.database.entity.SpeedTestStatsEntity).\n"
                  + " Expected:\n" + _infoSpeedtest + "\n"
                  + " Found:\n" + _existingSpeedtest);
        }
        // Reached only when all fourteen comparisons succeeded. A null message accompanies a valid
        // result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1e8c56b6cc693588048da84386713578", "103414a3d4e9353fef786046a9c54ec0");
    // The SQLite-level configuration takes the context and file name from the Room configuration
    // and installs the RoomOpenHelper as its callback. Create, upgrade and open events therefore
    // reach the delegate above. A null name makes the framework helper open an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SupportSQLiteOpenHelper implementation is
    // used. This method returns whatever it produces without further setup.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes can notify observers. Only names given here can be observed, so
  // a new table has to be added to this list as well as to createAllTables.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty because no table has FTS shadow tables and the schema defines no views. Nothing has to
    // be mapped onto the underlying tables for invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The fourteen names match the CREATE statements exactly. Observers of an unlisted name would
    // not be registered.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "coverage_time","global_throughput","ping","call","sdk_life","network_cell","cell_data","indoor","network_devices","location_cell","video","global_data_usage","web","speedtest");
  }

  // Deletes every row from all fourteen tables in one transaction, then checkpoints the
  // write-ahead log and compacts the file. The tables themselves, their columns and
  // room_master_table are kept.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed in the
    // configuration. This keeps the bulk delete and VACUUM off the UI thread.
    super.assertNotMainThread();
    // Opening the writable database here may trigger creation or migration first if the file has
    // not been opened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Using the RoomDatabase transaction methods rather than the raw connection lets the
      // invalidation tracker observe the deletions as one change once the transaction ends.
      super.beginTransaction();
      // DELETE keeps AUTOINCREMENT counters. If the highest `_id` ever used was 500, the next row
      // inserted after clearing gets 501, not 1. Because no table has foreign keys, the delete
      // order is free.
      _db.execSQL("DELETE FROM `coverage_time`");
      _db.execSQL("DELETE FROM `global_throughput`");
      _db.execSQL("DELETE FROM `ping`");
      _db.execSQL("DELETE FROM `call`");
      _db.execSQL("DELETE FROM `sdk_life`");
      _db.execSQL("DELETE FROM `network_cell`");
      _db.execSQL("DELETE FROM `cell_data`");
      _db.execSQL("DELETE FROM `indoor`");
      _db.execSQL("DELETE FROM `network_devices`");
      _db.execSQL("DELETE FROM `location_cell`");
      _db.execSQL("DELETE FROM `video`");
      _db.execSQL("DELETE FROM `global_data_usage`");
      _db.execSQL("DELETE FROM `web`");
      _db.execSQL("DELETE FROM `speedtest`");
      // Marks the deletions for commit. If any DELETE above throws, this line is skipped and
      // endTransaction rolls all of them back, so the tables are never left partly cleared.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction, committing or rolling back as marked. The cleanup after it runs
      // whether or not an exception is propagating.
      super.endTransaction();
      // Forces a full checkpoint of the write-ahead log into the main file so the following VACUUM
      // can compact it. The result cursor is closed immediately because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        // SQLite refuses VACUUM while a transaction is open, which is why this sits after
        // endTransaction in the finally block rather than inside the try. It is skipped whenever
        // _db.inTransaction() returns true.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the one CoverageTimeDao for this database, creating it on first use. The volatile read
  // handles the common case without locking. The synchronized block rechecks the field so two
  // threads racing past the first check still build only one instance.
  @Override
  public CoverageTimeDao getCoverageTimeDao() {
    // Fast path: once the field is set, every later call returns without taking the lock.
    if (_coverageTimeDao != null) {
      return _coverageTimeDao;
    } else {
      // Locks on the database instance itself, the same monitor every other DAO getter here uses.
      // Concurrent first requests for different DAOs therefore run one after another.
      synchronized(this) {
        // Second check inside the lock. Another thread may have assigned the DAO between the
        // unsynchronized null check and acquiring the monitor.
        if(_coverageTimeDao == null) {
          // The DAO implementation receives this database, through which it reaches the open
          // helper and transactions.
          _coverageTimeDao = new CoverageTimeDao_Impl(this);
        }
        // Returns inside the lock, so the caller gets the instance that this thread or an earlier
        // one assigned.
        return _coverageTimeDao;
      }
    }
  }

  // Same double-checked lazy creation as the other getters: one GlobalThroughputDao_Impl per
  // database instance, built on first call.
  @Override
  public GlobalThroughputDao getGlobalThroughputDao() {
    if (_globalThroughputDao != null) {
      return _globalThroughputDao;
    } else {
      synchronized(this) {
        if(_globalThroughputDao == null) {
          _globalThroughputDao = new GlobalThroughputDao_Impl(this);
        }
        return _globalThroughputDao;
      }
    }
  }

  // Lazily creates and then reuses a single PingDao bound to this database.
  @Override
  public PingDao getPingDao() {
    if (_pingDao != null) {
      return _pingDao;
    } else {
      synchronized(this) {
        if(_pingDao == null) {
          _pingDao = new PingDao_Impl(this);
        }
        return _pingDao;
      }
    }
  }

  // Returns the shared CallDao, constructing it under the instance lock the first time.
  @Override
  public CallDao getCallDao() {
    if (_callDao != null) {
      return _callDao;
    } else {
      synchronized(this) {
        if(_callDao == null) {
          _callDao = new CallDao_Impl(this);
        }
        return _callDao;
      }
    }
  }

  // One SdkLifeDao per database, created on demand with the double-checked pattern.
  @Override
  public SdkLifeDao getSdkLifeDao() {
    if (_sdkLifeDao != null) {
      return _sdkLifeDao;
    } else {
      synchronized(this) {
        if(_sdkLifeDao == null) {
          _sdkLifeDao = new SdkLifeDao_Impl(this);
        }
        return _sdkLifeDao;
      }
    }
  }

  // Lazily built NetworkCellDao. Later calls return the cached instance from the volatile field
  // without locking.
  @Override
  public NetworkCellDao getNetworkCellDao() {
    if (_networkCellDao != null) {
      return _networkCellDao;
    } else {
      synchronized(this) {
        if(_networkCellDao == null) {
          _networkCellDao = new NetworkCellDao_Impl(this);
        }
        return _networkCellDao;
      }
    }
  }

  // Returns the CellDataDao, creating it once under the lock if no other thread has already done
  // so.
  @Override
  public CellDataDao getCellDataDao() {
    if (_cellDataDao != null) {
      return _cellDataDao;
    } else {
      synchronized(this) {
        if(_cellDataDao == null) {
          _cellDataDao = new CellDataDao_Impl(this);
        }
        return _cellDataDao;
      }
    }
  }

  // Double-checked lazy creation of the single IndoorDao for this database.
  @Override
  public IndoorDao getIndoorDao() {
    if (_indoorDao != null) {
      return _indoorDao;
    } else {
      synchronized(this) {
        if(_indoorDao == null) {
          _indoorDao = new IndoorDao_Impl(this);
        }
        return _indoorDao;
      }
    }
  }

  // Returns the cached NetworkDevicesDao, or builds it under the instance lock on first request.
  @Override
  public NetworkDevicesDao getNetworkDevicesDao() {
    if (_networkDevicesDao != null) {
      return _networkDevicesDao;
    } else {
      synchronized(this) {
        if(_networkDevicesDao == null) {
          _networkDevicesDao = new NetworkDevicesDao_Impl(this);
        }
        return _networkDevicesDao;
      }
    }
  }

  // Single LocationCellDao per database, constructed on first use.
  @Override
  public LocationCellDao getLocationCellDao() {
    if (_locationCellDao != null) {
      return _locationCellDao;
    } else {
      synchronized(this) {
        if(_locationCellDao == null) {
          _locationCellDao = new LocationCellDao_Impl(this);
        }
        return _locationCellDao;
      }
    }
  }

  // Lazily creates the VideoDao and reuses it for every subsequent call.
  @Override
  public VideoDao getVideoDao() {
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
        return _videoDao;
      }
    }
  }

  // Returns the shared GlobalDataUsageDao, built once under the database monitor.
  @Override
  public GlobalDataUsageDao getGlobalDataUsageDao() {
    if (_globalDataUsageDao != null) {
      return _globalDataUsageDao;
    } else {
      synchronized(this) {
        if(_globalDataUsageDao == null) {
          _globalDataUsageDao = new GlobalDataUsageDao_Impl(this);
        }
        return _globalDataUsageDao;
      }
    }
  }

  // One WebDao per database instance, created on demand with the same lock-and-recheck steps.
  @Override
  public WebDao getWebDao() {
    if (_webDao != null) {
      return _webDao;
    } else {
      synchronized(this) {
        if(_webDao == null) {
          _webDao = new WebDao_Impl(this);
        }
        return _webDao;
      }
    }
  }

  // Lazily constructs the SpeedTestDao; like every getter here it never returns null once it
  // completes.
  @Override
  public SpeedTestDao getSpeedTestDao() {
    if (_speedTestDao != null) {
      return _speedTestDao;
    } else {
      synchronized(this) {
        if(_speedTestDao == null) {
          _speedTestDao = new SpeedTestDao_Impl(this);
        }
        return _speedTestDao;
      }
    }
  }
}
