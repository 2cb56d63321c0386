/*
 * Persists throughput statistics rows in the global_throughput table through Room, mapping each
 * GlobalThroughputStatsEntity field to one column. The constructor builds three statement
 * adapters: insert, delete by id, and update by id. Each public write method runs one of them
 * inside its own database transaction. Typed values such as connection, coverage, duration,
 * consumption, dates and session stats pass through converter instances held in fields, which are
 * used both to bind parameters and to read rows back. The two range queries bind their bounds with
 * those same converters, run SELECT *, and turn each cursor row into a new entity through one
 * shared row-mapping method.
 */
package com.zalrobex.sdk.stats.repository.database.dao;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrobex.sdk.stats.domain.model.DataConsumption;
import com.zalrobex.sdk.stats.repository.database.converter.ConnectionConverter;
import com.zalrobex.sdk.stats.repository.database.converter.CoverageStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.DataConsumptionConverter;
import com.zalrobex.sdk.stats.repository.database.converter.JsonModelConverter;
import com.zalrobex.sdk.stats.repository.database.converter.MobilityStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.ThroughputTypeConverter;
import com.zalrobex.sdk.stats.repository.database.converter.TimeDurationConverter;
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter;
import com.zalrobex.sdk.stats.repository.database.entity.GlobalThroughputStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-call state beyond the adapters and converters created once, so every call goes
 * through the same RoomDatabase given to the constructor.
 */
public final class GlobalThroughputDao_Impl implements GlobalThroughputDao {
  /**
   * Database handle used for transactions and queries; all three adapters are built against it as
   * well.
   */
  private final RoomDatabase __db;

  /**
   * Writes a new row; its statement lists all nineteen columns in the same order in which the bind
   * method fills parameters 1 to 19.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGlobalThroughputStatsEntity;

  /**
   * Removes a row identified only by the entity's id; no other field is looked at.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGlobalThroughputStatsEntity;

  /**
   * Rewrites every column of the row whose _id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGlobalThroughputStatsEntity;

  /**
   * Each converter is created once here and reused by the write adapters, the query parameter
   * binding and the row mapper, so a stored value is read back through the same instance that
   * wrote it.
   */
  private final ConnectionConverter __connectionConverter = new ConnectionConverter();

  private final CoverageStatConverter __coverageStatConverter = new CoverageStatConverter();

  private final TimeDurationConverter __timeDurationConverter = new TimeDurationConverter();

  private final DataConsumptionConverter __dataConsumptionConverter = new DataConsumptionConverter();

  private final ThroughputTypeConverter __throughputTypeConverter = new ThroughputTypeConverter();

  private final MobilityStatConverter __mobilityStatConverter = new MobilityStatConverter();

  /**
   * Turns the session stats object into a string for the session_stats column, and back into an
   * object when a row is read.
   */
  private final JsonModelConverter.ThroughputSessionStatJson __throughputSessionStatJson = new JsonModelConverter.ThroughputSessionStatJson();

  /**
   * Shared by the three long date columns (timestamp, creation_timestamp, update_timestamp) and by
   * the date-range query bounds, so the bounds are compared in the same long form the rows hold.
   */
  private final WeplanDateConverter __weplanDateConverter = new WeplanDateConverter();

