package com.zalrobex.sdk.stats.repository.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrobex.sdk.stats.repository.database.converter.CallStatusStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.CellStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.JsonModelConverter;
import com.zalrobex.sdk.stats.repository.database.converter.MobilityStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.ScreenStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter;
import com.zalrobex.sdk.stats.repository.database.entity.LocationCellStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps LocationCellStatsEntity to the location_cell table. Location, service state and SIM
 * connection are stored as JSON, the cell through CellStatConverter. Every method runs
 * synchronously on the calling thread.
 */
public final class LocationCellDao_Impl implements LocationCellDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocationCellStatsEntity> __insertionAdapterOfLocationCellStatsEntity;

  private final EntityDeletionOrUpdateAdapter<LocationCellStatsEntity> __deletionAdapterOfLocationCellStatsEntity;

  private final EntityDeletionOrUpdateAdapter<LocationCellStatsEntity> __updateAdapterOfLocationCellStatsEntity;

  private final JsonModelConverter.LocationStatJson __locationStatJson = new JsonModelConverter.LocationStatJson();

  private final CellStatConverter __cellStatConverter = new CellStatConverter();

  private final ScreenStatConverter __screenStatConverter = new ScreenStatConverter();

  private final MobilityStatConverter __mobilityStatConverter = new MobilityStatConverter();

  private final CallStatusStatConverter __callStatusStatConverter = new CallStatusStatConverter();

  private final JsonModelConverter.ServiceStateStatJson __serviceStateStatJson = new JsonModelConverter.ServiceStateStatJson();

  private final JsonModelConverter.SimConnectionStatJson __simConnectionStatJson = new JsonModelConverter.SimConnectionStatJson();

  private final WeplanDateConverter __weplanDateConverter = new WeplanDateConverter();

  public LocationCellDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationCellStatsEntity = new EntityInsertionAdapter<LocationCellStatsEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new rowid.
        return "INSERT OR ABORT INTO `location_cell` (`location`,`cell`,`screen`,`mobility`,`call`,`service_state`,`sim_connection`,`_id`,`date`,`timestamp`,`creation_date`,`update_date`,`creation_timestamp`,`update_timestamp`,`update_count`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationCellStatsEntity value) {
        final String _tmp = __locationStatJson.from(value.getLocalLocation());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = __cellStatConverter.from(value.getLocalCell());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2 = __screenStatConverter.from(value.getLocalScreen());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3 = __mobilityStatConverter.from(value.getLocalMobility());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final String _tmp_4 = __callStatusStatConverter.from(value.getLocalCallStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
        final String _tmp_5 = __serviceStateStatJson.from(value.getLocalServiceState());
        if (_tmp_5 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_5);
        }
        final String _tmp_6 = __simConnectionStatJson.from(value.getLocalSimConnection());
        if (_tmp_6 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_6);
        }
        stmt.bindLong(8, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalDateReadable());
        }
        final Long _tmp_7 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_7 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_7);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_8 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_8);
        }
        final Long _tmp_9 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_9 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_9);
        }
        stmt.bindLong(15, value.getLocalUpdateCount());
      }
    };
    this.__deletionAdapterOfLocationCellStatsEntity = new EntityDeletionOrUpdateAdapter<LocationCellStatsEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `location_cell` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationCellStatsEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfLocationCellStatsEntity = new EntityDeletionOrUpdateAdapter<LocationCellStatsEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `location_cell` SET `location` = ?,`cell` = ?,`screen` = ?,`mobility` = ?,`call` = ?,`service_state` = ?,`sim_connection` = ?,`_id` = ?,`date` = ?,`timestamp` = ?,`creation_date` = ?,`update_date` = ?,`creation_timestamp` = ?,`update_timestamp` = ?,`update_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationCellStatsEntity value) {
        final String _tmp = __locationStatJson.from(value.getLocalLocation());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = __cellStatConverter.from(value.getLocalCell());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2 = __screenStatConverter.from(value.getLocalScreen());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3 = __mobilityStatConverter.from(value.getLocalMobility());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final String _tmp_4 = __callStatusStatConverter.from(value.getLocalCallStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
        final String _tmp_5 = __serviceStateStatJson.from(value.getLocalServiceState());
        if (_tmp_5 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_5);
        }
        final String _tmp_6 = __simConnectionStatJson.from(value.getLocalSimConnection());
        if (_tmp_6 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_6);
        }
        stmt.bindLong(8, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalDateReadable());
        }
        final Long _tmp_7 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_7 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_7);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_8 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_8);
        }
        final Long _tmp_9 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_9 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_9);
        }
        stmt.bindLong(15, value.getLocalUpdateCount());
        stmt.bindLong(16, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final LocationCellStatsEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationCellStatsEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LocationCellStatsEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocationCellStatsEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LocationCellStatsEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocationCellStatsEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocationCellStatsEntity> getByDateInterval(final WeplanDate start, final WeplanDate end) {
    final String _sql = "SELECT * FROM location_cell WHERE timestamp BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = __weplanDateConverter.from(start);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __weplanDateConverter.from(end);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LocationCellStatsEntity> _result = new ArrayList<LocationCellStatsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A column missing from the cursor leaves its field at the constructor default.
   */
  private LocationCellStatsEntity __entityCursorConverter(Cursor cursor) {
    final int _cursorIndexOfLocalLocation = cursor.getColumnIndex("location");
    final int _cursorIndexOfLocalCell = cursor.getColumnIndex("cell");
    final int _cursorIndexOfLocalScreen = cursor.getColumnIndex("screen");
    final int _cursorIndexOfLocalMobility = cursor.getColumnIndex("mobility");
    final int _cursorIndexOfLocalCallStatus = cursor.getColumnIndex("call");
    final int _cursorIndexOfLocalServiceState = cursor.getColumnIndex("service_state");
    final int _cursorIndexOfLocalSimConnection = cursor.getColumnIndex("sim_connection");
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfLocalDateReadable = cursor.getColumnIndex("date");
    final int _cursorIndexOfLocalDate = cursor.getColumnIndex("timestamp");
    final int _cursorIndexOfLocalCreationDateReadable = cursor.getColumnIndex("creation_date");
    final int _cursorIndexOfLocalUpdateDateReadable = cursor.getColumnIndex("update_date");
    final int _cursorIndexOfLocalCreationDate = cursor.getColumnIndex("creation_timestamp");
    final int _cursorIndexOfLocalUpdateDate = cursor.getColumnIndex("update_timestamp");
    final int _cursorIndexOfLocalUpdateCount = cursor.getColumnIndex("update_count");
    final LocationCellStatsEntity _entity = new LocationCellStatsEntity();
    if (_cursorIndexOfLocalLocation != -1) {
      final String _tmp = cursor.getString(_cursorIndexOfLocalLocation);
      _entity.setLocalLocation(__locationStatJson.to(_tmp));
    }
    if (_cursorIndexOfLocalCell != -1) {
      final String _tmp_1 = cursor.getString(_cursorIndexOfLocalCell);
      _entity.setLocalCell(__cellStatConverter.to(_tmp_1));
    }
    if (_cursorIndexOfLocalScreen != -1) {
      final String _tmp_2 = cursor.getString(_cursorIndexOfLocalScreen);
      _entity.setLocalScreen(__screenStatConverter.to(_tmp_2));
    }
    if (_cursorIndexOfLocalMobility != -1) {
      final String _tmp_3 = cursor.getString(_cursorIndexOfLocalMobility);
      _entity.setLocalMobility(__mobilityStatConverter.to(_tmp_3));
    }
    if (_cursorIndexOfLocalCallStatus != -1) {
      final String _tmp_4 = cursor.getString(_cursorIndexOfLocalCallStatus);
      _entity.setLocalCallStatus(__callStatusStatConverter.to(_tmp_4));
    }
    if (_cursorIndexOfLocalServiceState != -1) {
      final String _tmp_5 = cursor.getString(_cursorIndexOfLocalServiceState);
      _entity.setLocalServiceState(__serviceStateStatJson.to(_tmp_5));
    }
    if (_cursorIndexOfLocalSimConnection != -1) {
      final String _tmp_6 = cursor.getString(_cursorIndexOfLocalSimConnection);
      _entity.setLocalSimConnection(__simConnectionStatJson.to(_tmp_6));
    }
    if (_cursorIndexOfLocalId != -1) {
      _entity.setLocalId(cursor.getInt(_cursorIndexOfLocalId));
    }
    if (_cursorIndexOfLocalDateReadable != -1) {
      _entity.setLocalDateReadable(cursor.getString(_cursorIndexOfLocalDateReadable));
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
    if (_cursorIndexOfLocalCreationDateReadable != -1) {
      _entity.setLocalCreationDateReadable(cursor.getString(_cursorIndexOfLocalCreationDateReadable));
    }
    if (_cursorIndexOfLocalUpdateDateReadable != -1) {
      _entity.setLocalUpdateDateReadable(cursor.getString(_cursorIndexOfLocalUpdateDateReadable));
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
      _entity.setLocalUpdateCount(cursor.getInt(_cursorIndexOfLocalUpdateCount));
    }
    return _entity;
  }
}
