/*
 * Stores and reads rows of the throughput_live table, where each row holds a timestamp, bytes_in
 * and bytes_out. The constructor prepares one adapter or shared statement per kind of write, all
 * bound to the same RoomDatabase. The suspend-style insert, delete and update methods hand their
 * work to CoroutinesRoom, which runs it inside a transaction, while deleteLiveThroughput runs
 * synchronously on the caller's thread. getThroughput returns LiveData that Room's invalidation
 * tracker refreshes whenever throughput_live changes. The per-entity delete and update match rows
 * by timestamp alone.
 */
package com.zalrobex.mythroughput.data.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrobex.mythroughput.data.model.ThroughputLiveEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class ThroughputLiveDao_Impl implements ThroughputLiveDao {
  private final RoomDatabase __db;

  /**
   * Used for a single-entity insert: if the row breaks a uniqueness constraint, IGNORE skips it
   * without error and the existing row stays as it was.
   */
  private final EntityInsertionAdapter<ThroughputLiveEntity> __insertionAdapterOfThroughputLiveEntity;

  /**
   * Used for a list insert: REPLACE deletes any conflicting existing row, and the new values take
   * its place.
   */
  private final EntityInsertionAdapter<ThroughputLiveEntity> __insertionAdapterOfThroughputLiveEntity_1;

  /**
   * Used for an array insert: ABORT throws on a conflict, and because the batch runs in one
   * transaction, no row of that batch is kept.
   */
  private final EntityInsertionAdapter<ThroughputLiveEntity> __insertionAdapterOfThroughputLiveEntity_2;

  private final EntityDeletionOrUpdateAdapter<ThroughputLiveEntity> __deletionAdapterOfThroughputLiveEntity;

  private final EntityDeletionOrUpdateAdapter<ThroughputLiveEntity> __updateAdapterOfThroughputLiveEntity;

  /**
   * Prepared once and shared, so deleteLiveThroughput must acquire it before use and release it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLiveThroughput;

  public ThroughputLiveDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThroughputLiveEntity = new EntityInsertionAdapter<ThroughputLiveEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `throughput_live` (`timestamp`,`bytes_in`,`bytes_out`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThroughputLiveEntity value) {
        // Parameter positions 1 to 3 must follow the column order in the query above; the same
        // binding repeats in every insert adapter.
        stmt.bindLong(1, value.getLocalTimestamp());
        stmt.bindLong(2, value.getLocalBytesIn());
        stmt.bindLong(3, value.getLocalBytesOut());
      }
    };
    this.__insertionAdapterOfThroughputLiveEntity_1 = new EntityInsertionAdapter<ThroughputLiveEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `throughput_live` (`timestamp`,`bytes_in`,`bytes_out`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThroughputLiveEntity value) {
        stmt.bindLong(1, value.getLocalTimestamp());
        stmt.bindLong(2, value.getLocalBytesIn());
        stmt.bindLong(3, value.getLocalBytesOut());
      }
    };
    this.__insertionAdapterOfThroughputLiveEntity_2 = new EntityInsertionAdapter<ThroughputLiveEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `throughput_live` (`timestamp`,`bytes_in`,`bytes_out`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThroughputLiveEntity value) {
        stmt.bindLong(1, value.getLocalTimestamp());
        stmt.bindLong(2, value.getLocalBytesIn());
        stmt.bindLong(3, value.getLocalBytesOut());
      }
    };
    this.__deletionAdapterOfThroughputLiveEntity = new EntityDeletionOrUpdateAdapter<ThroughputLiveEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `throughput_live` WHERE `timestamp` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThroughputLiveEntity value) {
        // Only the timestamp is bound, so a row with that timestamp is removed whatever its byte
        // counts are.
        stmt.bindLong(1, value.getLocalTimestamp());
      }
    };
    this.__updateAdapterOfThroughputLiveEntity = new EntityDeletionOrUpdateAdapter<ThroughputLiveEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `throughput_live` SET `timestamp` = ?,`bytes_in` = ?,`bytes_out` = ? WHERE `timestamp` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThroughputLiveEntity value) {
        stmt.bindLong(1, value.getLocalTimestamp());
        stmt.bindLong(2, value.getLocalBytesIn());
        stmt.bindLong(3, value.getLocalBytesOut());
        // Position 4 feeds the WHERE clause with the entity's own timestamp, so setting timestamp
        // changes nothing and only bytes_in and bytes_out can change; if no row has that
        // timestamp, nothing is updated.
        stmt.bindLong(4, value.getLocalTimestamp());
      }
    };
    this.__preparedStmtOfDeleteLiveThroughput = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict: with timesStamp 1000, a row at 999 is removed and a row at
        // 1000 stays.
        final String _query = "DELETE from throughput_live where timestamp < ?";
        return _query;
      }
    };
  }

  /**
   * CoroutinesRoom runs this with inTransaction set to true. The explicit begin and end make the
   * write atomic, and endTransaction in the finally block rolls it back if insert throws.
   */
  @Override
  public Object insert(final ThroughputLiveEntity live,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfThroughputLiveEntity.insert(live);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * All rows of the list are written in one transaction, so a failure part way through keeps none
   * of them.
   */
  @Override
  public Object insert(final List<? extends ThroughputLiveEntity> live,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfThroughputLiveEntity_1.insert(live);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * A single conflicting element aborts the whole array.
   */
  @Override
  public Object insert(final ThroughputLiveEntity[] live,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfThroughputLiveEntity_2.insert(live);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * A timestamp that matches no row does not raise an error; nothing is deleted.
   */
  @Override
  public Object delete(final ThroughputLiveEntity live,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfThroughputLiveEntity.handle(live);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ThroughputLiveEntity live,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfThroughputLiveEntity.handle(live);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteLiveThroughput(long timesStamp) {
    // Throws if the caller is inside a suspending transaction, because this method blocks the
    // current thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLiveThroughput.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timesStamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction and also runs on failure, so the shared statement is always
      // returned for the next call.
      __preparedStmtOfDeleteLiveThroughput.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ThroughputLiveEntity>> getThroughput(long timestamp) {
    // The bound is inclusive: timestamp 1000 returns rows at 1000 and later.
    final String _sql = "Select * from throughput_live where timestamp >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    // Only throughput_live is observed, and the false flag means the query is not wrapped in a
    // transaction. The callable reruns on each invalidation and reuses the same bound statement.
    return __db.getInvalidationTracker().createLiveData(new String[]{"throughput_live"}, false, new Callable<List<ThroughputLiveEntity>>() {
      @Override
      public List<ThroughputLiveEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on each run; a missing column throws instead of reading
          // the wrong data.
          final int _cursorIndexOfLocalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLocalBytesIn = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_in");
          final int _cursorIndexOfLocalBytesOut = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_out");
          // Sized from the cursor's row count; if no rows match, the list is empty rather than
          // null.
          final List<ThroughputLiveEntity> _result = new ArrayList<ThroughputLiveEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ThroughputLiveEntity _item;
            final long _tmpLocalTimestamp;
            _tmpLocalTimestamp = _cursor.getLong(_cursorIndexOfLocalTimestamp);
            final long _tmpLocalBytesIn;
            _tmpLocalBytesIn = _cursor.getLong(_cursorIndexOfLocalBytesIn);
            final long _tmpLocalBytesOut;
            _tmpLocalBytesOut = _cursor.getLong(_cursorIndexOfLocalBytesOut);
            _item = new ThroughputLiveEntity(_tmpLocalTimestamp,_tmpLocalBytesIn,_tmpLocalBytesOut);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement lives as long as the callable, so it goes back to Room's pool only when the
      // callable is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed, because every column is read and written as a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
