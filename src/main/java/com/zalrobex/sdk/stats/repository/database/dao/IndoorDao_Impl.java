/*
 * Stores and reads IndoorStatEntity records in the SQLite table `indoor` through a RoomDatabase.
 * The constructor builds three statement adapters once: an insert, a delete keyed on `_id` and an
 * update keyed on `_id`. Insert, delete and update each run their adapter inside a transaction of
 * their own. Composite fields such as connection, coverage, screen, mobility, location and ringer
 * mode become text through converter instances held in fields, and dates become longs;
 * getByDateInterval uses the same instances to turn cursor rows back into entities. The column
 * names in the SQL, the bind positions and the cursor lookups must stay in step with one another.
 */
package com.zalrobex.sdk.stats.repository.database.dao;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrobex.sdk.stats.repository.database.converter.ConnectionConverter;
import com.zalrobex.sdk.stats.repository.database.converter.CoverageStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.JsonModelConverter;
import com.zalrobex.sdk.stats.repository.database.converter.MobilityStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.RingerModeStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.ScreenStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter;
import com.zalrobex.sdk.stats.repository.database.entity.IndoorStatEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IndoorDao_Impl implements IndoorDao {
  // Every statement and transaction in this class goes through this database; the caller supplies
  // it and this class never closes it.
  private final RoomDatabase __db;

  // Writes a full row for a new entity, with bind positions that follow the INSERT column list one
  // for one.
  private final EntityInsertionAdapter<IndoorStatEntity> __insertionAdapterOfIndoorStatEntity;

  // Removes the row whose `_id` matches the entity's id; no other field of the entity is read.
  private final EntityDeletionOrUpdateAdapter<IndoorStatEntity> __deletionAdapterOfIndoorStatEntity;

  // Overwrites every column of the row whose `_id` matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<IndoorStatEntity> __updateAdapterOfIndoorStatEntity;

  // The write adapters and the cursor reader share these converter fields, so a value written with
  // a converter's from() is read back with to() on the same instance.
  private final ConnectionConverter __connectionConverter = new ConnectionConverter();

  private final CoverageStatConverter __coverageStatConverter = new CoverageStatConverter();

  private final ScreenStatConverter __screenStatConverter = new ScreenStatConverter();

  private final MobilityStatConverter __mobilityStatConverter = new MobilityStatConverter();

  private final JsonModelConverter.LocationStatJson __locationStatJson = new JsonModelConverter.LocationStatJson();

  private final RingerModeStatConverter __ringerModeStatConverter = new RingerModeStatConverter();

  private final WeplanDateConverter __weplanDateConverter = new WeplanDateConverter();

  // Field initialisers run before this body, so the converters the adapters capture already exist
  // when the adapters are created.
  public IndoorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIndoorStatEntity = new EntityInsertionAdapter<IndoorStatEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate `_id`, fail the statement
        // instead of replacing the row. nullif(?, 0) turns an id of 0 into NULL, so an entity
        // whose id is still 0 is inserted without an explicit key, while any other id is written
        // as given.
        return "INSERT OR ABORT INTO `indoor` (`connection`,`coverage`,`screen`,`mobility`,`location`,`wifi_available`,`cell_available`,`ringer_mode`,`_id`,`date`,`timestamp`,`creation_date`,`update_date`,`creation_timestamp`,`update_timestamp`,`update_count`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IndoorStatEntity value) {
        final String _tmp;
        _tmp = __connectionConverter.from(value.getLocalConnection());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __coverageStatConverter.from(value.getLocalCoverage());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __screenStatConverter.from(value.getLocalScreenStat());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __mobilityStatConverter.from(value.getLocalMobility());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __locationStatJson.from(value.getLocalLocation());
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
        // Booleans are stored as the integers 1 and 0; the reader turns them back with a non-zero
        // test.
        final int _tmp_5;
        _tmp_5 = value.getLocalWifiAvailable() ? 1 : 0;
        stmt.bindLong(6, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getLocalCellAvailable() ? 1 : 0;
        stmt.bindLong(7, _tmp_6);
        final String _tmp_7;
        _tmp_7 = __ringerModeStatConverter.from(value.getLocalRingerMode());
        if (_tmp_7 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_7);
        }
        // This value feeds nullif(?, 0): an id of 0 becomes NULL, and an id of 42 is stored as 42.
        stmt.bindLong(9, value.getLocalId());
        // Each date is written twice: as the readable string the entity already holds (date,
        // creation_date, update_date) and as a long from the date converter (timestamp,
        // creation_timestamp, update_timestamp).
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLocalDateReadable());
        }

        // The timestamp column comes from getLocalDate, and it is the column that
        // getByDateInterval filters on.
        final Long _tmp_8;
        _tmp_8 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_8 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_8);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLocalUpdateDateReadable());
        }

        final Long _tmp_9;
        _tmp_9 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_9 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_9);
        }

        final Long _tmp_10;
        _tmp_10 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_10 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_10);
        }
        // update_count is written exactly as the entity holds it; nothing here increments it.
        stmt.bindLong(16, value.getLocalUpdateCount());
      }
    };
    this.__deletionAdapterOfIndoorStatEntity = new EntityDeletionOrUpdateAdapter<IndoorStatEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound. If no row has that id, the statement changes nothing and
        // raises no error.
        return "DELETE FROM `indoor` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IndoorStatEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfIndoorStatEntity = new EntityDeletionOrUpdateAdapter<IndoorStatEntity>(__db) {
      @Override
      public String createQuery() {
        // Position 9 sets `_id` to the entity's id and position 17 selects the row by that same
        // id, so this statement never moves a row to another key. There is no nullif here, so an
        // id of 0 targets only a row whose key really is 0.
        return "UPDATE OR ABORT `indoor` SET `connection` = ?,`coverage` = ?,`screen` = ?,`mobility` = ?,`location` = ?,`wifi_available` = ?,`cell_available` = ?,`ringer_mode` = ?,`_id` = ?,`date` = ?,`timestamp` = ?,`creation_date` = ?,`update_date` = ?,`creation_timestamp` = ?,`update_timestamp` = ?,`update_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IndoorStatEntity value) {
        final String _tmp;
        _tmp = __connectionConverter.from(value.getLocalConnection());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __coverageStatConverter.from(value.getLocalCoverage());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __screenStatConverter.from(value.getLocalScreenStat());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __mobilityStatConverter.from(value.getLocalMobility());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __locationStatJson.from(value.getLocalLocation());
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.getLocalWifiAvailable() ? 1 : 0;
        stmt.bindLong(6, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getLocalCellAvailable() ? 1 : 0;
        stmt.bindLong(7, _tmp_6);
        final String _tmp_7;
        _tmp_7 = __ringerModeStatConverter.from(value.getLocalRingerMode());
        if (_tmp_7 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_7);
        }
        stmt.bindLong(9, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLocalDateReadable());
        }

        final Long _tmp_8;
        _tmp_8 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_8 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_8);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLocalUpdateDateReadable());
        }

        final Long _tmp_9;
        _tmp_9 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_9 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_9);
        }

        final Long _tmp_10;
        _tmp_10 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_10 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_10);
        }
        stmt.bindLong(16, value.getLocalUpdateCount());
        // Binds the WHERE clause's id. Without it the placeholder stays unbound, so the statement
        // does not select the entity's row.
        stmt.bindLong(17, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(IndoorStatEntity IndoorStat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIndoorStatEntity.insert(IndoorStat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(IndoorStatEntity IndoorStat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfIndoorStatEntity.handle(IndoorStat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(IndoorStatEntity IndoorStat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfIndoorStatEntity.handle(IndoorStat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IndoorStatEntity> getByDateInterval(WeplanDate start, WeplanDate end) {
    // The second argument declares two placeholders; this must match the number of ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM indoor WHERE timestamp BETWEEN ? AND ?",
        2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __weplanDateConverter.from(start);
    // A null date binds NULL, and a comparison with a NULL bound is never true, so a null start or
    // end yields an empty list.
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
    // The read is not wrapped in a transaction, but it is subject to the same check for suspending
    // transactions.
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the cursor's row count. An empty range gives an empty list, never
      // null.
      final List<IndoorStatEntity> _result = new ArrayList<IndoorStatEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so every row is visited exactly once.
      while(_cursor.moveToNext()) {
        final IndoorStatEntity _item;
        _item = __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityIndoorStatEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released even when mapping a row throws. The
      // statement must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one entity from the cursor's current row and does not move the cursor. Each column is
  // found by name, and getColumnIndex returns -1 for a column absent from the result. Fields whose
  // column is absent keep the values given by the no-argument IndoorStatEntity constructor.
  private IndoorStatEntity __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityIndoorStatEntity(
      Cursor cursor) {
    final int _cursorIndexOfLocalConnection = cursor.getColumnIndex("connection");
    final int _cursorIndexOfLocalCoverage = cursor.getColumnIndex("coverage");
    final int _cursorIndexOfLocalScreenStat = cursor.getColumnIndex("screen");
    final int _cursorIndexOfLocalMobility = cursor.getColumnIndex("mobility");
    final int _cursorIndexOfLocalLocation = cursor.getColumnIndex("location");
    final int _cursorIndexOfLocalWifiAvailable = cursor.getColumnIndex("wifi_available");
    final int _cursorIndexOfLocalCellAvailable = cursor.getColumnIndex("cell_available");
    final int _cursorIndexOfLocalRingerMode = cursor.getColumnIndex("ringer_mode");
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfLocalDateReadable = cursor.getColumnIndex("date");
    final int _cursorIndexOfLocalDate = cursor.getColumnIndex("timestamp");
    final int _cursorIndexOfLocalCreationDateReadable = cursor.getColumnIndex("creation_date");
    final int _cursorIndexOfLocalUpdateDateReadable = cursor.getColumnIndex("update_date");
    final int _cursorIndexOfLocalCreationDate = cursor.getColumnIndex("creation_timestamp");
    final int _cursorIndexOfLocalUpdateDate = cursor.getColumnIndex("update_timestamp");
    final int _cursorIndexOfLocalUpdateCount = cursor.getColumnIndex("update_count");
    final IndoorStatEntity _item = new IndoorStatEntity();
    final String _tmpLocalConnection;
    // Text columns are read with getString and passed, as they come, to the converter's to(), the
    // inverse of the from() used when writing.
    if (_cursorIndexOfLocalConnection != -1) {
      _tmpLocalConnection = cursor.getString(_cursorIndexOfLocalConnection);
      _item.setLocalConnection(__connectionConverter.to(_tmpLocalConnection));
    }
    final String _tmpLocalCoverage;
    if (_cursorIndexOfLocalCoverage != -1) {
      _tmpLocalCoverage = cursor.getString(_cursorIndexOfLocalCoverage);
      _item.setLocalCoverage(__coverageStatConverter.to(_tmpLocalCoverage));
    }
    final String _tmpLocalScreenStat;
    if (_cursorIndexOfLocalScreenStat != -1) {
      _tmpLocalScreenStat = cursor.getString(_cursorIndexOfLocalScreenStat);
      _item.setLocalScreenStat(__screenStatConverter.to(_tmpLocalScreenStat));
    }
    final String _tmpLocalMobility;
    if (_cursorIndexOfLocalMobility != -1) {
      _tmpLocalMobility = cursor.getString(_cursorIndexOfLocalMobility);
      _item.setLocalMobility(__mobilityStatConverter.to(_tmpLocalMobility));
    }
    final String _tmpLocalLocation;
    if (_cursorIndexOfLocalLocation != -1) {
      _tmpLocalLocation = cursor.getString(_cursorIndexOfLocalLocation);
      _item.setLocalLocation(__locationStatJson.to(_tmpLocalLocation));
    }
    final boolean _tmpLocalWifiAvailable;
    // The stored integer becomes a boolean with a non-zero test: 0 reads as false, and 1 or any
    // other integer reads as true.
    if (_cursorIndexOfLocalWifiAvailable != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfLocalWifiAvailable);
      _tmpLocalWifiAvailable = _tmp != 0;
      _item.setLocalWifiAvailable(_tmpLocalWifiAvailable);
    }
    final boolean _tmpLocalCellAvailable;
    if (_cursorIndexOfLocalCellAvailable != -1) {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfLocalCellAvailable);
      _tmpLocalCellAvailable = _tmp_1 != 0;
      _item.setLocalCellAvailable(_tmpLocalCellAvailable);
    }
    final String _tmpLocalRingerMode;
    if (_cursorIndexOfLocalRingerMode != -1) {
      _tmpLocalRingerMode = cursor.getString(_cursorIndexOfLocalRingerMode);
      _item.setLocalRingerMode(__ringerModeStatConverter.to(_tmpLocalRingerMode));
    }
    final int _tmpLocalId;
    if (_cursorIndexOfLocalId != -1) {
      _tmpLocalId = cursor.getInt(_cursorIndexOfLocalId);
      _item.setLocalId(_tmpLocalId);
    }
    final String _tmpLocalDateReadable;
    if (_cursorIndexOfLocalDateReadable != -1) {
      _tmpLocalDateReadable = cursor.getString(_cursorIndexOfLocalDateReadable);
      _item.setLocalDateReadable(_tmpLocalDateReadable);
    }
    final Long _tmpLocalDate;
    // The code tests isNull first because getLong returns a primitive that cannot be null. A NULL
    // column therefore reaches the date converter as null instead of being read as a number.
    if (_cursorIndexOfLocalDate != -1) {
      if (cursor.isNull(_cursorIndexOfLocalDate)) {
        _tmpLocalDate = null;
      } else {
        _tmpLocalDate = cursor.getLong(_cursorIndexOfLocalDate);
      }
      _item.setLocalDate(__weplanDateConverter.to(_tmpLocalDate));
    }
    final String _tmpLocalCreationDateReadable;
    if (_cursorIndexOfLocalCreationDateReadable != -1) {
      _tmpLocalCreationDateReadable = cursor.getString(_cursorIndexOfLocalCreationDateReadable);
      _item.setLocalCreationDateReadable(_tmpLocalCreationDateReadable);
    }
    final String _tmpLocalUpdateDateReadable;
    if (_cursorIndexOfLocalUpdateDateReadable != -1) {
      _tmpLocalUpdateDateReadable = cursor.getString(_cursorIndexOfLocalUpdateDateReadable);
      _item.setLocalUpdateDateReadable(_tmpLocalUpdateDateReadable);
    }
    final Long _tmpLocalCreationDate;
    // The creation timestamp follows the same null handling as the main timestamp.
    if (_cursorIndexOfLocalCreationDate != -1) {
      if (cursor.isNull(_cursorIndexOfLocalCreationDate)) {
        _tmpLocalCreationDate = null;
      } else {
        _tmpLocalCreationDate = cursor.getLong(_cursorIndexOfLocalCreationDate);
      }
      _item.setLocalCreationDate(__weplanDateConverter.to(_tmpLocalCreationDate));
    }
    final Long _tmpLocalUpdateDate;
    // The update timestamp follows the same null handling as the main timestamp.
    if (_cursorIndexOfLocalUpdateDate != -1) {
      if (cursor.isNull(_cursorIndexOfLocalUpdateDate)) {
        _tmpLocalUpdateDate = null;
      } else {
        _tmpLocalUpdateDate = cursor.getLong(_cursorIndexOfLocalUpdateDate);
      }
      _item.setLocalUpdateDate(__weplanDateConverter.to(_tmpLocalUpdateDate));
    }
    final int _tmpLocalUpdateCount;
    // update_count is copied as stored, with no check on its value.
    if (_cursorIndexOfLocalUpdateCount != -1) {
      _tmpLocalUpdateCount = cursor.getInt(_cursorIndexOfLocalUpdateCount);
      _item.setLocalUpdateCount(_tmpLocalUpdateCount);
    }
    return _item;
  }
}
