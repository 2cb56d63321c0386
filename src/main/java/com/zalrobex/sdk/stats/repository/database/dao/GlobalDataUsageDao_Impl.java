/*
 * Stores GlobalDataUsageStatsEntity rows in the global_data_usage table and reads them back. The
 * constructor builds three statement adapters once, and they turn an entity into bound SQL for
 * insert, delete and update. Each public write method wraps its adapter call in a transaction that
 * is committed only if the adapter returns without throwing. Fields with object types pass through
 * converter objects held in fields, which map them to string or long columns on write and back
 * again on read. getByDateInterval binds two converted dates, selects rows by the timestamp column
 * and turns each row into an entity through the private cursor mapper.
 */
package com.zalrobex.sdk.stats.repository.database.dao;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrobex.sdk.stats.repository.database.converter.CellStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.ConnectionConverter;
import com.zalrobex.sdk.stats.repository.database.converter.DataConsumptionConverter;
import com.zalrobex.sdk.stats.repository.database.converter.NetworkStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.TimeDurationConverter;
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter;
import com.zalrobex.sdk.stats.repository.database.entity.GlobalDataUsageStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.ArrayList;
import java.util.List;

public final class GlobalDataUsageDao_Impl implements GlobalDataUsageDao {
  /**
   * Database that every statement runs against; the constructor binds all three adapters to this
   * same instance.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGlobalDataUsageStatsEntity;

  /**
   * Each converter instance is shared by the insert and update binders and by the cursor mapper,
   * so a column is encoded and decoded by the same object.
   */
  private final CellStatConverter __cellStatConverter = new CellStatConverter();

  private final TimeDurationConverter __timeDurationConverter = new TimeDurationConverter();

  private final ConnectionConverter __connectionConverter = new ConnectionConverter();

  private final NetworkStatConverter __networkStatConverter = new NetworkStatConverter();

  /**
   * One instance serves both the upload and download columns.
   */
  private final DataConsumptionConverter __dataConsumptionConverter = new DataConsumptionConverter();

  /**
   * Used for the three numeric date columns and for the two query bounds, so stored timestamps and
   * search bounds go through the same encoding.
   */
  private final WeplanDateConverter __weplanDateConverter = new WeplanDateConverter();

