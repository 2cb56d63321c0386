/*
 * Maps SdkLifeStatEntity objects to and from rows of the sdk_life table through Room. The
 * constructor builds three statement adapters, one each for insert, delete and update, and they
 * bind an entity's fields. The event goes through SdkEventConverter and the three WeplanDate
 * fields become longs through WeplanDateConverter. Each write method wraps its adapter call in a
 * transaction. Reads run the other way: getByDateInterval binds two converted dates into a range
 * query, then rebuilds each row with the private cursor converter, which uses the same two
 * converters in reverse.
 */
package com.zalrobex.sdk.stats.repository.database.dao;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrobex.sdk.stats.repository.database.converter.SdkEventConverter;
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter;
import com.zalrobex.sdk.stats.repository.database.entity.SdkLifeStatEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SdkLifeDao_Impl implements SdkLifeDao {
  /**
   * The database every statement runs against; the adapters compile their statements on it, and
   * each write method opens and ends its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT once and reuses it; insert hands it one entity per call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSdkLifeStatEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSdkLifeStatEntity;

  /**
   * Matches rows by _id, so an entity whose id has no row changes nothing and raises no error.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSdkLifeStatEntity;

  /**
   * Turns the event into the string stored in the event column and back; a null result is bound as
   * SQL NULL.
   */
  private final SdkEventConverter __sdkEventConverter = new SdkEventConverter();

  /**
   * Turns WeplanDate values into the longs stored in the three timestamp columns and back, and
   * also converts both bounds of the range query.
   */
  private final WeplanDateConverter __weplanDateConverter = new WeplanDateConverter();

  public SdkLifeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSdkLifeStatEntity = new EntityInsertionAdapter<SdkLifeStatEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so a new entity left at id 0 gets its key from
        // the database when _id is an integer primary key; any other id is inserted as given. OR
        // ABORT makes a clashing row fail the statement with an exception instead of replacing the
        // existing one.
        return "INSERT OR ABORT INTO `sdk_life` (`event`,`_id`,`date`,`timestamp`,`creation_date`,`update_date`,`creation_timestamp`,`update_timestamp`,`update_count`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SdkLifeStatEntity value) {
        // Placeholders follow the column order of the query above: 1 event, 2 id, 3 and 4 the
        // readable date and its timestamp, 5 and 6 the readable creation and update dates, 7 and 8
        // their timestamps, 9 update count. Reordering one side without the other writes values
        // into the wrong columns.
        String _tmp;
        _tmp = __sdkEventConverter.from(value.getLocalSdkEvent());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalDateReadable());
        }
        Long _tmp_1;
        _tmp_1 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocalUpdateDateReadable());
        }
        Long _tmp_2;
        _tmp_2 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        Long _tmp_3;
        _tmp_3 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        stmt.bindLong(9, value.getLocalUpdateCount());
      }
    };
    this.__deletionAdapterOfSdkLifeStatEntity = new EntityDeletionOrUpdateAdapter<SdkLifeStatEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by primary key alone; the entity's other fields are ignored, so a stale copy
        // still removes the row.
        return "DELETE FROM `sdk_life` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SdkLifeStatEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfSdkLifeStatEntity = new EntityDeletionOrUpdateAdapter<SdkLifeStatEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sdk_life` SET `event` = ?,`_id` = ?,`date` = ?,`timestamp` = ?,`creation_date` = ?,`update_date` = ?,`creation_timestamp` = ?,`update_timestamp` = ?,`update_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SdkLifeStatEntity value) {
        String _tmp;
        _tmp = __sdkEventConverter.from(value.getLocalSdkEvent());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalDateReadable());
        }
        Long _tmp_1;
        _tmp_1 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocalUpdateDateReadable());
        }
        Long _tmp_2;
        _tmp_2 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        Long _tmp_3;
        _tmp_3 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        stmt.bindLong(9, value.getLocalUpdateCount());
        // Position 10 feeds the WHERE clause, while position 2 writes the same id back, so an
        // update never moves a row to another key. Example: an entity with id 7 runs SET _id = 7
        // ... WHERE _id = 7.
        stmt.bindLong(10, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(SdkLifeStatEntity sdkLifeStat) {
    // Rejects the call when it is made inside a suspending transaction context, before any
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, for instance on an OR ABORT conflict, setTransactionSuccessful is
      // skipped and endTransaction in finally rolls the transaction back before the exception
      // propagates.
      __insertionAdapterOfSdkLifeStatEntity.insert(sdkLifeStat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SdkLifeStatEntity sdkLifeStat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is dropped here, so callers cannot tell
      // whether a row existed.
      __deletionAdapterOfSdkLifeStatEntity.handle(sdkLifeStat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SdkLifeStatEntity sdkLifeStat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the row count from handle is discarded and the transaction commits even
      // when no row matched.
      __updateAdapterOfSdkLifeStatEntity.handle(sdkLifeStat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SdkLifeStatEntity> getByDateInterval(WeplanDate startDate, WeplanDate endDate) {
    // BETWEEN includes both ends: with bounds 1000 and 2000, rows at 1000 and at 2000 are both
    // returned. A start later than the end, a null bound, or a row whose timestamp is NULL matches
    // nothing, since a comparison with NULL is never true.
    final String _sql = "SELECT * FROM sdk_life WHERE timestamp BETWEEN ? AND ?";
    // The query object comes from a pool, sized here for two arguments, and goes back to it
    // through release in the finally block, so it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    Long _tmp;
    _tmp = __weplanDateConverter.from(startDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    Long _tmp_1;
    _tmp_1 = __weplanDateConverter.from(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied into memory first, and no cancellation signal
    // is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the row count. Rows keep whatever order SQLite returns them in,
      // because the query has no ORDER BY.
      final List<SdkLifeStatEntity> _result = new ArrayList<SdkLifeStatEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SdkLifeStatEntity _item;
        _item = __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntitySdkLifeStatEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees both even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Columns missing from the cursor (index -1) leave the entity's default value untouched.
  private SdkLifeStatEntity __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntitySdkLifeStatEntity(
      Cursor cursor) {
    final SdkLifeStatEntity entity;
    // Indexes are looked up by column name rather than by fixed position, so the mapping works
    // with a cursor holding any subset of these columns in any order.
    final int _cursorIndexOfLocalSdkEvent = cursor.getColumnIndex("event");
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfLocalDateReadable = cursor.getColumnIndex("date");
    final int _cursorIndexOfLocalDate = cursor.getColumnIndex("timestamp");
    final int _cursorIndexOfLocalCreationDateReadable = cursor.getColumnIndex("creation_date");
    final int _cursorIndexOfLocalUpdateDateReadable = cursor.getColumnIndex("update_date");
    final int _cursorIndexOfLocalCreationDate = cursor.getColumnIndex("creation_timestamp");
    final int _cursorIndexOfLocalUpdateDate = cursor.getColumnIndex("update_timestamp");
    final int _cursorIndexOfLocalUpdateCount = cursor.getColumnIndex("update_count");
    // The entity starts from its no-argument constructor, and each column found in the cursor
    // overwrites one field through its setter.
    entity = new SdkLifeStatEntity();
    final String _tmp;
    if (_cursorIndexOfLocalSdkEvent != -1) {
      _tmp = cursor.getString(_cursorIndexOfLocalSdkEvent);
      entity.setLocalSdkEvent(__sdkEventConverter.to(_tmp));
    }
    final int _tmpLocalId;
    if (_cursorIndexOfLocalId != -1) {
      // getInt narrows the stored value to an int, matching the int id the entity holds.
      _tmpLocalId = cursor.getInt(_cursorIndexOfLocalId);
      entity.setLocalId(_tmpLocalId);
    }
    final String _tmpLocalDateReadable;
    if (_cursorIndexOfLocalDateReadable != -1) {
      _tmpLocalDateReadable = cursor.getString(_cursorIndexOfLocalDateReadable);
      entity.setLocalDateReadable(_tmpLocalDateReadable);
    }
    final Long _tmpLocalDate;
    final Long _tmp_1;
    if (_cursorIndexOfLocalDate != -1) {
      // getLong cannot signal NULL, so the column is checked first and a NULL timestamp reaches
      // the converter as null instead of as a number.
      if (cursor.isNull(_cursorIndexOfLocalDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfLocalDate);
      }
      _tmpLocalDate = _tmp_1;
      entity.setLocalDate(__weplanDateConverter.to(_tmpLocalDate));
    }
    final String _tmpLocalCreationDateReadable;
    if (_cursorIndexOfLocalCreationDateReadable != -1) {
      _tmpLocalCreationDateReadable = cursor.getString(_cursorIndexOfLocalCreationDateReadable);
      entity.setLocalCreationDateReadable(_tmpLocalCreationDateReadable);
    }
    final String _tmpLocalUpdateDateReadable;
    if (_cursorIndexOfLocalUpdateDateReadable != -1) {
      _tmpLocalUpdateDateReadable = cursor.getString(_cursorIndexOfLocalUpdateDateReadable);
      entity.setLocalUpdateDateReadable(_tmpLocalUpdateDateReadable);
    }
    final Long _tmpLocalCreationDate;
    final Long _tmp_2;
    if (_cursorIndexOfLocalCreationDate != -1) {
      if (cursor.isNull(_cursorIndexOfLocalCreationDate)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getLong(_cursorIndexOfLocalCreationDate);
      }
      _tmpLocalCreationDate = _tmp_2;
      entity.setLocalCreationDate(__weplanDateConverter.to(_tmpLocalCreationDate));
    }
    final Long _tmpLocalUpdateDate;
    final Long _tmp_3;
    if (_cursorIndexOfLocalUpdateDate != -1) {
      if (cursor.isNull(_cursorIndexOfLocalUpdateDate)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getLong(_cursorIndexOfLocalUpdateDate);
      }
      _tmpLocalUpdateDate = _tmp_3;
      entity.setLocalUpdateDate(__weplanDateConverter.to(_tmpLocalUpdateDate));
    }
    final int _tmpLocalUpdateCount;
    if (_cursorIndexOfLocalUpdateCount != -1) {
      // The update count is read as a plain int with no NULL check, unlike the three timestamp
      // columns.
      _tmpLocalUpdateCount = cursor.getInt(_cursorIndexOfLocalUpdateCount);
      entity.setLocalUpdateCount(_tmpLocalUpdateCount);
    }
    return entity;
  }
}
