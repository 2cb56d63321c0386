/*
 * Stores, finds and removes cell statistics rows in the `cell_data` SQLite table through Room,
 * implementing `CellDataDao`. The constructor builds three statement adapters, for insert, delete
 * by `_id` and full-row update. Each adapter turns an entity's fields into bound SQL parameters,
 * using the converter fields for values that are not plain strings or numbers. Reads go the other
 * way: the two query methods bind their arguments with the same converters, run the SQL, and turn
 * each cursor row back into an entity with `__entityCursorConverter`. Each write runs in its own
 * transaction, and each read checks first that it is not called inside a suspending transaction.
 */
package com.zalrobex.sdk.stats.repository.database.dao;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrobex.sdk.stats.domain.cell.CellTypeStat;
import com.zalrobex.sdk.stats.domain.model.ConnectionStat;
import com.zalrobex.sdk.stats.domain.model.NetworkStat;
import com.zalrobex.sdk.stats.repository.database.converter.CallStatusStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.CellStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.CellTypeStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.ConnectionConverter;
import com.zalrobex.sdk.stats.repository.database.converter.JsonModelConverter;
import com.zalrobex.sdk.stats.repository.database.converter.NetworkStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.TimeDurationConverter;
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter;
import com.zalrobex.sdk.stats.repository.database.entity.CellDataStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked casts arise because the Room adapters are used as raw types and their `bind(…,
 * Object)` overrides cast to `CellDataStatsEntity`.
 */
@SuppressWarnings("unchecked")
public final class CellDataDao_Impl implements CellDataDao {
  /**
   * The database shared by every adapter, transaction and query in this class.
   */
  private final RoomDatabase db;

  /**
   * Holds the prepared INSERT, whose 17 parameters must follow the column order given in its SQL.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCellDataStatsEntity;

  /**
   * The converters below are used in both directions: `from` turns a domain value into a column
   * value when binding, and `to` turns a column value back when reading a cursor row.
   */
  private final CellTypeStatConverter __cellTypeStatConverter = new CellTypeStatConverter();

  private final CellStatConverter __cellStatConverter = new CellStatConverter();

  private final NetworkStatConverter __networkStatConverter = new NetworkStatConverter();

  private final ConnectionConverter __connectionConverter = new ConnectionConverter();

  private final JsonModelConverter.LocationStatJson __locationStatJson = new JsonModelConverter.LocationStatJson();

  private final TimeDurationConverter __timeDurationConverter = new TimeDurationConverter();

  private final CallStatusStatConverter __callStatusStatConverter = new CallStatusStatConverter();

  /**
   * A single date converter handles four columns: `timestamp`, `creation_timestamp`,
   * `update_timestamp`, and the `get` and interval query arguments.
   */
  private final WeplanDateConverter __weplanDateConverter = new WeplanDateConverter();

