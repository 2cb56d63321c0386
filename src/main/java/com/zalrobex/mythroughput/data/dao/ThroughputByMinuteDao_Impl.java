/*
 * Implements ThroughputByMinuteDao over the throughput_by_minute table of a RoomDatabase, whose
 * rows hold timestamp_minute, connection_type and two byte sums. The constructor prepares one
 * adapter or shared statement per write; the suspending methods run them through
 * CoroutinesRoom.execute inside their own transaction, while deleteThroughput runs the same way
 * directly on the caller's thread. Reads bind their arguments up front, run the query in a
 * Callable and turn each cursor row into a ThroughputByMinuteEntity, mapping connection_type
 * through the two private enum converters. The three insert overloads differ only in conflict
 * policy: IGNORE, REPLACE and ABORT.
 */
package com.zalrobex.mythroughput.data.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrobex.mythroughput.data.enums.Connection;
import com.zalrobex.mythroughput.data.model.ThroughputByMinuteEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ThroughputByMinuteDao_Impl implements ThroughputByMinuteDao {
   /**
    * Database that every adapter, shared statement and query below runs against; it also supplies
    * the transactions and the invalidation tracker used by getThroughputAfter.
    */
   private final RoomDatabase __db;
   
   /**
    * Used by insert(entity): INSERT OR IGNORE, so a row that breaks a table constraint such as a
    * duplicate key is skipped and the call still succeeds.
    */
   private final EntityInsertionAdapter __insertionAdapterOfThroughputByMinuteEntity;
   
   /**
    * Used by insert(List): INSERT OR REPLACE, so a clashing existing row is removed and the new
    * values are written in its place.
    */
   private final EntityInsertionAdapter __insertionAdapterOfThroughputByMinuteEntity_1;
   
   /**
    * Used by insert(array): INSERT OR ABORT, so a constraint clash throws and the enclosing
    * transaction is rolled back.
    */
   private final EntityInsertionAdapter __insertionAdapterOfThroughputByMinuteEntity_2;
   
   /**
    * Deletes the row matching an entity's timestamp_minute and connection_type; the entity's byte
    * sums play no part.
    */
   private final EntityDeletionOrUpdateAdapter __deletionAdapterOfThroughputByMinuteEntity;
   
   /**
    * Rewrites all four columns of the row whose timestamp_minute and connection_type match the
    * entity's own; UPDATE OR ABORT makes a constraint clash throw.
    */
   private final EntityDeletionOrUpdateAdapter __updateAdapterOfThroughputByMinuteEntity;
   
   /**
    * Shared statement for deleteThroughput; each use acquires it and releases it afterwards so the
    * prepared statement can be reused.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteThroughput;
   
   /**
    * Shared statement for updateThroughput, which changes only the two byte sums and never the key
    * columns.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdateThroughput;
   
   public ThroughputByMinuteDao_Impl(RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertionAdapterOfThroughputByMinuteEntity = new EntityInsertionAdapter<ThroughputByMinuteEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR IGNORE INTO `throughput_by_minute` (`timestamp_minute`,`connection_type`,`bytes_in_sum`,`bytes_out_sum`) VALUES (?,?,?,?)";
         }
        
         public void bind(SupportSQLiteStatement statement,
             ThroughputByMinuteEntity value) {
            // Column 1 is filled from getLocalTimestampHour(); a null type becomes SQL NULL and
            // any other Connection its constant name, the same binding every adapter here uses.
            statement.bindLong(1, value.getLocalTimestampHour());
            if (value.getType() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, __Connection_enumToString(value.getType()));
            }
            statement.bindLong(3, value.getLocalBytesInSum());
            statement.bindLong(4, value.getLocalBytesOutSum());
         }
      };
      this.__insertionAdapterOfThroughputByMinuteEntity_1 = new EntityInsertionAdapter<ThroughputByMinuteEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `throughput_by_minute` (`timestamp_minute`,`connection_type`,`bytes_in_sum`,`bytes_out_sum`) VALUES (?,?,?,?)";
         }
        
         public void bind(SupportSQLiteStatement statement,
             ThroughputByMinuteEntity value) {
            statement.bindLong(1, value.getLocalTimestampHour());
            if (value.getType() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, __Connection_enumToString(value.getType()));
            }
            statement.bindLong(3, value.getLocalBytesInSum());
            statement.bindLong(4, value.getLocalBytesOutSum());
         }
      };
      this.__insertionAdapterOfThroughputByMinuteEntity_2 = new EntityInsertionAdapter<ThroughputByMinuteEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR ABORT INTO `throughput_by_minute` (`timestamp_minute`,`connection_type`,`bytes_in_sum`,`bytes_out_sum`) VALUES (?,?,?,?)";
         }
        
         public void bind(SupportSQLiteStatement statement,
             ThroughputByMinuteEntity value) {
            statement.bindLong(1, value.getLocalTimestampHour());
            if (value.getType() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, __Connection_enumToString(value.getType()));
            }
            statement.bindLong(3, value.getLocalBytesInSum());
            statement.bindLong(4, value.getLocalBytesOutSum());
         }
      };
      this.__deletionAdapterOfThroughputByMinuteEntity = new EntityDeletionOrUpdateAdapter<ThroughputByMinuteEntity>(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM `throughput_by_minute` WHERE `timestamp_minute` = ? AND `connection_type` = ?";
         }
        
         public void bind(SupportSQLiteStatement statement,
             ThroughputByMinuteEntity value) {
            statement.bindLong(1, value.getLocalTimestampHour());
            // A null type binds NULL, and connection_type = NULL is never true in SQL, so such an
            // entity deletes no row.
            if (value.getType() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, __Connection_enumToString(value.getType()));
            }
         }
      };
      this.__updateAdapterOfThroughputByMinuteEntity = new EntityDeletionOrUpdateAdapter<ThroughputByMinuteEntity>(__db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `throughput_by_minute` SET `timestamp_minute` = ?,`connection_type` = ?,`bytes_in_sum` = ?,`bytes_out_sum` = ? WHERE `timestamp_minute` = ? AND `connection_type` = ?";
         }
        
         public void bind(SupportSQLiteStatement statement,
             ThroughputByMinuteEntity value) {
            statement.bindLong(1, value.getLocalTimestampHour());
            if (value.getType() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, __Connection_enumToString(value.getType()));
            }
            statement.bindLong(3, value.getLocalBytesInSum());
            statement.bindLong(4, value.getLocalBytesOutSum());
            // Positions 5 and 6 repeat the key from the same entity, so the WHERE clause finds the
            // row by its current key and the key columns are written back unchanged.
            statement.bindLong(5, value.getLocalTimestampHour());
            if (value.getType() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, __Connection_enumToString(value.getType()));
            }
         }
      };
      this.__preparedStmtOfDeleteThroughput = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Strict less-than: rows at exactly the given timestamp are kept.
            return "DELETE from throughput_by_minute where timestamp_minute < ?";
         }
      };
      this.__preparedStmtOfUpdateThroughput = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // If no row has that timestamp and type, the update changes nothing and raises no
            // error.
            return "update throughput_by_minute set bytes_in_sum = ?,bytes_out_sum = ? where timestamp_minute = ? and  connection_type = ?";
         }
      };
   }
   
   /**
    * Maps each Connection constant to its own name for the connection_type column; null returns
    * null, and any constant other than UNKNOWN, WIFI and MOBILE throws IllegalArgumentException.
    */
   private String __Connection_enumToString(Connection value) {
      if (value == null) {
         return null;
      }
      switch (value) {
         case UNKNOWN: {
            return "UNKNOWN";
         }
         case WIFI: {
            return "WIFI";
         }
         case MOBILE: {
            return "MOBILE";
         }
         default: {
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
         }
      }
   }
   
   /**
    * Inverse of __Connection_enumToString for cursor reads: a NULL column gives a null type, and
    * any stored text other than the three exact names, including a different letter case, throws
    * IllegalArgumentException and fails that read.
    */
   private Connection __Connection_stringToEnum(String value) {
      if (value == null) {
         return null;
      }
      switch (value) {
         case "UNKNOWN": {
            return Connection.UNKNOWN;
         }
         case "WIFI": {
            return Connection.WIFI;
         }
         case "MOBILE": {
            return Connection.MOBILE;
         }
         default: {
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
         }
      }
   }
   
   /**
    * Inserts one entity under the IGNORE policy, suspending while CoroutinesRoom.execute runs the
    * Callable with its transaction flag set. Inside, if insert throws, setTransactionSuccessful is
    * skipped, endTransaction rolls back and the exception reaches the caller.
    */
   @Override
   public Object insert(final ThroughputByMinuteEntity throughput, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(__db, (boolean)true, new Callable<Unit>() {
         @Override
         public Unit call() {
            __db.beginTransaction();
            try {
              __insertionAdapterOfThroughputByMinuteEntity.insert(throughput);
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
               __db.endTransaction();
            }
         }
      }, $completion);
   }
   
   /**
    * Inserts every list element inside one transaction under REPLACE, so on an exception none of
    * them are kept; an empty list writes nothing.
    */
   @Override
   public Object insert(final List<? extends ThroughputByMinuteEntity> throughput, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(__db, (boolean)true, new Callable<Unit>() {
         @Override
         public Unit call() {
            __db.beginTransaction();
            try {
              __insertionAdapterOfThroughputByMinuteEntity_1.insert(throughput);
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
               __db.endTransaction();
            }
         }
      }, $completion);
   }
   
   /**
    * Array overload uses ABORT: the first element that breaks a constraint throws and the whole
    * batch is rolled back, earlier elements included.
    */
   @Override
   public Object insert(final ThroughputByMinuteEntity[] throughput, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(__db, (boolean)true, new Callable<Unit>() {
         @Override
         public Unit call() {
            __db.beginTransaction();
            try {
              __insertionAdapterOfThroughputByMinuteEntity_2.insert(throughput);
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
               __db.endTransaction();
            }
         }
      }, $completion);
   }
   
   /**
    * Deletes the row keyed by the entity's timestamp and type with the same transaction pattern as
    * the inserts; a missing row is not an error.
    */
   @Override
   public Object delete(final ThroughputByMinuteEntity throughput,
       Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(__db, (boolean)true, new Callable<Unit>() {
         @Override
         public Unit call() {
            __db.beginTransaction();
            try {
              __deletionAdapterOfThroughputByMinuteEntity.handle(throughput);
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
               __db.endTransaction();
            }
         }
      }, $completion);
   }
   
   /**
    * Updates the row keyed by the entity's timestamp and type; when no row matches, nothing
    * changes.
    */
   @Override
   public Object update(final ThroughputByMinuteEntity throughput,
       Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(__db, (boolean)true, new Callable<Unit>() {
         @Override
         public Unit call() {
            __db.beginTransaction();
            try {
              __updateAdapterOfThroughputByMinuteEntity.handle(throughput);
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
               __db.endTransaction();
            }
         }
      }, $completion);
   }
   
   /**
    * Deletes all rows older than timestamp on the caller's thread; assertNotSuspendingTransaction
    * throws if this is called from inside a suspending Room transaction. Example: timestamp 1000
    * removes a row at 999 and keeps one at 1000.
    */
   @Override
   public void deleteThroughput(final long timestamp) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteThroughput.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, timestamp);
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         // Released after endTransaction, even when the delete throws, so the shared statement is
         // free for the next call.
         __preparedStmtOfDeleteThroughput.release(_stmt);
      }
   }
   
   /**
    * Sets both byte sums for the row at timestamp and type. The shared statement is acquired and
    * bound inside the Callable and released in finally whether the update succeeds or throws.
    */
   @Override
   public Object updateThroughput(final long bytesInSum, final long bytesOutSum, final long timestamp,
       final Connection type, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(__db, (boolean)true, new Callable<Unit>() {
         @Override
         public Unit call() {
            final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThroughput.acquire();
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, bytesInSum);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, bytesOutSum);
            _argIndex = 3;
            _stmt.bindLong(_argIndex, timestamp);
            _argIndex = 4;
            // A null type binds NULL, which no connection_type equals, so the update then touches
            // no row.
            if (type == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindString(_argIndex, __Connection_enumToString(type));
            }
            __db.beginTransaction();
            try {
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
   
   /**
    * Returns the row at timestamp and connection, or null when there is none. The query is built
    * and bound before suspending; the false flag runs it outside a transaction, and the
    * cancellation signal lets Room cancel the running query when the coroutine is cancelled.
    */
   @Override
   public Object getThroughput(final long timestamp, final Connection connection,
       Continuation<? super ThroughputByMinuteEntity> $completion) {
      final String _sql = "Select * from throughput_by_minute where timestamp_minute = ? and connection_type = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, timestamp);
      _argIndex = 2;
      if (connection == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __Connection_enumToString(connection));
      }
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(__db, (boolean)false, _cancellationSignal, new Callable<ThroughputByMinuteEntity>() {
         @Override
         public ThroughputByMinuteEntity call() {
            final Cursor _cursor = DBUtil.query(__db, _statement, (boolean)false, null);
            try {
              final int _cursorIndexOfTimestampMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_minute");
              final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
              final int _cursorIndexOfBytesInSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_in_sum");
              final int _cursorIndexOfBytesOutSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_out_sum");
              final ThroughputByMinuteEntity _result;
              // Only the first cursor row is read; any further rows with the same timestamp and
              // type are ignored.
              if (_cursor.moveToFirst()) {
                final long _tmpTimestampHour;
                _tmpTimestampHour = _cursor.getLong(_cursorIndexOfTimestampMinute);
                final Connection _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfConnectionType);
                _tmpType = __Connection_stringToEnum(_tmp);
                final long _tmpBytesInSum;
                _tmpBytesInSum = _cursor.getLong(_cursorIndexOfBytesInSum);
                final long _tmpBytesOutSum;
                _tmpBytesOutSum = _cursor.getLong(_cursorIndexOfBytesOutSum);
                _result = new ThroughputByMinuteEntity(_tmpTimestampHour,_tmpType,_tmpBytesInSum,_tmpBytesOutSum);
              } else {
                _result = null;
              }
              return _result;
            } finally {
              // Closing the cursor and releasing the RoomSQLiteQuery happen even when mapping
              // throws; after release this call's statement must not be used again.
              _cursor.close();
              _statement.release();
            }
         }
      }, $completion);
   }
   
   /**
    * Runs the same SQL and row mapping as getThroughput; the rows returned depend only on the
    * connection argument passed in.
    */
   @Override
   public Object getThroughputWifi(final long timestamp, final Connection connection,
       Continuation<? super ThroughputByMinuteEntity> $completion) {
      final String _sql = "Select * from throughput_by_minute where timestamp_minute = ? and connection_type = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, timestamp);
      _argIndex = 2;
      if (connection == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __Connection_enumToString(connection));
      }
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(__db, (boolean)false, _cancellationSignal, new Callable<ThroughputByMinuteEntity>() {
         @Override
         public ThroughputByMinuteEntity call() {
            final Cursor _cursor = DBUtil.query(__db, _statement, (boolean)false, null);
            try {
              final int _cursorIndexOfTimestampMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_minute");
              final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
              final int _cursorIndexOfBytesInSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_in_sum");
              final int _cursorIndexOfBytesOutSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_out_sum");
              final ThroughputByMinuteEntity _result;
              if (_cursor.moveToFirst()) {
                final long _tmpTimestampHour;
                _tmpTimestampHour = _cursor.getLong(_cursorIndexOfTimestampMinute);
                final Connection _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfConnectionType);
                _tmpType = __Connection_stringToEnum(_tmp);
                final long _tmpBytesInSum;
                _tmpBytesInSum = _cursor.getLong(_cursorIndexOfBytesInSum);
                final long _tmpBytesOutSum;
                _tmpBytesOutSum = _cursor.getLong(_cursorIndexOfBytesOutSum);
                _result = new ThroughputByMinuteEntity(_tmpTimestampHour,_tmpType,_tmpBytesInSum,_tmpBytesOutSum);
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
   
   /**
    * Builds a query with one IN placeholder per connection and returns LiveData that reruns it
    * whenever throughput_by_minute changes; rows at exactly timestamp are included. Example:
    * connections [WIFI, MOBILE] give in (?,?), an argument count of 3, the timestamp at index 1,
    * WIFI at 2 and MOBILE at 3.
    */
   @Override
   public LiveData<List<ThroughputByMinuteEntity>> getThroughputAfter(final long timestamp,
       final List<? extends Connection> connections) {
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("Select * from throughput_by_minute where timestamp_minute >= ");
      _stringBuilder.append("?");
      _stringBuilder.append(" and connection_type in (");
      // A null list throws here, before any statement is acquired.
      final int _inputSize = connections.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 1 + _inputSize;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, timestamp);
      _argIndex = 2;
      for (Connection _item : connections) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, __Connection_enumToString(_item));
        }
        _argIndex++;
      }
      // The false flag runs each query outside a transaction. The same bound _statement is reused
      // on every rerun, so it is released in finalize rather than after each query.
      return __db.getInvalidationTracker().createLiveData(new String[]{"throughput_by_minute"}, false, new Callable<List<ThroughputByMinuteEntity>>() {
        @Override
        public List<ThroughputByMinuteEntity> call() {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfTimestampMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_minute");
            final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
            final int _cursorIndexOfBytesInSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_in_sum");
            final int _cursorIndexOfBytesOutSum = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes_out_sum");
            // Sized from the cursor's row count; no matching rows give an empty list, never null.
            final List<ThroughputByMinuteEntity> _result = new ArrayList<ThroughputByMinuteEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ThroughputByMinuteEntity _item_1;
              final long _tmpTimestampHour;
              _tmpTimestampHour = _cursor.getLong(_cursorIndexOfTimestampMinute);
              final Connection _tmpType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfConnectionType);
              _tmpType = __Connection_stringToEnum(_tmp);
              final long _tmpBytesInSum;
              _tmpBytesInSum = _cursor.getLong(_cursorIndexOfBytesInSum);
              final long _tmpBytesOutSum;
              _tmpBytesOutSum = _cursor.getLong(_cursorIndexOfBytesOutSum);
              _item_1 = new ThroughputByMinuteEntity(_tmpTimestampHour,_tmpType,_tmpBytesInSum,_tmpBytesOutSum);
              _result.add(_item_1);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        @Override
        public void finalize() {
          _statement.release();
        }
      });
   }
   
   /**
    * Returns an empty list because connection_type conversion is done by the two private methods
    * above, not by external converter classes.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
