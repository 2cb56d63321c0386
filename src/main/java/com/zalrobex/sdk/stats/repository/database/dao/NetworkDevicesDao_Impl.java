/*
 * Implements NetworkDevicesDao over the Room database given to the constructor, storing
 * NetworkDevicesStatsEntity rows in the network_devices table. Insert, update and delete each use
 * an adapter built in the constructor. The adapter supplies the SQL and binds entity fields to
 * numbered placeholders, and each call runs in its own transaction. Reads run a timestamp-range
 * query and rebuild each row through a private cursor converter. Location and the three date
 * values pass through the two converter fields in both directions. The binders and the cursor
 * converter must therefore agree that date, creation_date and update_date hold the readable
 * strings, while timestamp, creation_timestamp and update_timestamp hold the converted longs.
 */
package com.zalrobex.sdk.stats.repository.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrobex.sdk.stats.repository.database.converter.JsonModelConverter;
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter;
import com.zalrobex.sdk.stats.repository.database.entity.NetworkDevicesStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.ArrayList;
import java.util.List;

public final class NetworkDevicesDao_Impl implements NetworkDevicesDao {
  private final RoomDatabase __db;

  /**
   * Binds all 13 columns of one entity for an INSERT. Only insert() uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNetworkDevicesStatsEntity;

  /**
   * Binds only the id, so a delete matches rows by _id alone and ignores every other field.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNetworkDevicesStatsEntity;

  /**
   * Binds the 13 column values plus the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNetworkDevicesStatsEntity;

  /**
   * Turns the location object into the string stored in the location column and back again. The
   * insert and update binders and the cursor converter all use this one instance.
   */
  private final JsonModelConverter.LocationStatJson __locationStatJson = new JsonModelConverter.LocationStatJson();

  /**
   * Converts each date object to the Long stored in the timestamp columns and back. The writes,
   * the cursor converter and the range query all use it.
   */
  private final WeplanDateConverter __weplanDateConverter = new WeplanDateConverter();

