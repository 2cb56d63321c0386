/*
 * Stores and reads hourly rows of the throughput table as ThroughputEntity objects on top of a
 * Room database. The constructor builds three insertion adapters that differ only in conflict
 * policy, a delete adapter, an update adapter and one reusable partial-update statement, all tied
 * to the same database. Write methods run on a coroutine through CoroutinesRoom inside an explicit
 * transaction, so any failure rolls back the whole call. Read methods bind arguments into a
 * RoomSQLiteQuery, look columns up by name and rebuild entities, converting connection_type text
 * to Connection and back through two private mapping methods. getThroughputBetween returns
 * LiveData that reruns its query whenever the throughput table changes, while getBefore blocks the
 * calling thread.
 */
package com.zalrobex.mythroughput.data.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrobex.mythroughput.data.enums.Connection;
import com.zalrobex.mythroughput.data.model.ThroughputEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThroughputDao_Impl implements ThroughputDao {
  // Database every adapter, shared statement and query in this class runs against; its
  // beginTransaction and endTransaction calls bracket every write method below.
  private final RoomDatabase __db;

  // Insert adapter with OR IGNORE, used by the single-entity insert: a row that would break a
  // uniqueness or key constraint is skipped without an error.
  private final EntityInsertionAdapter<ThroughputEntity> __insertionAdapterOfThroughputEntity;

  // Insert adapter with OR REPLACE, used by the list insert: a conflicting existing row is deleted
  // and the new one written in its place.
  private final EntityInsertionAdapter<ThroughputEntity> __insertionAdapterOfThroughputEntity_1;

  // Insert adapter with OR ABORT, used by the array insert: a conflict throws and, through the
  // surrounding transaction, undoes every row already inserted in that call.
  private final EntityInsertionAdapter<ThroughputEntity> __insertionAdapterOfThroughputEntity_2;

  // Delete adapter that matches on id alone, so the other fields of the passed entity play no part
  // in which row is removed.
  private final EntityDeletionOrUpdateAdapter<ThroughputEntity> __deletionAdapterOfThroughputEntity;

  // Update adapter that rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<ThroughputEntity> __updateAdapterOfThroughputEntity;

  // Reusable statement for updateThroughput; acquire and release hand the same compiled statement
  // out again instead of preparing it on each call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateThroughput;

  // Each adapter supplies its SQL through createQuery and fills a statement through bind; the
  // order of the bind calls must match the order of the column list and placeholders in that SQL,
  // or values land in the wrong columns.
  public ThroughputDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThroughputEntity = new EntityInsertionAdapter<ThroughputEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so these inserts never write 0 into the id
        // column; what a NULL id becomes is decided by the table's definition.
        return "INSERT OR IGNORE INTO `throughput` (`timestamp_hour`,`bytes_in_sum`,`bytes_out_sum`,`connection_type`,`id`,`bssid`,`ssid`,`carrier`,`subscrition_id`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThroughputEntity value) {
        // Placeholders 1 to 9 follow the column list above: timestamp, in-sum, out-sum, type, id,
        // bssid, ssid, carrier, subscription id.
        stmt.bindLong(1, value.getLocalTimestampHour());
        stmt.bindLong(2, value.getLocalBytesInSum());
        stmt.bindLong(3, value.getLocalBytesOutSum());
        // A null type is stored as SQL NULL; otherwise the enum is written as its name text by
        // __Connection_enumToString.
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __Connection_enumToString(value.getType()));
        }
        // The id goes into the fifth placeholder, the one wrapped in nullif, so an entity whose id
        // is 0 is inserted with a NULL id.
        stmt.bindLong(5, value.getLocalId());
        // The three text columns are nullable, so each null field is bound as SQL NULL instead of
        // being passed to bindString.
        if (value.getLocalBssid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocalBssid());
        }
        if (value.getLocalSsid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalSsid());
        }
        if (value.getLocalCarrier() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalCarrier());
        }
        // The int subscription id is widened to long for binding; no null case exists because the
        // getter returns a primitive.
        stmt.bindLong(9, value.getLocalSubscriptionId());
      }
    };
    this.__insertionAdapterOfThroughputEntity_1 = new EntityInsertionAdapter<ThroughputEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column list and binding as the IGNORE adapter; only the conflict clause differs.
        return "INSERT OR REPLACE INTO `throughput` (`timestamp_hour`,`bytes_in_sum`,`bytes_out_sum`,`connection_type`,`id`,`bssid`,`ssid`,`carrier`,`subscrition_id`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThroughputEntity value) {
        stmt.bindLong(1, value.getLocalTimestampHour());
        stmt.bindLong(2, value.getLocalBytesInSum());
        stmt.bindLong(3, value.getLocalBytesOutSum());
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __Connection_enumToString(value.getType()));
        }
        stmt.bindLong(5, value.getLocalId());
        if (value.getLocalBssid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocalBssid());
        }
        if (value.getLocalSsid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalSsid());
        }
        if (value.getLocalCarrier() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalCarrier());
        }
        stmt.bindLong(9, value.getLocalSubscriptionId());
      }
    };
    this.__insertionAdapterOfThroughputEntity_2 = new EntityInsertionAdapter<ThroughputEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column list and binding again, with OR ABORT so a conflict raises an exception
        // instead of being absorbed.
        return "INSERT OR ABORT INTO `throughput` (`timestamp_hour`,`bytes_in_sum`,`bytes_out_sum`,`connection_type`,`id`,`bssid`,`ssid`,`carrier`,`subscrition_id`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThroughputEntity value) {
        stmt.bindLong(1, value.getLocalTimestampHour());
        stmt.bindLong(2, value.getLocalBytesInSum());
        stmt.bindLong(3, value.getLocalBytesOutSum());
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __Connection_enumToString(value.getType()));
        }
        stmt.bindLong(5, value.getLocalId());
        if (value.getLocalBssid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocalBssid());
        }
        if (value.getLocalSsid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalSsid());
        }
        if (value.getLocalCarrier() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalCarrier());
        }
        stmt.bindLong(9, value.getLocalSubscriptionId());
      }
    };
    this.__deletionAdapterOfThroughputEntity = new EntityDeletionOrUpdateAdapter<ThroughputEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound here, so an entity whose id matches no row deletes nothing and
        // raises no error.
        return "DELETE FROM `throughput` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThroughputEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfThroughputEntity = new EntityDeletionOrUpdateAdapter<ThroughputEntity>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: once in the SET list, written back to itself from the same getter,
        // and once in the WHERE clause to pick the row.
        return "UPDATE OR ABORT `throughput` SET `timestamp_hour` = ?,`bytes_in_sum` = ?,`bytes_out_sum` = ?,`connection_type` = ?,`id` = ?,`bssid` = ?,`ssid` = ?,`carrier` = ?,`subscrition_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThroughputEntity value) {
        stmt.bindLong(1, value.getLocalTimestampHour());
        stmt.bindLong(2, value.getLocalBytesInSum());
        stmt.bindLong(3, value.getLocalBytesOutSum());
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __Connection_enumToString(value.getType()));
        }
        stmt.bindLong(5, value.getLocalId());
        if (value.getLocalBssid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocalBssid());
        }
        if (value.getLocalSsid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalSsid());
        }
        if (value.getLocalCarrier() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalCarrier());
        }
        stmt.bindLong(9, value.getLocalSubscriptionId());
        // Placeholder 10 is the WHERE id; it takes the same value as placeholder 5, so this update
        // never changes a row's id.
        stmt.bindLong(10, value.getLocalId());
      }
    };
    this.__preparedStmtOfUpdateThroughput = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both sums are replaced with the given values rather than added to the stored ones; for
        // example, stored 100 and passed 40 leaves 40.
        final String _query = "update throughput set bytes_in_sum = ?,bytes_out_sum = ? where id = ?";
        return _query;
      }
    };
  }

  // Writes each Connection constant as its exact name, the text that __Connection_stringToEnum
  // reads back; null maps to null so callers can bind SQL NULL.
  private String __Connection_enumToString(Connection _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case UNKNOWN: return "UNKNOWN";
        case WIFI: return "WIFI";
        case MOBILE: return "MOBILE";
        // Any Connection constant without a case here throws, so extending the enum requires
        // extending both this switch and the one in __Connection_stringToEnum.
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Inverse of __Connection_enumToString, used when reading connection_type from a cursor;
  // matching is exact and case-sensitive.
  private Connection __Connection_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "UNKNOWN": return Connection.UNKNOWN;
        case "WIFI": return Connection.WIFI;
        case "MOBILE": return Connection.MOBILE;
        // Any stored text other than the three names, such as lowercase "wifi", throws while the
        // row is read, which fails the whole query that reached it.
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Runs on a coroutine through CoroutinesRoom; the true flag marks it as a write that takes part
  // in the database's transaction handling.
  @Override
  public Object delete(final ThroughputEntity obj,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction means setTransactionSuccessful is reached only if handle
        // returns; on an exception endTransaction rolls the delete back.
        __db.beginTransaction();
        try {
          // handle returns the count of deleted rows, which is discarded, so a missing row is not
          // reported to the caller.
          __deletionAdapterOfThroughputEntity.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking count of rows older than originDate, run directly on the calling thread rather than
  // through a coroutine.
  @Override
  public int getBefore(final long originDate) {
    // The comparison is strictly less than, so a row whose timestamp_hour equals originDate is not
    // counted.
    final String _sql = "SELECT COUNT(*) from throughput where timestamp_hour <  ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, originDate);
    // Room's guard that this blocking query is not issued while a coroutine transaction is active
    // on the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even for an empty table, giving 0; the else branch keeps the
      // method returning 0 should the cursor ever be empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object goes back to Room's pool only after the cursor is closed, and both happen
      // even if reading throws.
      _statement.release();
    }
  }

  // Builds the SQL at run time because the IN list needs one placeholder per requested connection
  // type.
  @Override
  public LiveData<List<ThroughputEntity>> getThroughputBetween(final long initDate,
      final long endDate, final List<? extends Connection> connectionIn) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // BETWEEN includes both ends, so rows stamped exactly initDate or endDate are returned.
    _stringBuilder.append("Select * from throughput where timestamp_hour between  ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and connection_type in (");
    final int _inputSize = connectionIn.size();
    // One placeholder is appended per list element; for example, [WIFI, MOBILE] gives "in (?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Two time bounds plus the list size; for [WIFI, MOBILE] that is 4 arguments, with the types
    // bound at indices 3 and 4.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, initDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 3;
    for (Connection _item : connectionIn) {
      // A null element is bound as SQL NULL, which never equals a stored value under IN, so it
      // matches no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __Connection_enumToString(_item));
      }
      _argIndex ++;
    }
    // The callable runs once when the LiveData becomes active and again each time the throughput
    // table is invalidated; the false flag keeps it outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"throughput"}, false, new Callable<List<ThroughputEntity>>() {
      @Override
      public List<ThroughputEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name, so the result does not depend on the column order of
          // "select *"; a missing column throws.
          final int _cursorIndexOfLocalTimestampHour = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_hour");
          final int _cursorIndexOfLocalBytesInSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_in_sum");
          final int _cursorIndexOfLocalBytesOutSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_out_sum");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocalBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "bssid");
          final int _cursorIndexOfLocalSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
          final int _cursorIndexOfLocalCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
          final int _cursorIndexOfLocalSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscrition_id");
          // The list is presized to the cursor's row count, then filled in cursor order; no ORDER
          // BY is given, so that order is up to SQLite.
          final List<ThroughputEntity> _result = new ArrayList<ThroughputEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ThroughputEntity _item;
            final long _tmpLocalTimestampHour;
            _tmpLocalTimestampHour = _cursor.getLong(_cursorIndexOfLocalTimestampHour);
            final long _tmpLocalBytesInSum;
            _tmpLocalBytesInSum = _cursor.getLong(_cursorIndexOfLocalBytesInSum);
            final long _tmpLocalBytesOutSum;
            _tmpLocalBytesOutSum = _cursor.getLong(_cursorIndexOfLocalBytesOutSum);
            final Connection _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            // A NULL type reads back as null; unknown text throws from __Connection_stringToEnum
            // and aborts this refresh.
            _tmpType = __Connection_stringToEnum(_tmp);
            final int _tmpLocalId;
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            final String _tmpLocalBssid;
            if (_cursor.isNull(_cursorIndexOfLocalBssid)) {
              _tmpLocalBssid = null;
            } else {
              _tmpLocalBssid = _cursor.getString(_cursorIndexOfLocalBssid);
            }
            final String _tmpLocalSsid;
            if (_cursor.isNull(_cursorIndexOfLocalSsid)) {
              _tmpLocalSsid = null;
            } else {
              _tmpLocalSsid = _cursor.getString(_cursorIndexOfLocalSsid);
            }
            final String _tmpLocalCarrier;
            if (_cursor.isNull(_cursorIndexOfLocalCarrier)) {
              _tmpLocalCarrier = null;
            } else {
              _tmpLocalCarrier = _cursor.getString(_cursorIndexOfLocalCarrier);
            }
            final int _tmpLocalSubscriptionId;
            _tmpLocalSubscriptionId = _cursor.getInt(_cursorIndexOfLocalSubscriptionId);
            // The constructor arguments follow the same order as the insert binding: timestamp,
            // sums, type, id, bssid, ssid, carrier, subscription id.
            _item = new ThroughputEntity(_tmpLocalTimestampHour,_tmpLocalBytesInSum,_tmpLocalBytesOutSum,_tmpType,_tmpLocalId,_tmpLocalBssid,_tmpLocalSsid,_tmpLocalCarrier,_tmpLocalSubscriptionId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is only released once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one row by hour, type and bssid on a coroutine, returning null when none matches.
  @Override
  public Object getThroughputWifi(final long hour, final Connection type, final String bssid,
      Continuation<? super ThroughputEntity> $completion) {
    final String _sql = "Select * from throughput where timestamp_hour = ? and connection_type = ? and bssid =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, hour);
    _argIndex = 2;
    // A null type or null bssid is bound as NULL, and "= NULL" is never true in SQL, so such a
    // call finds no row and returns null.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __Connection_enumToString(type));
    }
    _argIndex = 3;
    if (bssid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bssid);
    }
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ThroughputEntity>() {
      @Override
      public ThroughputEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalTimestampHour = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_hour");
          final int _cursorIndexOfLocalBytesInSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_in_sum");
          final int _cursorIndexOfLocalBytesOutSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_out_sum");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocalBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "bssid");
          final int _cursorIndexOfLocalSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
          final int _cursorIndexOfLocalCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
          final int _cursorIndexOfLocalSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscrition_id");
          final ThroughputEntity _result;
          // Only the first matching row is read; if several rows share hour, type and bssid, the
          // rest are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpLocalTimestampHour;
            _tmpLocalTimestampHour = _cursor.getLong(_cursorIndexOfLocalTimestampHour);
            final long _tmpLocalBytesInSum;
            _tmpLocalBytesInSum = _cursor.getLong(_cursorIndexOfLocalBytesInSum);
            final long _tmpLocalBytesOutSum;
            _tmpLocalBytesOutSum = _cursor.getLong(_cursorIndexOfLocalBytesOutSum);
            final Connection _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __Connection_stringToEnum(_tmp);
            final int _tmpLocalId;
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            final String _tmpLocalBssid;
            if (_cursor.isNull(_cursorIndexOfLocalBssid)) {
              _tmpLocalBssid = null;
            } else {
              _tmpLocalBssid = _cursor.getString(_cursorIndexOfLocalBssid);
            }
            final String _tmpLocalSsid;
            if (_cursor.isNull(_cursorIndexOfLocalSsid)) {
              _tmpLocalSsid = null;
            } else {
              _tmpLocalSsid = _cursor.getString(_cursorIndexOfLocalSsid);
            }
            final String _tmpLocalCarrier;
            if (_cursor.isNull(_cursorIndexOfLocalCarrier)) {
              _tmpLocalCarrier = null;
            } else {
              _tmpLocalCarrier = _cursor.getString(_cursorIndexOfLocalCarrier);
            }
            final int _tmpLocalSubscriptionId;
            _tmpLocalSubscriptionId = _cursor.getInt(_cursorIndexOfLocalSubscriptionId);
            _result = new ThroughputEntity(_tmpLocalTimestampHour,_tmpLocalBytesInSum,_tmpLocalBytesOutSum,_tmpType,_tmpLocalId,_tmpLocalBssid,_tmpLocalSsid,_tmpLocalCarrier,_tmpLocalSubscriptionId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the LiveData query, this statement runs once, so it is released as soon as the
          // cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Single-entity insert that uses the OR IGNORE adapter, so a conflicting row leaves the table
  // unchanged and no exception reaches the caller.
  @Override
  public Object insert(final ThroughputEntity obj, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The insert result is discarded, so the caller cannot tell an ignored row from a
          // written one.
          __insertionAdapterOfThroughputEntity.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites the two byte sums of the row with the given id, leaving its other columns
  // unchanged.
  @Override
  public Object updateThroughput(final long bytesIn, final long bytesOut, final int id,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired here and must be released in the finally block, or
        // later calls cannot reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThroughput.acquire();
        int _argIndex = 1;
        // Arguments are bound before the transaction opens; binding only fills placeholders and
        // does not touch the table.
        _stmt.bindLong(_argIndex, bytesIn);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, bytesOut);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // An id that matches no row updates zero rows, and the count is discarded without error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateThroughput.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads every row of the table, unfiltered and unsorted, on a coroutine.
  @Override
  public Object getThroughput(
      Continuation<? super List<ThroughputEntity>> $completion) {
    final String _sql = "Select * from throughput";
    // Zero arguments are reserved because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ThroughputEntity>>() {
      @Override
      public List<ThroughputEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalTimestampHour = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_hour");
          final int _cursorIndexOfLocalBytesInSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_in_sum");
          final int _cursorIndexOfLocalBytesOutSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_out_sum");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocalBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "bssid");
          final int _cursorIndexOfLocalSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
          final int _cursorIndexOfLocalCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
          final int _cursorIndexOfLocalSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscrition_id");
          // An empty table yields an empty list, never null.
          final List<ThroughputEntity> _result = new ArrayList<ThroughputEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ThroughputEntity _item;
            final long _tmpLocalTimestampHour;
            _tmpLocalTimestampHour = _cursor.getLong(_cursorIndexOfLocalTimestampHour);
            final long _tmpLocalBytesInSum;
            _tmpLocalBytesInSum = _cursor.getLong(_cursorIndexOfLocalBytesInSum);
            final long _tmpLocalBytesOutSum;
            _tmpLocalBytesOutSum = _cursor.getLong(_cursorIndexOfLocalBytesOutSum);
            final Connection _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __Connection_stringToEnum(_tmp);
            final int _tmpLocalId;
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            final String _tmpLocalBssid;
            if (_cursor.isNull(_cursorIndexOfLocalBssid)) {
              _tmpLocalBssid = null;
            } else {
              _tmpLocalBssid = _cursor.getString(_cursorIndexOfLocalBssid);
            }
            final String _tmpLocalSsid;
            if (_cursor.isNull(_cursorIndexOfLocalSsid)) {
              _tmpLocalSsid = null;
            } else {
              _tmpLocalSsid = _cursor.getString(_cursorIndexOfLocalSsid);
            }
            final String _tmpLocalCarrier;
            if (_cursor.isNull(_cursorIndexOfLocalCarrier)) {
              _tmpLocalCarrier = null;
            } else {
              _tmpLocalCarrier = _cursor.getString(_cursorIndexOfLocalCarrier);
            }
            final int _tmpLocalSubscriptionId;
            _tmpLocalSubscriptionId = _cursor.getInt(_cursorIndexOfLocalSubscriptionId);
            _item = new ThroughputEntity(_tmpLocalTimestampHour,_tmpLocalBytesInSum,_tmpLocalBytesOutSum,_tmpType,_tmpLocalId,_tmpLocalBssid,_tmpLocalSsid,_tmpLocalCarrier,_tmpLocalSubscriptionId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Single-row lookup by hour, type, subscription id and the fourth argument; returns null when
  // nothing matches.
  @Override
  public Object getThroughput(final long timestampHour, final Connection type,
      final int subscriptionId, final String bssid,
      Continuation<? super ThroughputEntity> $completion) {
    final String _sql = "Select * from throughput where timestamp_hour = ? and connection_type = ? and subscrition_id = ? and carrier = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestampHour);
    _argIndex = 2;
    // As in getThroughputWifi, a null type or null fourth argument binds NULL, which no equality
    // test matches, so the result is null.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __Connection_enumToString(type));
    }
    _argIndex = 3;
    // Placeholder 3 is the subscription id, compared against the subscrition_id column.
    _statement.bindLong(_argIndex, subscriptionId);
    _argIndex = 4;
    if (bssid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bssid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ThroughputEntity>() {
      @Override
      public ThroughputEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalTimestampHour = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_hour");
          final int _cursorIndexOfLocalBytesInSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_in_sum");
          final int _cursorIndexOfLocalBytesOutSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_out_sum");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocalBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "bssid");
          final int _cursorIndexOfLocalSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
          final int _cursorIndexOfLocalCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
          final int _cursorIndexOfLocalSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscrition_id");
          final ThroughputEntity _result;
          // Only the first matching row becomes the result; further matches are not read.
          if(_cursor.moveToFirst()) {
            final long _tmpLocalTimestampHour;
            _tmpLocalTimestampHour = _cursor.getLong(_cursorIndexOfLocalTimestampHour);
            final long _tmpLocalBytesInSum;
            _tmpLocalBytesInSum = _cursor.getLong(_cursorIndexOfLocalBytesInSum);
            final long _tmpLocalBytesOutSum;
            _tmpLocalBytesOutSum = _cursor.getLong(_cursorIndexOfLocalBytesOutSum);
            final Connection _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __Connection_stringToEnum(_tmp);
            final int _tmpLocalId;
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            final String _tmpLocalBssid;
            if (_cursor.isNull(_cursorIndexOfLocalBssid)) {
              _tmpLocalBssid = null;
            } else {
              _tmpLocalBssid = _cursor.getString(_cursorIndexOfLocalBssid);
            }
            final String _tmpLocalSsid;
            if (_cursor.isNull(_cursorIndexOfLocalSsid)) {
              _tmpLocalSsid = null;
            } else {
              _tmpLocalSsid = _cursor.getString(_cursorIndexOfLocalSsid);
            }
            final String _tmpLocalCarrier;
            if (_cursor.isNull(_cursorIndexOfLocalCarrier)) {
              _tmpLocalCarrier = null;
            } else {
              _tmpLocalCarrier = _cursor.getString(_cursorIndexOfLocalCarrier);
            }
            final int _tmpLocalSubscriptionId;
            _tmpLocalSubscriptionId = _cursor.getInt(_cursorIndexOfLocalSubscriptionId);
            _result = new ThroughputEntity(_tmpLocalTimestampHour,_tmpLocalBytesInSum,_tmpLocalBytesOutSum,_tmpType,_tmpLocalId,_tmpLocalBssid,_tmpLocalSsid,_tmpLocalCarrier,_tmpLocalSubscriptionId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // List insert that uses the OR REPLACE adapter, all inside one transaction.
  @Override
  public Object insert(final List<? extends ThroughputEntity> obj,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter loops over the list with one reused statement; an exception part way
          // leaves the transaction unmarked, so every row of the call is rolled back.
          __insertionAdapterOfThroughputEntity_1.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Array insert that uses the OR ABORT adapter, all inside one transaction.
  @Override
  public Object insert(final ThroughputEntity[] obj,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A constraint conflict on any element throws and rolls back all elements of this call,
          // including those already written.
          __insertionAdapterOfThroughputEntity_2.insert(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Full-row update matched by id, run on a coroutine inside a transaction.
  @Override
  public Object update(final ThroughputEntity obj, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful so
          // endTransaction rolls the update back; a missing id simply updates nothing.
          __updateAdapterOfThroughputEntity.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns an empty list because Connection is converted by the private switch methods above
  // rather than by any registered type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