  /**
   * Deletes by primary key only; the constructor assigns it and it is used by delete.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGlobalDataUsageStatsEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGlobalDataUsageStatsEntity;

  public GlobalDataUsageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Its bind fills all fourteen placeholders, and their positions must follow the column order
    // of the SQL text exactly, or values land in the wrong columns.
    this.__insertionAdapterOfGlobalDataUsageStatsEntity = new EntityInsertionAdapter<GlobalDataUsageStatsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception, so the
        // caller's transaction ends without being marked successful. nullif(?, 0) turns an id of 0
        // into NULL before it reaches _id, while any other id is stored as given: id 0 gives NULL,
        // id 5 gives 5.
        return "INSERT OR ABORT INTO `global_data_usage` (`cell_identity`,`duration`,`connection`,`network`,`upload`,`download`,`_id`,`date`,`timestamp`,`creation_date`,`update_date`,`creation_timestamp`,`update_timestamp`,`update_count`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalDataUsageStatsEntity value) {
        // Each converted value is checked for null so the column gets SQL NULL rather than a bind
        // call with no value.
        final String _tmp;
        _tmp = __cellStatConverter.from(value.getLocalCellStat());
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
        final String _tmp_2;
        _tmp_2 = __connectionConverter.from(value.getLocalConnection());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __networkStatConverter.from(value.getLocalNetwork());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = __dataConsumptionConverter.from(value.getLocalUpload());
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = __dataConsumptionConverter.from(value.getLocalDownload());
        if (_tmp_5 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_5);
        }
        // Bound without a null check because the getter's value is passed straight to bindLong;
        // this is the value that nullif compares with 0.
        stmt.bindLong(7, value.getLocalId());
        // The date column holds the readable string, while timestamp (position 9) holds the
        // converted localDate that getByDateInterval filters on.
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalDateReadable());
        }
        final Long _tmp_6;
        _tmp_6 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_6);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_7;
        _tmp_7 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_7);
        }
        final Long _tmp_8;
        _tmp_8 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_8);
        }
        // Update count is bound as a plain number and is never NULL.
        stmt.bindLong(14, value.getLocalUpdateCount());
      }
    };
    this.__deletionAdapterOfGlobalDataUsageStatsEntity = new EntityDeletionOrUpdateAdapter<GlobalDataUsageStatsEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the entity's id is read, so the other fields of the passed entity have no effect on
        // which row is removed.
        return "DELETE FROM `global_data_usage` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalDataUsageStatsEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfGlobalDataUsageStatsEntity = new EntityDeletionOrUpdateAdapter<GlobalDataUsageStatsEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets all fourteen columns, _id included, and selects the row by _id, so the statement
        // has fifteen placeholders.
        return "UPDATE OR ABORT `global_data_usage` SET `cell_identity` = ?,`duration` = ?,`connection` = ?,`network` = ?,`upload` = ?,`download` = ?,`_id` = ?,`date` = ?,`timestamp` = ?,`creation_date` = ?,`update_date` = ?,`creation_timestamp` = ?,`update_timestamp` = ?,`update_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalDataUsageStatsEntity value) {
        final String _tmp;
        _tmp = __cellStatConverter.from(value.getLocalCellStat());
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
        final String _tmp_2;
        _tmp_2 = __connectionConverter.from(value.getLocalConnection());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __networkStatConverter.from(value.getLocalNetwork());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = __dataConsumptionConverter.from(value.getLocalUpload());
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = __dataConsumptionConverter.from(value.getLocalDownload());
        if (_tmp_5 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_5);
        }
        // Position 7 writes the id back to the _id column of the row it matched, so the key is set
        // to its own value.
        stmt.bindLong(7, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalDateReadable());
        }
        final Long _tmp_6;
        _tmp_6 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_6);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_7;
        _tmp_7 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_7);
        }
        final Long _tmp_8;
        _tmp_8 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_8);
        }
        stmt.bindLong(14, value.getLocalUpdateCount());
        // Fifteenth placeholder feeds the WHERE clause, and it carries the same id as position 7.
        stmt.bindLong(15, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(GlobalDataUsageStatsEntity usage) {
    // Room throws here if the call is made in a way that clashes with a suspending transaction,
    // before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, for example on an ABORT conflict, setTransactionSuccessful is skipped
      // and endTransaction rolls the insert back.
      __insertionAdapterOfGlobalDataUsageStatsEntity.insert(usage);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction begun above is always closed.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(GlobalDataUsageStatsEntity usage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is dropped here; an entity whose id
      // matches no row deletes nothing and raises no error.
      __deletionAdapterOfGlobalDataUsageStatsEntity.handle(usage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(GlobalDataUsageStatsEntity usage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an id that matches no row changes nothing and is not reported.
      __updateAdapterOfGlobalDataUsageStatsEntity.handle(usage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GlobalDataUsageStatsEntity> getByDateInterval(WeplanDate open, WeplanDate close) {
    // BETWEEN includes both ends: with open converted to 1000 and close to 2000, rows with
    // timestamp 1000, 1500 and 2000 are all returned. If open is greater than close, no row
    // matches.
    final String _sql = "SELECT * FROM global_data_usage WHERE timestamp BETWEEN ? AND ?";
    // The query object comes from Room's shared pool with two argument slots, and it must be
    // released after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __weplanDateConverter.from(open);
    // If the converter yields null, NULL is bound, and a comparison with NULL never holds, so the
    // query returns an empty list.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __weplanDateConverter.from(close);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read entirely inside the try, and the list is returned before the finally
    // closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized up front to the row count, so adding the rows does not make it grow.
      final List<GlobalDataUsageStatsEntity> _result = new ArrayList<GlobalDataUsageStatsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlobalDataUsageStatsEntity _item;
        _item = __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityGlobalDataUsageStatsEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then returning the query to the pool happens even if the mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  private GlobalDataUsageStatsEntity __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityGlobalDataUsageStatsEntity(
      Cursor cursor) {
    // getColumnIndex gives -1 for a column absent from the result, and each field below is then
    // skipped, keeping whatever the no-argument constructor set.
    final int _cursorIndexOfLocalCellStat = cursor.getColumnIndex("cell_identity");
    final int _cursorIndexOfLocalDuration = cursor.getColumnIndex("duration");
    final int _cursorIndexOfLocalConnection = cursor.getColumnIndex("connection");
    final int _cursorIndexOfLocalNetwork = cursor.getColumnIndex("network");
    final int _cursorIndexOfLocalUpload = cursor.getColumnIndex("upload");
    final int _cursorIndexOfLocalDownload = cursor.getColumnIndex("download");
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfLocalDateReadable = cursor.getColumnIndex("date");
    final int _cursorIndexOfLocalDate = cursor.getColumnIndex("timestamp");
    final int _cursorIndexOfLocalCreationDateReadable = cursor.getColumnIndex("creation_date");
    final int _cursorIndexOfLocalUpdateDateReadable = cursor.getColumnIndex("update_date");
    final int _cursorIndexOfLocalCreationDate = cursor.getColumnIndex("creation_timestamp");
    final int _cursorIndexOfLocalUpdateDate = cursor.getColumnIndex("update_timestamp");
    final int _cursorIndexOfLocalUpdateCount = cursor.getColumnIndex("update_count");
    final GlobalDataUsageStatsEntity _item = new GlobalDataUsageStatsEntity();
    if (_cursorIndexOfLocalCellStat != -1) {
      final String _tmp;
      // For a NULL column getString gives null, which is passed to the converter unchanged.
      _tmp = cursor.getString(_cursorIndexOfLocalCellStat);
      _item.setLocalCellStat(__cellStatConverter.to(_tmp));
    }
    if (_cursorIndexOfLocalDuration != -1) {
      final Long _tmp_1;
      // isNull is checked first because getLong reads NULL as 0, and a null Long keeps a missing
      // value apart from a real zero.
      if (cursor.isNull(_cursorIndexOfLocalDuration)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfLocalDuration);
      }
      _item.setLocalDuration(__timeDurationConverter.to(_tmp_1));
    }
    if (_cursorIndexOfLocalConnection != -1) {
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfLocalConnection);
      _item.setLocalConnection(__connectionConverter.to(_tmp_2));
    }
    if (_cursorIndexOfLocalNetwork != -1) {
      final String _tmp_3;
      _tmp_3 = cursor.getString(_cursorIndexOfLocalNetwork);
      _item.setLocalNetwork(__networkStatConverter.to(_tmp_3));
    }
    if (_cursorIndexOfLocalUpload != -1) {
      final Long _tmp_4;
      if (cursor.isNull(_cursorIndexOfLocalUpload)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getLong(_cursorIndexOfLocalUpload);
      }
      _item.setLocalUpload(__dataConsumptionConverter.to(_tmp_4));
    }
    if (_cursorIndexOfLocalDownload != -1) {
      final Long _tmp_5;
      if (cursor.isNull(_cursorIndexOfLocalDownload)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getLong(_cursorIndexOfLocalDownload);
      }
      _item.setLocalDownload(__dataConsumptionConverter.to(_tmp_5));
    }
    if (_cursorIndexOfLocalId != -1) {
      // Read with getInt and no null check, so a NULL _id comes back as 0.
      _item.setLocalId(cursor.getInt(_cursorIndexOfLocalId));
    }
    if (_cursorIndexOfLocalDateReadable != -1) {
      // The readable date strings are copied as is, with no converter between the column and the
      // field.
      _item.setLocalDateReadable(cursor.getString(_cursorIndexOfLocalDateReadable));
    }
    if (_cursorIndexOfLocalDate != -1) {
      final Long _tmp_6;
      if (cursor.isNull(_cursorIndexOfLocalDate)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getLong(_cursorIndexOfLocalDate);
      }
      _item.setLocalDate(__weplanDateConverter.to(_tmp_6));
    }
    if (_cursorIndexOfLocalCreationDateReadable != -1) {
      _item.setLocalCreationDateReadable(cursor.getString(_cursorIndexOfLocalCreationDateReadable));
    }
    if (_cursorIndexOfLocalUpdateDateReadable != -1) {
      _item.setLocalUpdateDateReadable(cursor.getString(_cursorIndexOfLocalUpdateDateReadable));
    }
    if (_cursorIndexOfLocalCreationDate != -1) {
      final Long _tmp_7;
      if (cursor.isNull(_cursorIndexOfLocalCreationDate)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getLong(_cursorIndexOfLocalCreationDate);
      }
      _item.setLocalCreationDate(__weplanDateConverter.to(_tmp_7));
    }
    if (_cursorIndexOfLocalUpdateDate != -1) {
      final Long _tmp_8;
      if (cursor.isNull(_cursorIndexOfLocalUpdateDate)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getLong(_cursorIndexOfLocalUpdateDate);
      }
      _item.setLocalUpdateDate(__weplanDateConverter.to(_tmp_8));
    }
    if (_cursorIndexOfLocalUpdateCount != -1) {
      // Like the id, the update count has no null check, so NULL reads as 0.
      _item.setLocalUpdateCount(cursor.getInt(_cursorIndexOfLocalUpdateCount));
    }
    return _item;
  }
}
