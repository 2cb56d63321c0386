/*
 * Maps NetworkCellStatsEntity objects to rows of the network_cell table and back, over one
 * RoomDatabase. The constructor builds three statement adapters: one inserts a row, one deletes by
 * _id, and one rewrites a whole row by _id. All three share one set of converter instances that
 * turn entity fields into strings or longs before binding. Each write method wraps one adapter
 * call in a transaction, so a failing statement rolls back. getByDateInterval binds its converted
 * bounds, walks the cursor, and rebuilds each row with the private cursor reader, which uses the
 * same column-to-field mapping as the binders.
 */
package com.zalrobex.sdk.stats.repository.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.zalrobex.sdk.stats.repository.database.converter.CallStatusStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.CellStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.CellTypeStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.ConnectionConverter;
import com.zalrobex.sdk.stats.repository.database.converter.JsonModelConverter;
import com.zalrobex.sdk.stats.repository.database.converter.NetworkStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.TimeDurationConverter;
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter;
import com.zalrobex.sdk.stats.repository.database.entity.NetworkCellStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.ArrayList;
import java.util.List;

public final class NetworkCellDao_Impl implements NetworkCellDao {
  /**
   * Every adapter and query runs against this database, and the transactions begun by the write
   * methods are opened on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NetworkCellStatsEntity> __insertionAdapterOfNetworkCellStatsEntity;

  /**
   * Each converter is a single instance reused by the insert binder, the update binder and the
   * cursor reader, so a field is always encoded on write and decoded on read by the same object.
   */
  private final CellTypeStatConverter __cellTypeStatConverter = new CellTypeStatConverter();

  private final CellStatConverter __cellStatConverter = new CellStatConverter();

  private final NetworkStatConverter __networkStatConverter = new NetworkStatConverter();

  private final ConnectionConverter __connectionConverter = new ConnectionConverter();

  private final JsonModelConverter.LocationStatJson __locationStatJson = new JsonModelConverter.LocationStatJson();

  private final TimeDurationConverter __timeDurationConverter = new TimeDurationConverter();

  private final CallStatusStatConverter __callStatusStatConverter = new CallStatusStatConverter();

  /**
   * This one converter serves the timestamp, creation_timestamp and update_timestamp columns and
   * both bounds of getByDateInterval, so stored dates and query bounds share one numeric encoding
   * and the range compare is like with like.
   */
  private final WeplanDateConverter __weplanDateConverter = new WeplanDateConverter();

  /**
   * Delete and update reuse the same adapter type, differing only in their SQL and in how many
   * parameters bind fills.
   */
  private final EntityDeletionOrUpdateAdapter<NetworkCellStatsEntity> __deletionAdapterOfNetworkCellStatsEntity;

  private final EntityDeletionOrUpdateAdapter<NetworkCellStatsEntity> __updateAdapterOfNetworkCellStatsEntity;

