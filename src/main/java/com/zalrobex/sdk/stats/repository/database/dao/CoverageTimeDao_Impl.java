/*
 * Stores and reads rows of the SQLite table coverage_time through Room. The constructor builds
 * three statement adapters that copy an entity's thirteen properties onto positional parameters.
 * Converter objects held by the class turn stats, durations and dates into strings or longs along
 * the way. Insert, update and delete each run their adapter inside a transaction of their own. The
 * two queries bind their arguments through the same converters, run on the calling thread, and
 * turn each cursor row back into an entity with one private mapping method, so the bind methods
 * and that method must agree on column names and meanings.
 */
package com.zalrobex.sdk.stats.repository.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrobex.sdk.stats.domain.model.CallStatusStat;
import com.zalrobex.sdk.stats.domain.model.CoverageStat;
import com.zalrobex.sdk.stats.domain.model.NrStateStat;
import com.zalrobex.sdk.stats.repository.database.converter.CallStatusStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.CoverageStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.NrStateConverter;
import com.zalrobex.sdk.stats.repository.database.converter.TimeDurationConverter;
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter;
import com.zalrobex.sdk.stats.repository.database.entity.CoverageTimeStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CoverageTimeDao_Impl implements CoverageTimeDao {
  /**
   * Database that every statement runs against; it also provides the transactions opened by the
   * three write methods.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT statement; Room reuses the compiled statement across calls, so
   * bind must set every one of the thirteen parameters each time.
   */
  private final EntityInsertionAdapter<CoverageTimeStatsEntity> __insertionAdapterOfCoverageTimeStatsEntity;

  /**
   * Deletes by primary key only; the rest of the entity's fields play no part in matching.
   */
  private final EntityDeletionOrUpdateAdapter<CoverageTimeStatsEntity> __deletionAdapterOfCoverageTimeStatsEntity;

  private final EntityDeletionOrUpdateAdapter<CoverageTimeStatsEntity> __updateAdapterOfCoverageTimeStatsEntity;

  /**
   * Each converter is created once and shared by the adapters, both queries and the cursor mapper,
   * so a given column is always written with from() and read with to() of the same instance.
   */
  private final CoverageStatConverter __coverageStatConverter = new CoverageStatConverter();

  private final TimeDurationConverter __timeDurationConverter = new TimeDurationConverter();

  private final CallStatusStatConverter __callStatusStatConverter = new CallStatusStatConverter();

  private final NrStateConverter __nrStateConverter = new NrStateConverter();

  private final WeplanDateConverter __weplanDateConverter = new WeplanDateConverter();

  public CoverageTimeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoverageTimeStatsEntity = new EntityInsertionAdapter<CoverageTimeStatsEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL rather than 0, which lets SQLite choose a row id
        // if _id is the table's integer primary key. OR ABORT makes a constraint conflict fail the
        // statement with an exception.
        return "INSERT OR ABORT INTO `coverage_time` (`coverage`,`duration_millis`,`duration`,`call_status`,`nr_state`,`_id`,`date`,`timestamp`,`creation_date`,`update_date`,`creation_timestamp`,`update_timestamp`,`update_count`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoverageTimeStatsEntity value) {
        // Positions 1 to 13 follow the column list of the query above. A null from a converter or
        // getter is bound with bindNull, because bindString rejects null.
        final String _tmp;
        _tmp = __coverageStatConverter.from(value.getLocalCoverage());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __timeDurationConverter.from(value.getLocalDuration());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        if (value.getLocalDurationReadable() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalDurationReadable());
        }
        final String _tmp_2;
        _tmp_2 = __callStatusStatConverter.from(value.getLocalCallStatus());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __nrStateConverter.from(value.getLocalNrState());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        // Bound as is; the nullif in the SQL turns 0 into NULL, while any other value is written
        // as the row's id.
        stmt.bindLong(6, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalDateReadable());
        }
        final Long _tmp_4;
        // The date is written as a long into the timestamp column, and the two queries match and
        // range over that column.
        _tmp_4 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_5;
        _tmp_5 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        final Long _tmp_6;
        _tmp_6 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_6);
        }
        // Primitive count, so this column is never bound as NULL.
        stmt.bindLong(13, value.getLocalUpdateCount());
      }
    };
    this.__deletionAdapterOfCoverageTimeStatsEntity = new EntityDeletionOrUpdateAdapter<CoverageTimeStatsEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `coverage_time` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoverageTimeStatsEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfCoverageTimeStatsEntity = new EntityDeletionOrUpdateAdapter<CoverageTimeStatsEntity>(__db) {
      @Override
      public String createQuery() {
        // _id is both set (position 6) and matched (position 14) from the same getter, so a row's
        // id is never changed by this statement. If no row has that id, handle updates zero rows
        // and raises no error.
        return "UPDATE OR ABORT `coverage_time` SET `coverage` = ?,`duration_millis` = ?,`duration` = ?,`call_status` = ?,`nr_state` = ?,`_id` = ?,`date` = ?,`timestamp` = ?,`creation_date` = ?,`update_date` = ?,`creation_timestamp` = ?,`update_timestamp` = ?,`update_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoverageTimeStatsEntity value) {
        // Positions 1 to 13 are bound in the same order and with the same null handling as the
        // insert adapter, so a change to one bind method must be copied to the other.
        final String _tmp;
        _tmp = __coverageStatConverter.from(value.getLocalCoverage());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __timeDurationConverter.from(value.getLocalDuration());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        if (value.getLocalDurationReadable() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalDurationReadable());
        }
        final String _tmp_2;
        _tmp_2 = __callStatusStatConverter.from(value.getLocalCallStatus());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __nrStateConverter.from(value.getLocalNrState());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        stmt.bindLong(6, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalDateReadable());
        }
        final Long _tmp_4;
        _tmp_4 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_5;
        _tmp_5 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        final Long _tmp_6;
        _tmp_6 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_6);
        }
        stmt.bindLong(13, value.getLocalUpdateCount());
        // Feeds the WHERE clause that picks the row to overwrite.
        stmt.bindLong(14, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final CoverageTimeStatsEntity coverage) {
    // Room throws here if the calling thread is inside a suspending transaction. If insert throws,
    // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the write
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCoverageTimeStatsEntity.insert(coverage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CoverageTimeStatsEntity coverage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is dropped here. Deleting an entity whose
      // id is not in the table is therefore a silent no-op.
      __deletionAdapterOfCoverageTimeStatsEntity.handle(coverage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CoverageTimeStatsEntity coverage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert: the update is rolled back if the adapter throws.
      __updateAdapterOfCoverageTimeStatsEntity.handle(coverage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CoverageTimeStatsEntity get(final WeplanDate date, final CoverageStat type,
      final CallStatusStat callStatusStat, final NrStateStat nrState) {
    // All four filters use =, so if a converter yields null the bound NULL never compares equal in
    // SQL and the query finds no row.
    final String _sql = "SELECT * FROM coverage_time WHERE timestamp = ? AND coverage = ? AND call_status = ? AND nr_state = ?";
    // Takes a pooled query object sized for four arguments. The finally block below releases it
    // back to the pool even when the query or mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __weplanDateConverter.from(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = __coverageStatConverter.from(type);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2;
    _tmp_2 = __callStatusStatConverter.from(callStatusStat);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    final String _tmp_3;
    _tmp_3 = __nrStateConverter.from(nrState);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_3);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread with no cancellation signal, and the cursor is not copied into
    // memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CoverageTimeStatsEntity _result;
      // Only the first matching row is mapped. Any further rows with the same timestamp, coverage,
      // call status and NR state are ignored, and no match yields null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityCoverageTimeStatsEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CoverageTimeStatsEntity> getByDateInterval(final WeplanDate start, final WeplanDate end) {
    // BETWEEN includes both ends: with start 1000 and end 2000, rows at 1000 and 2000 are
    // returned, while start 2000 and end 1000 returns an empty list. A null bound from the
    // converter likewise matches nothing.
    final String _sql = "SELECT * FROM coverage_time WHERE timestamp BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __weplanDateConverter.from(start);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __weplanDateConverter.from(end);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount presizes the list. The cursor starts before the first row, so the first
      // moveToNext lands on row one and the loop stops after the last row.
      final List<CoverageTimeStatsEntity> _result = new ArrayList<CoverageTimeStatsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CoverageTimeStatsEntity _item;
        _item = __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityCoverageTimeStatsEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up each column by name rather than by position, so the mapping holds for any SELECT that
   * returns these names. A column that is absent gives index -1 and is skipped, leaving that field
   * at whatever the entity's no-arg constructor set.
   */
  private CoverageTimeStatsEntity __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityCoverageTimeStatsEntity(
      Cursor cursor) {
    final int _columnIndexOfLocalCoverage = cursor.getColumnIndex("coverage");
    final int _columnIndexOfLocalDuration = cursor.getColumnIndex("duration_millis");
    final int _columnIndexOfLocalDurationReadable = cursor.getColumnIndex("duration");
    final int _columnIndexOfLocalCallStatus = cursor.getColumnIndex("call_status");
    final int _columnIndexOfLocalNrState = cursor.getColumnIndex("nr_state");
    final int _columnIndexOfLocalId = cursor.getColumnIndex("_id");
    final int _columnIndexOfLocalDateReadable = cursor.getColumnIndex("date");
    final int _columnIndexOfLocalDate = cursor.getColumnIndex("timestamp");
    final int _columnIndexOfLocalCreationDateReadable = cursor.getColumnIndex("creation_date");
    final int _columnIndexOfLocalUpdateDateReadable = cursor.getColumnIndex("update_date");
    final int _columnIndexOfLocalCreationDate = cursor.getColumnIndex("creation_timestamp");
    final int _columnIndexOfLocalUpdateDate = cursor.getColumnIndex("update_timestamp");
    final int _columnIndexOfLocalUpdateCount = cursor.getColumnIndex("update_count");
    final CoverageTimeStatsEntity _entity = new CoverageTimeStatsEntity();
    if (_columnIndexOfLocalCoverage != -1) {
      final String _tmp;
      // A NULL column comes back from getString as null, and that null is passed straight to the
      // converter.
      _tmp = cursor.getString(_columnIndexOfLocalCoverage);
      _entity.setLocalCoverage(__coverageStatConverter.to(_tmp));
    }
    if (_columnIndexOfLocalDuration != -1) {
      final Long _tmp;
      // getLong would read NULL as 0, so NULL is checked first and passed to the converter as a
      // null Long instead.
      if(cursor.isNull(_columnIndexOfLocalDuration)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_columnIndexOfLocalDuration);
      }
      _entity.setLocalDuration(__timeDurationConverter.to(_tmp));
    }
    if (_columnIndexOfLocalDurationReadable != -1) {
      _entity.setLocalDurationReadable(cursor.getString(_columnIndexOfLocalDurationReadable));
    }
    if (_columnIndexOfLocalCallStatus != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(_columnIndexOfLocalCallStatus);
      _entity.setLocalCallStatus(__callStatusStatConverter.to(_tmp_1));
    }
    if (_columnIndexOfLocalNrState != -1) {
      final String _tmp_2;
      _tmp_2 = cursor.getString(_columnIndexOfLocalNrState);
      _entity.setLocalNrState(__nrStateConverter.to(_tmp_2));
    }
    if (_columnIndexOfLocalId != -1) {
      // Read with getInt although written with bindLong, so only ids within int range come back
      // unchanged. A NULL id reads as 0.
      _entity.setLocalId(cursor.getInt(_columnIndexOfLocalId));
    }
    if (_columnIndexOfLocalDateReadable != -1) {
      _entity.setLocalDateReadable(cursor.getString(_columnIndexOfLocalDateReadable));
    }
    if (_columnIndexOfLocalDate != -1) {
      final Long _tmp_3;
      // Same NULL guard as the duration column: a missing timestamp reaches the date converter as
      // null, not as the epoch value 0.
      if(cursor.isNull(_columnIndexOfLocalDate)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getLong(_columnIndexOfLocalDate);
      }
      _entity.setLocalDate(__weplanDateConverter.to(_tmp_3));
    }
    if (_columnIndexOfLocalCreationDateReadable != -1) {
      _entity.setLocalCreationDateReadable(cursor.getString(_columnIndexOfLocalCreationDateReadable));
    }
    if (_columnIndexOfLocalUpdateDateReadable != -1) {
      _entity.setLocalUpdateDateReadable(cursor.getString(_columnIndexOfLocalUpdateDateReadable));
    }
    if (_columnIndexOfLocalCreationDate != -1) {
      final Long _tmp_4;
      if(cursor.isNull(_columnIndexOfLocalCreationDate)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getLong(_columnIndexOfLocalCreationDate);
      }
      _entity.setLocalCreationDate(__weplanDateConverter.to(_tmp_4));
    }
    if (_columnIndexOfLocalUpdateDate != -1) {
      final Long _tmp_5;
      if(cursor.isNull(_columnIndexOfLocalUpdateDate)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getLong(_columnIndexOfLocalUpdateDate);
      }
      _entity.setLocalUpdateDate(__weplanDateConverter.to(_tmp_5));
    }
    if (_columnIndexOfLocalUpdateCount != -1) {
      // Read with getInt, so a NULL stored here comes back as 0.
      _entity.setLocalUpdateCount(cursor.getInt(_columnIndexOfLocalUpdateCount));
    }
    return _entity;
  }
}