  /**
   * Deletes rows matched only by `_id`, so an entity's other fields play no part in which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCellDataStatsEntity;

  /**
   * Rewrites every column of the row whose `_id` equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCellDataStatsEntity;

  public CellDataDao_Impl(RoomDatabase roomDatabase) {
    this.db = roomDatabase;
    this.__insertionAdapterOfCellDataStatsEntity = new EntityInsertionAdapter(roomDatabase) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` stores NULL instead of an id of 0. An entity still holding id 0 is
        // inserted without an explicit `_id`, while an id of 42 is written as 42. With OR ABORT, a
        // constraint conflict stops the statement with an error and does not replace the row.
        return "INSERT OR ABORT INTO `cell_data` (`cellId`,`cellType`,`cell`,`network`,`connection`,`location`,`duration`,`call_status`,`hint`,`_id`,`date`,`timestamp`,`creation_date`,`update_date`,`creation_timestamp`,`update_timestamp`,`update_count`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
       }

      // Parameter positions are 1-based and must match the column list above. Moving a column in
      // the SQL without moving its binding would write values into the wrong columns.
      public void bind(SupportSQLiteStatement stmt, CellDataStatsEntity value) {
        // `cellId` is bound as a primitive long, so it is never NULL.
        stmt.bindLong(1, value.getLocalCellId());
        final String _tmp = __cellTypeStatConverter.from(value.getLocalCellType());
        // A converter that returns null for a value is bound as SQL NULL rather than as a string.
        if (_tmp == null) { stmt.bindNull(2); } else { stmt.bindString(2, _tmp); }
        final String _tmp_1 = __cellStatConverter.from(value.getLocalCell());
        if (_tmp_1 == null) { stmt.bindNull(3); } else { stmt.bindString(3, _tmp_1); }
        final String _tmp_2 = __networkStatConverter.from(value.getLocalNetwork());
        if (_tmp_2 == null) { stmt.bindNull(4); } else { stmt.bindString(4, _tmp_2); }
        final String _tmp_3 = __connectionConverter.from(value.getLocalConnection());
        if (_tmp_3 == null) { stmt.bindNull(5); } else { stmt.bindString(5, _tmp_3); }
        final String _tmp_4 = __locationStatJson.from(value.getLocalLocation());
        if (_tmp_4 == null) { stmt.bindNull(6); } else { stmt.bindString(6, _tmp_4); }
        final Long _tmp_5 = __timeDurationConverter.from(value.getLocalDuration());
        if (_tmp_5 == null) { stmt.bindNull(7); } else { stmt.bindLong(7, _tmp_5); }
        final String _tmp_6 = __callStatusStatConverter.from(value.getLocalCallStatus());
        if (_tmp_6 == null) { stmt.bindNull(8); } else { stmt.bindString(8, _tmp_6); }
        // `hint` and the readable date strings are plain strings and need no converter.
        if (value.getLocalHint() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getLocalHint()); }
        // This raw id is turned to NULL by `nullif` when it is 0.
        stmt.bindLong(10, value.getLocalId());
        if (value.getLocalDateReadable() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getLocalDateReadable()); }
        final Long _tmp_7 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_7 == null) { stmt.bindNull(12); } else { stmt.bindLong(12, _tmp_7); }
        if (value.getLocalCreationDateReadable() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getLocalCreationDateReadable()); }
        if (value.getLocalUpdateDateReadable() == null) { stmt.bindNull(14); } else { stmt.bindString(14, value.getLocalUpdateDateReadable()); }
        final Long _tmp_8 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_8 == null) { stmt.bindNull(15); } else { stmt.bindLong(15, _tmp_8); }
        final Long _tmp_9 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_9 == null) { stmt.bindNull(16); } else { stmt.bindLong(16, _tmp_9); }
        // `update_count` is stored exactly as held by the entity; none of the methods here
        // increments it.
        stmt.bindLong(17, value.getLocalUpdateCount());
      }

      // Room calls this untyped override, which casts and passes the entity on to the typed `bind`
      // above.
      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (CellDataStatsEntity) value);
      }
    };
    this.__deletionAdapterOfCellDataStatsEntity = new EntityDeletionOrUpdateAdapter(roomDatabase) {
      @Override
      public String createQuery() {
        // Only parameter 1, the entity's `_id`, is bound. An entity whose id matches no row
        // deletes nothing.
        return "DELETE FROM `cell_data` WHERE `_id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, CellDataStatsEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (CellDataStatsEntity) value);
      }
    };
    this.__updateAdapterOfCellDataStatsEntity = new EntityDeletionOrUpdateAdapter(roomDatabase) {
      @Override
      public String createQuery() {
        // There are 18 parameters: the first 17 set every column, `_id` included, and the 18th
        // selects the row by its current `_id`.
        return "UPDATE OR ABORT `cell_data` SET `cellId` = ?,`cellType` = ?,`cell` = ?,`network` = ?,`connection` = ?,`location` = ?,`duration` = ?,`call_status` = ?,`hint` = ?,`_id` = ?,`date` = ?,`timestamp` = ?,`creation_date` = ?,`update_date` = ?,`creation_timestamp` = ?,`update_timestamp` = ?,`update_count` = ? WHERE `_id` = ?";
      }

      // Positions 1 to 17 are bound exactly as in the insert adapter, so the two must be kept in
      // step when columns change.
      public void bind(SupportSQLiteStatement stmt, CellDataStatsEntity value) {
        stmt.bindLong(1, value.getLocalCellId());
        final String _tmp = __cellTypeStatConverter.from(value.getLocalCellType());
        if (_tmp == null) { stmt.bindNull(2); } else { stmt.bindString(2, _tmp); }
        final String _tmp_1 = __cellStatConverter.from(value.getLocalCell());
        if (_tmp_1 == null) { stmt.bindNull(3); } else { stmt.bindString(3, _tmp_1); }
        final String _tmp_2 = __networkStatConverter.from(value.getLocalNetwork());
        if (_tmp_2 == null) { stmt.bindNull(4); } else { stmt.bindString(4, _tmp_2); }
        final String _tmp_3 = __connectionConverter.from(value.getLocalConnection());
        if (_tmp_3 == null) { stmt.bindNull(5); } else { stmt.bindString(5, _tmp_3); }
        final String _tmp_4 = __locationStatJson.from(value.getLocalLocation());
        if (_tmp_4 == null) { stmt.bindNull(6); } else { stmt.bindString(6, _tmp_4); }
        final Long _tmp_5 = __timeDurationConverter.from(value.getLocalDuration());
        if (_tmp_5 == null) { stmt.bindNull(7); } else { stmt.bindLong(7, _tmp_5); }
        final String _tmp_6 = __callStatusStatConverter.from(value.getLocalCallStatus());
        if (_tmp_6 == null) { stmt.bindNull(8); } else { stmt.bindString(8, _tmp_6); }
        if (value.getLocalHint() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getLocalHint()); }
        stmt.bindLong(10, value.getLocalId());
        if (value.getLocalDateReadable() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getLocalDateReadable()); }
        final Long _tmp_7 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_7 == null) { stmt.bindNull(12); } else { stmt.bindLong(12, _tmp_7); }
        if (value.getLocalCreationDateReadable() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getLocalCreationDateReadable()); }
        if (value.getLocalUpdateDateReadable() == null) { stmt.bindNull(14); } else { stmt.bindString(14, value.getLocalUpdateDateReadable()); }
        final Long _tmp_8 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_8 == null) { stmt.bindNull(15); } else { stmt.bindLong(15, _tmp_8); }
        final Long _tmp_9 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_9 == null) { stmt.bindNull(16); } else { stmt.bindLong(16, _tmp_9); }
        stmt.bindLong(17, value.getLocalUpdateCount());
        // The `WHERE` key is the same id bound at position 10, so the row keeps its `_id`.
        stmt.bindLong(18, value.getLocalId());
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (CellDataStatsEntity) value);
      }
    };
  }

  /**
   * Inserts one entity inside its own transaction.
   */
  @Override
  public void insert(CellDataStatsEntity stats) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfCellDataStatsEntity.insert(stats);
      // This is reached only if the insert did not throw. Without it, `endTransaction` rolls the
      // insert back.
      db.setTransactionSuccessful();
    } finally {
      // This runs even when the adapter throws, so the transaction is always closed, and it
      // commits only if it was marked successful.
      db.endTransaction();
    }
  }

  @Override
  public void delete(CellDataStatsEntity stats) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // `handle` binds the entity's id and runs the DELETE within the surrounding transaction.
      __deletionAdapterOfCellDataStatsEntity.handle(stats);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(CellDataStatsEntity stats) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs the full-row UPDATE, committed only if it does not throw.
      __updateAdapterOfCellDataStatsEntity.handle(stats);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns the first row whose timestamp, cell type, cell id, connection and network all equal
   * the arguments, or null if none does.
   */
  @Override
  public CellDataStatsEntity get(WeplanDate date, CellTypeStat cellType, long cellId,
      ConnectionStat connection, NetworkStat network) {
    // `LIMIT 1` means that when several rows share this key, one of them is returned and the
    // others are ignored.
    final String _sql = "SELECT * FROM cell_data WHERE timestamp = ? AND cellType = ? AND cellId = ? AND connection = ? AND network = ? LIMIT 1";
    // The query object comes from Room's pool, sized for 5 arguments, and must be released in the
    // `finally` block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    final Long _tmp = __weplanDateConverter.from(date);
    // A null converted value is bound as NULL, and in SQL `timestamp = NULL` is never true. A null
    // date, cell type, connection or network therefore always yields a null result.
    if (_tmp == null) { _statement.bindNull(_argIndex); } else { _statement.bindLong(_argIndex, _tmp); }
    _argIndex = 2;
    final String _tmp_1 = __cellTypeStatConverter.from(cellType);
    if (_tmp_1 == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, _tmp_1); }
    _argIndex = 3;
    _statement.bindLong(_argIndex, cellId);
    _argIndex = 4;
    final String _tmp_2 = __connectionConverter.from(connection);
    if (_tmp_2 == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, _tmp_2); }
    _argIndex = 5;
    final String _tmp_3 = __networkStatConverter.from(network);
    if (_tmp_3 == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, _tmp_3); }
    // The check runs after binding but before the query, so a misuse is reported before any
    // database access.
    db.assertNotSuspendingTransaction();
    // `false` asks for the cursor as returned rather than a copied one, and `null` means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final CellDataStatsEntity _result;
      // An empty cursor makes `moveToFirst` false, which gives the null result.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even if row conversion throws, so
      // neither is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose `timestamp` lies in the inclusive range from `from` to `to`. If `from`
   * is after `to`, or either converts to null, no row matches and the list is empty.
   */
  @Override
  public List<CellDataStatsEntity> getByDateInterval(WeplanDate from, WeplanDate to) {
    // `BETWEEN` includes both ends, so with from 100 and to 200 the rows at 100 and at 200 are
    // both returned. No `ORDER BY` is given, so the row order is whatever SQLite produces.
    final String _sql = "SELECT * FROM cell_data WHERE timestamp BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp = __weplanDateConverter.from(from);
    if (_tmp == null) { _statement.bindNull(_argIndex); } else { _statement.bindLong(_argIndex, _tmp); }
    _argIndex = 2;
    final Long _tmp_1 = __weplanDateConverter.from(to);
    if (_tmp_1 == null) { _statement.bindNull(_argIndex); } else { _statement.bindLong(_argIndex, _tmp_1); }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // The list is presized to the row count, so 3 matching rows give a list of capacity 3 that
      // needs no resizing.
      final List<CellDataStatsEntity> _result = new ArrayList<CellDataStatsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CellDataStatsEntity _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the current cursor row into a new entity. Column positions are found by name, so the
   * method works with any `SELECT` that returns some of these columns.
   */
  private CellDataStatsEntity __entityCursorConverter(Cursor cursor) {
    // `getColumnIndex` gives -1 for a column absent from the result. Each such field is then left
    // at whatever value `new CellDataStatsEntity()` gives it.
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
    // The entity starts empty and is filled by setters, one for each column present.
    final CellDataStatsEntity _item = new CellDataStatsEntity();
    // Column names map to entity fields as in the INSERT order, for example `date` to the readable
    // date and `timestamp` to the `WeplanDate`.
    if (_cursorIndexOfLocalCellId != -1) {
      final long _tmpLocalCellId;
      _tmpLocalCellId = cursor.getLong(_cursorIndexOfLocalCellId);
      _item.setLocalCellId(_tmpLocalCellId);
    }
    if (_cursorIndexOfLocalCellType != -1) {
      final CellTypeStat _tmpLocalCellType;
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfLocalCellType);
      _tmpLocalCellType = __cellTypeStatConverter.to(_tmp);
      _item.setLocalCellType(_tmpLocalCellType);
    }
    if (_cursorIndexOfLocalCell != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(_cursorIndexOfLocalCell);
      _item.setLocalCell(__cellStatConverter.to(_tmp_1));
    }
    if (_cursorIndexOfLocalNetwork != -1) {
      final NetworkStat _tmpLocalNetwork;
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfLocalNetwork);
      _tmpLocalNetwork = __networkStatConverter.to(_tmp_2);
      _item.setLocalNetwork(_tmpLocalNetwork);
    }
    if (_cursorIndexOfLocalConnection != -1) {
      final ConnectionStat _tmpLocalConnection;
      final String _tmp_3;
      _tmp_3 = cursor.getString(_cursorIndexOfLocalConnection);
      _tmpLocalConnection = __connectionConverter.to(_tmp_3);
      _item.setLocalConnection(_tmpLocalConnection);
    }
    if (_cursorIndexOfLocalLocation != -1) {
      final String _tmp_4;
      _tmp_4 = cursor.getString(_cursorIndexOfLocalLocation);
      _item.setLocalLocation(__locationStatJson.to(_tmp_4));
    }
    if (_cursorIndexOfLocalDuration != -1) {
      final Long _tmp_5;
      // Nullable long columns are checked with `isNull` first, so that a NULL reaches the
      // converter as null instead of being read as a number.
      if (cursor.isNull(_cursorIndexOfLocalDuration)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getLong(_cursorIndexOfLocalDuration);
      }
      _item.setLocalDuration(__timeDurationConverter.to(_tmp_5));
    }
    if (_cursorIndexOfLocalCallStatus != -1) {
      final String _tmp_6;
      _tmp_6 = cursor.getString(_cursorIndexOfLocalCallStatus);
      _item.setLocalCallStatus(__callStatusStatConverter.to(_tmp_6));
    }
    if (_cursorIndexOfLocalHint != -1) {
      final String _tmpLocalHint;
      _tmpLocalHint = cursor.getString(_cursorIndexOfLocalHint);
      _item.setLocalHint(_tmpLocalHint);
    }
    // `_id` is read with `getInt` and `cellId` with `getLong`, matching the entity setter types.
    if (_cursorIndexOfLocalId != -1) {
      final int _tmpLocalId;
      _tmpLocalId = cursor.getInt(_cursorIndexOfLocalId);
      _item.setLocalId(_tmpLocalId);
    }
    if (_cursorIndexOfLocalDateReadable != -1) {
      final String _tmpLocalDateReadable;
      _tmpLocalDateReadable = cursor.getString(_cursorIndexOfLocalDateReadable);
      _item.setLocalDateReadable(_tmpLocalDateReadable);
    }
    if (_cursorIndexOfLocalDate != -1) {
      final WeplanDate _tmpLocalDate;
      final Long _tmp_7;
      if (cursor.isNull(_cursorIndexOfLocalDate)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getLong(_cursorIndexOfLocalDate);
      }
      _tmpLocalDate = __weplanDateConverter.to(_tmp_7);
      _item.setLocalDate(_tmpLocalDate);
    }
    if (_cursorIndexOfLocalCreationDateReadable != -1) {
      final String _tmpLocalCreationDateReadable;
      _tmpLocalCreationDateReadable = cursor.getString(_cursorIndexOfLocalCreationDateReadable);
      _item.setLocalCreationDateReadable(_tmpLocalCreationDateReadable);
    }
    if (_cursorIndexOfLocalUpdateDateReadable != -1) {
      final String _tmpLocalUpdateDateReadable;
      _tmpLocalUpdateDateReadable = cursor.getString(_cursorIndexOfLocalUpdateDateReadable);
      _item.setLocalUpdateDateReadable(_tmpLocalUpdateDateReadable);
    }
    if (_cursorIndexOfLocalCreationDate != -1) {
      final WeplanDate _tmpLocalCreationDate;
      final Long _tmp_8;
      if (cursor.isNull(_cursorIndexOfLocalCreationDate)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getLong(_cursorIndexOfLocalCreationDate);
      }
      _tmpLocalCreationDate = __weplanDateConverter.to(_tmp_8);
      _item.setLocalCreationDate(_tmpLocalCreationDate);
    }
    if (_cursorIndexOfLocalUpdateDate != -1) {
      final WeplanDate _tmpLocalUpdateDate;
      final Long _tmp_9;
      if (cursor.isNull(_cursorIndexOfLocalUpdateDate)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = cursor.getLong(_cursorIndexOfLocalUpdateDate);
      }
      _tmpLocalUpdateDate = __weplanDateConverter.to(_tmp_9);
      _item.setLocalUpdateDate(_tmpLocalUpdateDate);
    }
    if (_cursorIndexOfLocalUpdateCount != -1) {
      final int _tmpLocalUpdateCount;
      _tmpLocalUpdateCount = cursor.getInt(_cursorIndexOfLocalUpdateCount);
      _item.setLocalUpdateCount(_tmpLocalUpdateCount);
    }
    // Every field whose column was present has now been set, and the rest keep their constructor
    // defaults.
    return _item;
  }
}