  /**
   * The three adapters are created once per DAO, and each createQuery string must stay aligned
   * parameter for parameter with its bind method.
   */
  public NetworkCellDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkCellStatsEntity = new EntityInsertionAdapter<NetworkCellStatsEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind positions 1 to 17 below, so adding or moving a column
        // means changing both in step. OR ABORT makes a constraint conflict, such as an existing
        // _id, fail the statement with an exception instead of replacing the row. nullif(?, 0)
        // sends NULL rather than 0 for the id, so an entity whose id is 0 does not write 0 into
        // _id.
        return "INSERT OR ABORT INTO `network_cell` (`cellId`,`cellType`,`cell`,`network`,`connection`,`location`,`duration`,`call_status`,`hint`,`_id`,`date`,`timestamp`,`creation_date`,`update_date`,`creation_timestamp`,`update_timestamp`,`update_count`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkCellStatsEntity value) {
        stmt.bindLong(1, value.getLocalCellId());
        final String _tmp;
        _tmp = __cellTypeStatConverter.from(value.getLocalCellType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __cellStatConverter.from(value.getLocalCell());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __networkStatConverter.from(value.getLocalNetwork());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __connectionConverter.from(value.getLocalConnection());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __locationStatJson.from(value.getLocalLocation());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = __timeDurationConverter.from(value.getLocalDuration());
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __callStatusStatConverter.from(value.getLocalCallStatus());
        if (_tmp_6 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_6);
        }
        // The hint and the three readable date strings are bound as they are, with no converter in
        // between.
        if (value.getLocalHint() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalHint());
        }
        // Position 10 matches _id in the column list and passes through nullif: an id of 0 is
        // stored as NULL, while an id of 42 is stored as 42.
        stmt.bindLong(10, value.getLocalId());
        // The readable date string goes to the date column, while the converted date object goes
        // to timestamp at position 12, so column names do not follow the getter names.
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocalDateReadable());
        }
        final Long _tmp_7;
        _tmp_7 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_7);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_8;
        _tmp_8 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_8 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_8);
        }
        final Long _tmp_9;
        _tmp_9 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_9 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_9);
        }
        stmt.bindLong(17, value.getLocalUpdateCount());
      }
    };
    this.__deletionAdapterOfNetworkCellStatsEntity = new EntityDeletionOrUpdateAdapter<NetworkCellStatsEntity>(__db) {
      @Override
      public String createQuery() {
        // Only _id is matched, so every other field of the passed entity is ignored, and an entity
        // with no matching row deletes nothing.
        return "DELETE FROM `network_cell` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkCellStatsEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfNetworkCellStatsEntity = new EntityDeletionOrUpdateAdapter<NetworkCellStatsEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column, _id included, is rewritten from the entity, and the WHERE parameter
        // carries the same id, so the row keeps its key. OR ABORT turns a constraint conflict into
        // an exception, and an id with no matching row updates zero rows.
        return "UPDATE OR ABORT `network_cell` SET `cellId` = ?,`cellType` = ?,`cell` = ?,`network` = ?,`connection` = ?,`location` = ?,`duration` = ?,`call_status` = ?,`hint` = ?,`_id` = ?,`date` = ?,`timestamp` = ?,`creation_date` = ?,`update_date` = ?,`creation_timestamp` = ?,`update_timestamp` = ?,`update_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkCellStatsEntity value) {
        stmt.bindLong(1, value.getLocalCellId());
        final String _tmp;
        _tmp = __cellTypeStatConverter.from(value.getLocalCellType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __cellStatConverter.from(value.getLocalCell());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __networkStatConverter.from(value.getLocalNetwork());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __connectionConverter.from(value.getLocalConnection());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __locationStatJson.from(value.getLocalLocation());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = __timeDurationConverter.from(value.getLocalDuration());
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __callStatusStatConverter.from(value.getLocalCallStatus());
        if (_tmp_6 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_6);
        }
        if (value.getLocalHint() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalHint());
        }
        stmt.bindLong(10, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocalDateReadable());
        }
        final Long _tmp_7;
        _tmp_7 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_7);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_8;
        _tmp_8 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_8 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_8);
        }
        final Long _tmp_9;
        _tmp_9 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_9 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_9);
        }
        stmt.bindLong(17, value.getLocalUpdateCount());
        // The 18th parameter feeds the WHERE clause. For example, an entity with id 7 updates the
        // row whose _id is 7, and sets _id to 7 again.
        stmt.bindLong(18, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final NetworkCellStatsEntity stats) {
    // This check rejects a call made inside a suspending transaction of this database.
    // setTransactionSuccessful is reached only if insert returns normally, so on an exception the
    // endTransaction in finally rolls back and the exception still reaches the caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNetworkCellStatsEntity.insert(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NetworkCellStatsEntity stats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here, so callers cannot tell
      // whether any row matched.
      __deletionAdapterOfNetworkCellStatsEntity.handle(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NetworkCellStatsEntity stats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The updated-row count from handle is discarded, so an entity whose id matches no row fails
      // silently.
      __updateAdapterOfNetworkCellStatsEntity.handle(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NetworkCellStatsEntity> getByDateInterval(final WeplanDate startDate,
      final WeplanDate endDate) {
    // BETWEEN includes both ends. With bounds converted to 1000 and 2000, rows with timestamp
    // 1000, 1500 and 2000 are returned, and a start above the end returns nothing. A null bound is
    // bound as NULL, and a comparison with NULL is never true, so the list comes back empty.
    final String _sql = "SELECT * FROM network_cell WHERE timestamp BETWEEN ? AND ?";
    // acquire hands out a pooled query object sized for two arguments, and the release in finally
    // returns it to the pool, so it must not be used once the method has returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __weplanDateConverter.from(startDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __weplanDateConverter.from(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // The assertion runs after binding but before the cursor is opened, so a misplaced call fails
    // before any row is read.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it, and null means no cancellation signal. The
    // finally block closes the cursor even if reading a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count up front, and an empty range yields an empty list
      // rather than null.
      final List<NetworkCellStatsEntity> _result = new ArrayList<NetworkCellStatsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NetworkCellStatsEntity _item;
        _item = __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityNetworkCellStatsEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds one entity per row, starting from the no-argument constructor. Column indexes are
   * looked up by name on every call, and any column the cursor lacks (index -1) is skipped,
   * leaving that field at its constructor default. This lets the reader work with cursors that
   * carry only some of the columns.
   */
  private NetworkCellStatsEntity __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityNetworkCellStatsEntity(
      Cursor cursor) {
    final int _cursorIndexOfLocalCellId = cursor.getColumnIndex("cellId");
    final int _cursorIndexOfLocalCellType = cursor.getColumnIndex("cellType");
    final int _cursorIndexOfLocalCell = cursor.getColumnIndex("cell");
    final int _cursorIndexOfLocalNetwork = cursor.getColumnIndex("network");
    final int _cursorIndexOfLocalConnection = cursor.getColumnIndex("connection");
    final int _cursorIndexOfLocalLocation = cursor.getColumnIndex("location");
    final int _cursorIndexOfLocalDuration = cursor.getColumnIndex("duration");
    final int _cursorIndexOfLocalCallStatus = cursor.getColumnIndex("call_status");
    final int _cursorIndexOfLocalHint = cursor.getColumnIndex("hint");
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfLocalDateReadable = cursor.getColumnIndex("date");
    final int _cursorIndexOfLocalDate = cursor.getColumnIndex("timestamp");
    final int _cursorIndexOfLocalCreationDateReadable = cursor.getColumnIndex("creation_date");
    final int _cursorIndexOfLocalUpdateDateReadable = cursor.getColumnIndex("update_date");
    final int _cursorIndexOfLocalCreationDate = cursor.getColumnIndex("creation_timestamp");
    final int _cursorIndexOfLocalUpdateDate = cursor.getColumnIndex("update_timestamp");
    final int _cursorIndexOfLocalUpdateCount = cursor.getColumnIndex("update_count");
    final NetworkCellStatsEntity _entity = new NetworkCellStatsEntity();
    final long _tmpLocalCellId;
    if (_cursorIndexOfLocalCellId != -1) {
      _tmpLocalCellId = cursor.getLong(_cursorIndexOfLocalCellId);
      _entity.setLocalCellId(_tmpLocalCellId);
    }
    if (_cursorIndexOfLocalCellType != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfLocalCellType);
      // The raw text is handed to the same converter instance the binders used, and whatever its
      // to method returns is set on the entity.
      _entity.setLocalCellType(__cellTypeStatConverter.to(_tmp));
    }
    if (_cursorIndexOfLocalCell != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(_cursorIndexOfLocalCell);
      _entity.setLocalCell(__cellStatConverter.to(_tmp_1));
    }
    if (_cursorIndexOfLocalNetwork != -1) {
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfLocalNetwork);
      _entity.setLocalNetwork(__networkStatConverter.to(_tmp_2));
    }
    if (_cursorIndexOfLocalConnection != -1) {
      final String _tmp_3;
      _tmp_3 = cursor.getString(_cursorIndexOfLocalConnection);
      _entity.setLocalConnection(__connectionConverter.to(_tmp_3));
    }
    if (_cursorIndexOfLocalLocation != -1) {
      final String _tmp_4;
      _tmp_4 = cursor.getString(_cursorIndexOfLocalLocation);
      _entity.setLocalLocation(__locationStatJson.to(_tmp_4));
    }
    if (_cursorIndexOfLocalDuration != -1) {
      final Long _tmp_5;
      // Duration and the three timestamp columns are checked with isNull before reading, so a
      // stored NULL reaches the converter as null instead of being read as a number.
      if (cursor.isNull(_cursorIndexOfLocalDuration)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getLong(_cursorIndexOfLocalDuration);
      }
      _entity.setLocalDuration(__timeDurationConverter.to(_tmp_5));
    }
    if (_cursorIndexOfLocalCallStatus != -1) {
      final String _tmp_6;
      _tmp_6 = cursor.getString(_cursorIndexOfLocalCallStatus);
      _entity.setLocalCallStatus(__callStatusStatConverter.to(_tmp_6));
    }
    if (_cursorIndexOfLocalHint != -1) {
      final String _tmpLocalHint;
      _tmpLocalHint = cursor.getString(_cursorIndexOfLocalHint);
      _entity.setLocalHint(_tmpLocalHint);
    }
    if (_cursorIndexOfLocalId != -1) {
      final int _tmpLocalId;
      // The id is read back with getInt and set on the entity, and it is what a later update or
      // delete of this entity binds to find the row.
      _tmpLocalId = cursor.getInt(_cursorIndexOfLocalId);
      _entity.setLocalId(_tmpLocalId);
    }
    final String _tmpLocalDateReadable;
    if (_cursorIndexOfLocalDateReadable != -1) {
      // The date column only fills the readable string. The timestamp column, read next, is what
      // converts back into the date field and what getByDateInterval filters on.
      _tmpLocalDateReadable = cursor.getString(_cursorIndexOfLocalDateReadable);
      _entity.setLocalDateReadable(_tmpLocalDateReadable);
    }
    if (_cursorIndexOfLocalDate != -1) {
      final Long _tmp_7;
      if (cursor.isNull(_cursorIndexOfLocalDate)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getLong(_cursorIndexOfLocalDate);
      }
      _entity.setLocalDate(__weplanDateConverter.to(_tmp_7));
    }
    final String _tmpLocalCreationDateReadable;
    if (_cursorIndexOfLocalCreationDateReadable != -1) {
      _tmpLocalCreationDateReadable = cursor.getString(_cursorIndexOfLocalCreationDateReadable);
      _entity.setLocalCreationDateReadable(_tmpLocalCreationDateReadable);
    }
    final String _tmpLocalUpdateDateReadable;
    if (_cursorIndexOfLocalUpdateDateReadable != -1) {
      _tmpLocalUpdateDateReadable = cursor.getString(_cursorIndexOfLocalUpdateDateReadable);
      _entity.setLocalUpdateDateReadable(_tmpLocalUpdateDateReadable);
    }
    if (_cursorIndexOfLocalCreationDate != -1) {
      final Long _tmp_8;
      if (cursor.isNull(_cursorIndexOfLocalCreationDate)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getLong(_cursorIndexOfLocalCreationDate);
      }
      _entity.setLocalCreationDate(__weplanDateConverter.to(_tmp_8));
    }
    if (_cursorIndexOfLocalUpdateDate != -1) {
      final Long _tmp_9;
      if (cursor.isNull(_cursorIndexOfLocalUpdateDate)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = cursor.getLong(_cursorIndexOfLocalUpdateDate);
      }
      _entity.setLocalUpdateDate(__weplanDateConverter.to(_tmp_9));
    }
    if (_cursorIndexOfLocalUpdateCount != -1) {
      final int _tmpLocalUpdateCount;
      // The update count is read back as stored. Nothing in this DAO increments it, so it reflects
      // whatever value the entity held when last written.
      _tmpLocalUpdateCount = cursor.getInt(_cursorIndexOfLocalUpdateCount);
      _entity.setLocalUpdateCount(_tmpLocalUpdateCount);
    }
    return _entity;
  }
}