  public NetworkDevicesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkDevicesStatsEntity = new EntityInsertionAdapter<NetworkDevicesStatsEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 writes NULL to
        // _id instead of 0. OR ABORT makes a constraint violation throw and abort this statement.
        return "INSERT OR ABORT INTO `network_devices` (`ssid`,`bssid`,`ip`,`connected_devices_count`,`location`,`_id`,`date`,`timestamp`,`creation_date`,`update_date`,`creation_timestamp`,`update_timestamp`,`update_count`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkDevicesStatsEntity value) {
        // Each nullable string is checked first, so a null field is stored as SQL NULL through
        // bindNull rather than handed to bindString.
        if (value.getLocalSsid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalSsid());
        }
        if (value.getLocalBssid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalBssid());
        }
        if (value.getLocalIp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalIp());
        }
        // The device count, id and update count are ints widened to long. They are always bound
        // and are never NULL.
        stmt.bindLong(4, (long) value.getLocalConnectedDevicesCount());
        final String _tmp;
        // The converter's result may be null, and a null result is stored as NULL.
        _tmp = __locationStatJson.from(value.getLocalLocation());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, (long) value.getLocalId());
        // The readable date goes to the `date` column, and the converted date goes to `timestamp`
        // at placeholder 8. The cursor converter reads the two columns back into the same two
        // fields.
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalDateReadable());
        }
        final Long _tmp_1;
        // A null result from the converter is stored as NULL, not as 0.
        _tmp_1 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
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
        final Long _tmp_2;
        _tmp_2 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        stmt.bindLong(13, (long) value.getLocalUpdateCount());
      }
    };
    this.__deletionAdapterOfNetworkDevicesStatsEntity = new EntityDeletionOrUpdateAdapter<NetworkDevicesStatsEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `network_devices` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkDevicesStatsEntity value) {
        stmt.bindLong(1, (long) value.getLocalId());
      }
    };
    this.__updateAdapterOfNetworkDevicesStatsEntity = new EntityDeletionOrUpdateAdapter<NetworkDevicesStatsEntity>(__db) {
      @Override
      public String createQuery() {
        // The row's _id is set to the value it is matched on, so the row keeps its id. OR ABORT
        // throws on a constraint violation, which stops the whole update.
        return "UPDATE OR ABORT `network_devices` SET `ssid` = ?,`bssid` = ?,`ip` = ?,`connected_devices_count` = ?,`location` = ?,`_id` = ?,`date` = ?,`timestamp` = ?,`creation_date` = ?,`update_date` = ?,`creation_timestamp` = ?,`update_timestamp` = ?,`update_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkDevicesStatsEntity value) {
        if (value.getLocalSsid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalSsid());
        }
        if (value.getLocalBssid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalBssid());
        }
        if (value.getLocalIp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalIp());
        }
        stmt.bindLong(4, (long) value.getLocalConnectedDevicesCount());
        final String _tmp;
        _tmp = __locationStatJson.from(value.getLocalLocation());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // There is no nullif here, so an id of 0 is bound as 0.
        stmt.bindLong(6, (long) value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalDateReadable());
        }
        final Long _tmp_1;
        _tmp_1 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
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
        final Long _tmp_2;
        _tmp_2 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        stmt.bindLong(13, (long) value.getLocalUpdateCount());
        // Placeholder 14 feeds the WHERE clause. An entity with no matching row changes nothing
        // and raises no error.
        stmt.bindLong(14, (long) value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final NetworkDevicesStatsEntity value) {
    // Room rejects this blocking call when it is made inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction is marked successful only after the write returns. If the adapter throws,
    // the finally block ends the transaction without that mark, and it rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNetworkDevicesStatsEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NetworkDevicesStatsEntity value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() returns the number of rows deleted, and this method discards it.
      __deletionAdapterOfNetworkDevicesStatsEntity.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NetworkDevicesStatsEntity value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The updated-row count from handle() is discarded too, so callers cannot tell whether a row
      // matched.
      __updateAdapterOfNetworkDevicesStatsEntity.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private NetworkDevicesStatsEntity __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityNetworkDevicesStatsEntity(
      Cursor cursor) {
    // Columns are found by name, so the order of SELECT * does not matter. getColumnIndex returns
    // -1 for a column the cursor lacks.
    final int _columnIndexOfLocalSsid = cursor.getColumnIndex("ssid");
    final int _columnIndexOfLocalBssid = cursor.getColumnIndex("bssid");
    final int _columnIndexOfLocalIp = cursor.getColumnIndex("ip");
    final int _columnIndexOfLocalConnectedDevicesCount = cursor.getColumnIndex("connected_devices_count");
    final int _columnIndexOfLocalLocation = cursor.getColumnIndex("location");
    final int _columnIndexOfLocalId = cursor.getColumnIndex("_id");
    final int _columnIndexOfLocalDate = cursor.getColumnIndex("date");
    final int _columnIndexOfLocalTimestamp = cursor.getColumnIndex("timestamp");
    final int _columnIndexOfLocalCreationDate = cursor.getColumnIndex("creation_date");
    final int _columnIndexOfLocalUpdateDate = cursor.getColumnIndex("update_date");
    final int _columnIndexOfLocalCreationTimestamp = cursor.getColumnIndex("creation_timestamp");
    final int _columnIndexOfLocalUpdateTimestamp = cursor.getColumnIndex("update_timestamp");
    final int _columnIndexOfLocalUpdateCount = cursor.getColumnIndex("update_count");
    // The entity starts from its no-arg constructor, and any missing column leaves that field at
    // its initial value.
    final NetworkDevicesStatsEntity _cursorResult = new NetworkDevicesStatsEntity();
    if (_columnIndexOfLocalSsid != -1) {
      _cursorResult.setLocalSsid(cursor.getString(_columnIndexOfLocalSsid));
    }
    if (_columnIndexOfLocalBssid != -1) {
      _cursorResult.setLocalBssid(cursor.getString(_columnIndexOfLocalBssid));
    }
    if (_columnIndexOfLocalIp != -1) {
      _cursorResult.setLocalIp(cursor.getString(_columnIndexOfLocalIp));
    }
    if (_columnIndexOfLocalConnectedDevicesCount != -1) {
      _cursorResult.setLocalConnectedDevicesCount(cursor.getInt(_columnIndexOfLocalConnectedDevicesCount));
    }
    if (_columnIndexOfLocalLocation != -1) {
      final String _tmp;
      _tmp = cursor.getString(_columnIndexOfLocalLocation);
      // The stored string, null included, goes to the location converter, and whatever it returns
      // is set as is.
      _cursorResult.setLocalLocation(__locationStatJson.to(_tmp));
    }
    if (_columnIndexOfLocalId != -1) {
      _cursorResult.setLocalId(cursor.getInt(_columnIndexOfLocalId));
    }
    if (_columnIndexOfLocalDate != -1) {
      // The `date` column fills the readable field, while `timestamp` fills the date object below.
      _cursorResult.setLocalDateReadable(cursor.getString(_columnIndexOfLocalDate));
    }
    if (_columnIndexOfLocalTimestamp != -1) {
      final Long _tmp_1;
      // isNull is checked first because getLong cannot report NULL. A NULL timestamp therefore
      // reaches the converter as null.
      if (cursor.isNull(_columnIndexOfLocalTimestamp)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_columnIndexOfLocalTimestamp);
      }
      _cursorResult.setLocalDate(__weplanDateConverter.to(_tmp_1));
    }
    if (_columnIndexOfLocalCreationDate != -1) {
      _cursorResult.setLocalCreationDateReadable(cursor.getString(_columnIndexOfLocalCreationDate));
    }
    if (_columnIndexOfLocalUpdateDate != -1) {
      _cursorResult.setLocalUpdateDateReadable(cursor.getString(_columnIndexOfLocalUpdateDate));
    }
    if (_columnIndexOfLocalCreationTimestamp != -1) {
      final Long _tmp_2;
      if (cursor.isNull(_columnIndexOfLocalCreationTimestamp)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getLong(_columnIndexOfLocalCreationTimestamp);
      }
      _cursorResult.setLocalCreationDate(__weplanDateConverter.to(_tmp_2));
    }
    if (_columnIndexOfLocalUpdateTimestamp != -1) {
      final Long _tmp_3;
      if (cursor.isNull(_columnIndexOfLocalUpdateTimestamp)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getLong(_columnIndexOfLocalUpdateTimestamp);
      }
      _cursorResult.setLocalUpdateDate(__weplanDateConverter.to(_tmp_3));
    }
    if (_columnIndexOfLocalUpdateCount != -1) {
      // update_count is read as an int, matching the bindLong of an int on write.
      _cursorResult.setLocalUpdateCount(cursor.getInt(_columnIndexOfLocalUpdateCount));
    }
    return _cursorResult;
  }

  @Override
  public List<NetworkDevicesStatsEntity> getByDateInterval(final WeplanDate startDate,
      final WeplanDate endDate) {
    // BETWEEN includes both ends. If the two dates convert to 1000 and 2000, rows with timestamp
    // 1000, 1500 or 2000 match and 2001 does not.
    final String _sql = "SELECT * FROM network_devices WHERE timestamp BETWEEN ? AND ?";
    // The query object comes from a pool sized for the 2 arguments and is returned by release() in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __weplanDateConverter.from(startDate);
    // A null conversion binds NULL. A BETWEEN with a NULL bound is never true in SQL, so the
    // method then returns an empty list.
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
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it, and null means there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count. With no matching rows the loop never runs and an empty
      // list is returned.
      final List<NetworkDevicesStatsEntity> _result = new ArrayList<NetworkDevicesStatsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NetworkDevicesStatsEntity _item;
        _item = __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityNetworkDevicesStatsEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and both steps run
      // even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