  /**
   * Builds the statement adapters eagerly; none of them runs SQL until a write method calls it.
   */
  public GlobalThroughputDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter i in bind matches the i-th column in the INSERT list, so a column that is added,
    // removed or reordered must change in both places together.
    this.__insertionAdapterOfGlobalThroughputStatsEntity = new EntityInsertionAdapter(__db) {
      // k0 binds NULL, p binds a string and L binds an integer value
      public void bind(SupportSQLiteStatement stmt, GlobalThroughputStatsEntity value) {
        // A null package name is bound as SQL NULL and a non-null one is stored as given; the same
        // null-or-value choice is repeated for every nullable field below.
        if (value.getRawPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRawPackageName());
        }
        if (value.getLocalThroughput() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalThroughput());
        }
        // The converter output, not the raw field, decides NULL: if the converter returns null,
        // the column is NULL even when the entity value itself was set.
        final String _tmp = __connectionConverter.from(value.getLocalConnection());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1 = __coverageStatConverter.from(value.getLocalCoverage());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // Duration and consumption become longs; the cursor reader checks isNull before calling
        // getLong, so a NULL here reads back as null rather than 0.
        final Long _tmp_2 = __timeDurationConverter.from(value.getLocalDuration());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final Long _tmp_3 = __dataConsumptionConverter.from(value.getLocalConsumption());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        final String _tmp_4 = __throughputTypeConverter.from(value.getLocalType());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final String _tmp_5 = __mobilityStatConverter.from(value.getLocalMobility());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_5);
        }
        final String _tmp_6 = __throughputSessionStatJson.from(value.getLocalStats());
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_6);
        }
        // Booleans have no SQL type here, so they are stored as 1 for true and 0 for false; the
        // reader treats any nonzero value as true.
        final int _tmp_7 = value.getLocalWifiAvailable() ? 1 : 0;
        stmt.bindLong(10, _tmp_7);
        final int _tmp_8 = value.getLocalCellAvailable() ? 1 : 0;
        stmt.bindLong(11, _tmp_8);
        // This value is passed into nullif(?, 0) in the statement: an id of 0 is inserted as NULL,
        // while an id such as 7 is inserted as 7.
        stmt.bindLong(12, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLocalDateReadable());
        }
        // The entity's date is stored twice, as the readable text bound just above and as this
        // converted long; nothing in this code keeps the two in agreement.
        final Long _tmp_9 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_9 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_9);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_10 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_10 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_10);
        }
        final Long _tmp_11 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_11 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_11);
        }
        // The update count is stored exactly as the entity holds it; no method here increments it.
        stmt.bindLong(19, value.getLocalUpdateCount());
      }

      // Bridge from the untyped adapter API to the typed bind above; passing any other type fails
      // with a ClassCastException.
      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (GlobalThroughputStatsEntity) value);
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate _id, abort this statement with
        // an exception; insert then skips setTransactionSuccessful, so the transaction rolls back.
        return "INSERT OR ABORT INTO `global_throughput` (`foreground_package_name`,`throughput`,`connection`,`coverage`,`duration_millis`,`consumption_bytes`,`type`,`mobility`,`session_stats`,`wifi_available`,`cell_available`,`_id`,`date`,`timestamp`,`creation_date`,`update_date`,`creation_timestamp`,`update_timestamp`,`update_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }
    };
    // Only the id is bound, so an entity with stale or empty other fields still deletes the
    // matching row, and an id with no row deletes nothing.
    this.__deletionAdapterOfGlobalThroughputStatsEntity = new EntityDeletionOrUpdateAdapter(__db) {
      public void bind(SupportSQLiteStatement stmt, GlobalThroughputStatsEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (GlobalThroughputStatsEntity) value);
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `global_throughput` WHERE `_id` = ?";
      }
    };
    // Binds the same nineteen values as the insert adapter, then binds the id once more for the
    // WHERE clause.
    this.__updateAdapterOfGlobalThroughputStatsEntity = new EntityDeletionOrUpdateAdapter(__db) {
      public void bind(SupportSQLiteStatement stmt, GlobalThroughputStatsEntity value) {
        if (value.getRawPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRawPackageName());
        }
        if (value.getLocalThroughput() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalThroughput());
        }
        final String _tmp = __connectionConverter.from(value.getLocalConnection());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1 = __coverageStatConverter.from(value.getLocalCoverage());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final Long _tmp_2 = __timeDurationConverter.from(value.getLocalDuration());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final Long _tmp_3 = __dataConsumptionConverter.from(value.getLocalConsumption());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        final String _tmp_4 = __throughputTypeConverter.from(value.getLocalType());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final String _tmp_5 = __mobilityStatConverter.from(value.getLocalMobility());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_5);
        }
        final String _tmp_6 = __throughputSessionStatJson.from(value.getLocalStats());
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_6);
        }
        final int _tmp_7 = value.getLocalWifiAvailable() ? 1 : 0;
        stmt.bindLong(10, _tmp_7);
        final int _tmp_8 = value.getLocalCellAvailable() ? 1 : 0;
        stmt.bindLong(11, _tmp_8);
        // The id is written back into _id unchanged, because it is the same value the WHERE clause
        // matches; this update therefore cannot move a row to a new id.
        stmt.bindLong(12, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLocalDateReadable());
        }
        final Long _tmp_9 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_9 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_9);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_10 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_10 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_10);
        }
        final Long _tmp_11 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_11 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_11);
        }
        stmt.bindLong(19, value.getLocalUpdateCount());
        // Parameter 20 selects the row: with id 5, the statement sets _id = 5 WHERE _id = 5.
        stmt.bindLong(20, value.getLocalId());
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (GlobalThroughputStatsEntity) value);
      }

      @Override
      public String createQuery() {
        // If no row has this id, the update changes nothing and raises no error; OR ABORT only
        // matters when a constraint fails.
        return "UPDATE OR ABORT `global_throughput` SET `foreground_package_name` = ?,`throughput` = ?,`connection` = ?,`coverage` = ?,`duration_millis` = ?,`consumption_bytes` = ?,`type` = ?,`mobility` = ?,`session_stats` = ?,`wifi_available` = ?,`cell_available` = ?,`_id` = ?,`date` = ?,`timestamp` = ?,`creation_date` = ?,`update_date` = ?,`creation_timestamp` = ?,`update_timestamp` = ?,`update_count` = ? WHERE `_id` = ?";
      }
    };
  }

  /**
   * Runs the single insert in its own transaction: the commit happens only if
   * setTransactionSuccessful is reached; otherwise endTransaction in the finally block rolls back
   * and the exception propagates to the caller.
   */
  @Override
  public void insert(final GlobalThroughputStatsEntity data) {
    // Room check that this blocking call is not made from inside a suspending coroutine
    // transaction, where it would run on the wrong connection context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGlobalThroughputStatsEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction must run even after a failure, or the database would stay inside an open
      // transaction.
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insert; handle returns the affected count, which is dropped here,
   * so callers cannot tell whether a row was removed.
   */
  @Override
  public void delete(final GlobalThroughputStatsEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGlobalThroughputStatsEntity.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insert, matching the row by id; an unknown id leaves the table
   * unchanged without error.
   */
  @Override
  public void update(final GlobalThroughputStatsEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGlobalThroughputStatsEntity.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose stored consumption lies between min and max, reading each matched row
   * through the shared row mapper.
   */
  @Override
  public List<GlobalThroughputStatsEntity> getByConsumption(final DataConsumption min,
      final DataConsumption max) {
    // BETWEEN includes both ends: with stored bounds 100 and 500, rows holding 100, 300 or 500
    // match and 501 does not. If min is above max, or a bound converts to NULL, no row matches,
    // and rows with a NULL consumption never match.
    final String _sql = "SELECT * FROM global_throughput WHERE consumption_bytes BETWEEN ? AND ?";
    // Takes a pooled statement with two parameter slots; it must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The bounds go through the same converter used when writing consumption_bytes, so they are
    // compared in the stored long form.
    final Long _tmp = __dataConsumptionConverter.from(min);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __dataConsumptionConverter.from(max);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Checked after the parameters are bound and just before the query runs, as in the write
    // methods.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal; the cursor stays
    // open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count up front; an empty result gives an empty list, never
      // null.
      final List<GlobalThroughputStatsEntity> _result = new ArrayList<GlobalThroughputStatsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlobalThroughputStatsEntity _item;
        _item = __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityGlobalThroughputStatsEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the pooled query goes back only
      // once it is no longer read; both steps run even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same flow as getByConsumption, but compares the timestamp column, which is the long form of
   * the entity date, not the readable date text.
   */
  @Override
  public List<GlobalThroughputStatsEntity> getByDateInterval(final WeplanDate minDate,
      final WeplanDate maxDate) {
    // Both bounds are inclusive, so a row whose timestamp equals the converted minDate or maxDate
    // is returned.
    final String _sql = "SELECT * FROM global_throughput WHERE timestamp BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = __weplanDateConverter.from(minDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __weplanDateConverter.from(maxDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<GlobalThroughputStatsEntity> _result = new ArrayList<GlobalThroughputStatsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlobalThroughputStatsEntity _item;
        _item = __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityGlobalThroughputStatsEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Columns absent from the cursor (index -1) are left at the entity's defaults
  private GlobalThroughputStatsEntity __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityGlobalThroughputStatsEntity(
      Cursor cursor) {
    // Builds one entity from the cursor's current row; it does not move the cursor, so each caller
    // advances it with moveToNext.
    GlobalThroughputStatsEntity result;
    // Column positions are looked up by name, so the mapping works whatever order SELECT * returns
    // the columns in.
    final int _cursorIndexOfRawPackageName = cursor.getColumnIndex("foreground_package_name");
    final int _cursorIndexOfLocalThroughput = cursor.getColumnIndex("throughput");
    final int _cursorIndexOfLocalConnection = cursor.getColumnIndex("connection");
    final int _cursorIndexOfLocalCoverage = cursor.getColumnIndex("coverage");
    final int _cursorIndexOfLocalDuration = cursor.getColumnIndex("duration_millis");
    final int _cursorIndexOfLocalConsumption = cursor.getColumnIndex("consumption_bytes");
    final int _cursorIndexOfLocalType = cursor.getColumnIndex("type");
    final int _cursorIndexOfLocalMobility = cursor.getColumnIndex("mobility");
    final int _cursorIndexOfLocalStats = cursor.getColumnIndex("session_stats");
    final int _cursorIndexOfLocalWifiAvailable = cursor.getColumnIndex("wifi_available");
    final int _cursorIndexOfLocalCellAvailable = cursor.getColumnIndex("cell_available");
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfLocalDateReadable = cursor.getColumnIndex("date");
    final int _cursorIndexOfLocalDate = cursor.getColumnIndex("timestamp");
    final int _cursorIndexOfLocalCreationDateReadable = cursor.getColumnIndex("creation_date");
    final int _cursorIndexOfLocalUpdateDateReadable = cursor.getColumnIndex("update_date");
    final int _cursorIndexOfLocalCreationDate = cursor.getColumnIndex("creation_timestamp");
    final int _cursorIndexOfLocalUpdateDate = cursor.getColumnIndex("update_timestamp");
    final int _cursorIndexOfLocalUpdateCount = cursor.getColumnIndex("update_count");
    // Starts from a no-argument entity and fills it through setters, one column at a time.
    result = new GlobalThroughputStatsEntity();
    if (_cursorIndexOfRawPackageName != -1) {
      final String _tmpRawPackageName;
      // getString yields null for a NULL cell, so nullable text columns round-trip as null.
      _tmpRawPackageName = cursor.getString(_cursorIndexOfRawPackageName);
      result.setRawPackageName(_tmpRawPackageName);
    }
    if (_cursorIndexOfLocalThroughput != -1) {
      final String _tmpLocalThroughput;
      _tmpLocalThroughput = cursor.getString(_cursorIndexOfLocalThroughput);
      result.setLocalThroughput(_tmpLocalThroughput);
    }
    if (_cursorIndexOfLocalConnection != -1) {
      final String _tmpLocalConnection;
      _tmpLocalConnection = cursor.getString(_cursorIndexOfLocalConnection);
      // Stored text is turned back into the typed value by the same converter that produced it in
      // the write adapters.
      result.setLocalConnection(__connectionConverter.to(_tmpLocalConnection));
    }
    if (_cursorIndexOfLocalCoverage != -1) {
      final String _tmpLocalCoverage;
      _tmpLocalCoverage = cursor.getString(_cursorIndexOfLocalCoverage);
      result.setLocalCoverage(__coverageStatConverter.to(_tmpLocalCoverage));
    }
    if (_cursorIndexOfLocalDuration != -1) {
      final Long _tmp;
      // isNull must be checked first, because getLong on a NULL cell gives 0, which the converter
      // would treat as a real duration.
      if (cursor.isNull(_cursorIndexOfLocalDuration)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfLocalDuration);
      }
      result.setLocalDuration(__timeDurationConverter.to(_tmp));
    }
    if (_cursorIndexOfLocalConsumption != -1) {
      final Long _tmp_1;
      if (cursor.isNull(_cursorIndexOfLocalConsumption)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfLocalConsumption);
      }
      final DataConsumption _result_3 = __dataConsumptionConverter.to(_tmp_1);
      result.setLocalConsumption(_result_3);
    }
    if (_cursorIndexOfLocalType != -1) {
      final String _tmpLocalType;
      _tmpLocalType = cursor.getString(_cursorIndexOfLocalType);
      result.setLocalType(__throughputTypeConverter.to(_tmpLocalType));
    }
    if (_cursorIndexOfLocalMobility != -1) {
      final String _tmpLocalMobility;
      _tmpLocalMobility = cursor.getString(_cursorIndexOfLocalMobility);
      result.setLocalMobility(__mobilityStatConverter.to(_tmpLocalMobility));
    }
    // The session stats JSON text is parsed back by the same converter that serialized it in the
    // write adapters.
    if (_cursorIndexOfLocalStats != -1) {
      final String _tmpLocalStats;
      _tmpLocalStats = cursor.getString(_cursorIndexOfLocalStats);
      result.setLocalStats(__throughputSessionStatJson.to(_tmpLocalStats));
    }
    // getInt gives 0 for a NULL cell, so a missing flag reads back as false.
    if (_cursorIndexOfLocalWifiAvailable != -1) {
      final boolean _tmpLocalWifiAvailable;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfLocalWifiAvailable);
      // Any nonzero value counts as true, not only the 1 that the write adapters store.
      _tmpLocalWifiAvailable = _tmp_2 != 0;
      result.setLocalWifiAvailable(_tmpLocalWifiAvailable);
    }
    if (_cursorIndexOfLocalCellAvailable != -1) {
      final boolean _tmpLocalCellAvailable;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfLocalCellAvailable);
      _tmpLocalCellAvailable = _tmp_3 != 0;
      result.setLocalCellAvailable(_tmpLocalCellAvailable);
    }
    // The id is read as an int, the same type that the write adapters bind from getLocalId.
    if (_cursorIndexOfLocalId != -1) {
      final int _tmpLocalId;
      _tmpLocalId = cursor.getInt(_cursorIndexOfLocalId);
      result.setLocalId(_tmpLocalId);
    }
    if (_cursorIndexOfLocalDateReadable != -1) {
      final String _tmpLocalDateReadable;
      _tmpLocalDateReadable = cursor.getString(_cursorIndexOfLocalDateReadable);
      result.setLocalDateReadable(_tmpLocalDateReadable);
    }
    // The long timestamp is converted back into the entity date; the readable date column above is
    // restored separately as plain text.
    if (_cursorIndexOfLocalDate != -1) {
      final Long _tmp_4;
      if (cursor.isNull(_cursorIndexOfLocalDate)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getLong(_cursorIndexOfLocalDate);
      }
      final WeplanDate _result_7 = __weplanDateConverter.to(_tmp_4);
      result.setLocalDate(_result_7);
    }
    if (_cursorIndexOfLocalCreationDateReadable != -1) {
      final String _tmpLocalCreationDateReadable;
      _tmpLocalCreationDateReadable = cursor.getString(_cursorIndexOfLocalCreationDateReadable);
      result.setLocalCreationDateReadable(_tmpLocalCreationDateReadable);
    }
    if (_cursorIndexOfLocalUpdateDateReadable != -1) {
      final String _tmpLocalUpdateDateReadable;
      _tmpLocalUpdateDateReadable = cursor.getString(_cursorIndexOfLocalUpdateDateReadable);
      result.setLocalUpdateDateReadable(_tmpLocalUpdateDateReadable);
    }
    if (_cursorIndexOfLocalCreationDate != -1) {
      final Long _tmp_5;
      if (cursor.isNull(_cursorIndexOfLocalCreationDate)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getLong(_cursorIndexOfLocalCreationDate);
      }
      final WeplanDate _result_8 = __weplanDateConverter.to(_tmp_5);
      result.setLocalCreationDate(_result_8);
    }
    if (_cursorIndexOfLocalUpdateDate != -1) {
      final Long _tmp_6;
      if (cursor.isNull(_cursorIndexOfLocalUpdateDate)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getLong(_cursorIndexOfLocalUpdateDate);
      }
      final WeplanDate _result_9 = __weplanDateConverter.to(_tmp_6);
      result.setLocalUpdateDate(_result_9);
    }
    // update_count is restored as stored, or as 0 for a NULL cell.
    if (_cursorIndexOfLocalUpdateCount != -1) {
      final int _tmpLocalUpdateCount;
      _tmpLocalUpdateCount = cursor.getInt(_cursorIndexOfLocalUpdateCount);
      result.setLocalUpdateCount(_tmpLocalUpdateCount);
    }
    // Every column the cursor offers has been applied by this point; for SELECT * that is all
    // nineteen.
    return result;
  }
}
