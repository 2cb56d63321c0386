/*
 * Stores ping measurement entities as rows of the `ping` table and reads them back, over a Room
 * database passed in at construction. The constructor builds three statement adapters, for insert,
 * delete by `_id` and full-row update, each binding an entity's fields to numbered parameters;
 * each public write method runs one adapter inside its own transaction. Reads go through
 * getByDateInterval, which selects rows by their `timestamp` range and turns each cursor row into
 * an entity with the private cursor converter. The converter fields are shared by the write
 * adapters and the reader, so each stored value is made by a converter's `from` and read back by
 * the same converter's `to`. The three nested stat objects are flattened into prefixed columns on
 * write and rebuilt on read.
 */
package com.zalrobex.sdk.stats.repository.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrobex.sdk.stats.repository.database.converter.CallStatusStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.ConnectionConverter;
import com.zalrobex.sdk.stats.repository.database.converter.CoverageStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.MobilityStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.ScreenStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.TimeDurationConverter;
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter;
import com.zalrobex.sdk.stats.repository.database.entity.PingStatEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PingDao_Impl implements PingDao {
  // Database that every statement and transaction in this class runs against; each of the four
  // public operations first asserts it is not inside a suspending transaction before doing any
  // work.
  private final RoomDatabase __db;

  // Holds the INSERT statement and its binding; used only by insert, which writes one entity per
  // call.
  private final EntityInsertionAdapter __insertionAdapterOfPingStatEntity;

  // Holds the DELETE statement; only `_id` is bound, so every other field of the entity passed to
  // delete is ignored.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPingStatEntity;

  // Holds the UPDATE statement that rewrites every column of the row whose `_id` matches the
  // entity's id; used only by update.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPingStatEntity;

  // Turns the interval into the Long stored in the `interval` column on write (`from`) and back on
  // read (`to`); a null result is stored as SQL NULL.
  private final TimeDurationConverter __timeDurationConverter = new TimeDurationConverter();

  // This and the next four converters turn the connection, coverage, screen, call status and
  // mobility values into text columns and back; whenever `from` returns null the column is bound
  // as NULL, and a NULL column reaches `to` as null.
  private final ConnectionConverter __connectionConverter = new ConnectionConverter();

  private final CoverageStatConverter __coverageStatConverter = new CoverageStatConverter();

  private final ScreenStatConverter __screenStatConverter = new ScreenStatConverter();

  private final CallStatusStatConverter __callStatusStatConverter = new CallStatusStatConverter();

  private final MobilityStatConverter __mobilityStatConverter = new MobilityStatConverter();

  // Shared by the three stored timestamp columns and by the query bounds, so the values compared
  // by BETWEEN in getByDateInterval use the same Long encoding as the rows being filtered.
  private final WeplanDateConverter __weplanDateConverter = new WeplanDateConverter();

  // Only builds the three adapters and keeps the database; no SQL runs until insert, delete,
  // update or getByDateInterval is called.
  public PingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPingStatEntity = new EntityInsertionAdapter<PingStatEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter numbers used in bind, 30 in all. Position 12
        // is `_id`, wrapped in nullif so an id of 0 is written as NULL rather than 0. OR ABORT
        // makes a constraint failure end the statement with an error, which then propagates out of
        // insert.
        return "INSERT OR ABORT INTO `ping` (`url`,`ip`,`interval`,`count`,`connection`,`coverage`,`screen`,`call_status`,`mobility`,`exit_value`,`error`,`_id`,`date`,`timestamp`,`creation_date`,`update_date`,`creation_timestamp`,`update_timestamp`,`update_count`,`packet_transmitted`,`packet_received`,`packet_loss`,`packet_time`,`latency_min`,`latency_max`,`latency_avg`,`latency_mdev`,`jitter_min`,`jitter_max`,`jitter_avg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PingStatEntity value) {
        if (value.getLocalUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalUrl());
        }
        if (value.getLocalIp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalIp());
        }
        final Long _tmp;
        // The interval is stored as whatever Long the duration converter produces; a null result
        // leaves column 3 NULL.
        _tmp = __timeDurationConverter.from(value.getLocalInterval());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // Count is bound directly with no null branch, like exit value, id and update count
        // further down.
        stmt.bindLong(4, value.getLocalCount());
        final String _tmp_1;
        _tmp_1 = __connectionConverter.from(value.getLocalConnection());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __coverageStatConverter.from(value.getLocalCoverage());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __screenStatConverter.from(value.getLocalScreenStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __callStatusStatConverter.from(value.getLocalCallStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __mobilityStatConverter.from(value.getLocalMobility());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        stmt.bindLong(10, value.getLocalExitValue());
        if (value.getLocalError() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocalError());
        }
        // The raw id goes to the nullif placeholder: an id of 0 stores NULL in `_id`, while an id
        // of 42 stores 42.
        stmt.bindLong(12, value.getLocalId());
        // The readable date strings at 13, 15 and 16 are stored as given, separately from the Long
        // timestamps at 14, 17 and 18; nothing here keeps the two forms in agreement.
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLocalDateReadable());
        }
        final Long _tmp_6;
        // Column 14, `timestamp`, is the column getByDateInterval filters on, so this conversion
        // decides which range queries find the row.
        _tmp_6 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_6);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_7;
        _tmp_7 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_7);
        }
        final Long _tmp_8;
        _tmp_8 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_8 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_8);
        }
        stmt.bindLong(19, value.getLocalUpdateCount());
        // A missing packet stat nulls all four packet columns and a present one writes all four,
        // so the group is always written as a whole; the reader relies on this to decide whether
        // to rebuild the object.
        final PingStatEntity.PacketStat _tmp_9;
        _tmp_9 = value.getLocalPacketStat();
        if (_tmp_9 != null) {
          stmt.bindLong(20, _tmp_9.getLocalTransmitted());
          stmt.bindLong(21, _tmp_9.getLocalReceived());
          stmt.bindDouble(22, _tmp_9.getLocalLoss());
          stmt.bindLong(23, _tmp_9.getLocalTime());
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // Same all-or-nothing rule for the four latency columns, parameters 24 to 27.
        final PingStatEntity.LatencyStat _tmp_10;
        _tmp_10 = value.getLocalLatencyStat();
        if (_tmp_10 != null) {
          stmt.bindDouble(24, _tmp_10.getLocalMin());
          stmt.bindDouble(25, _tmp_10.getLocalMax());
          stmt.bindDouble(26, _tmp_10.getLocalAvg());
          stmt.bindDouble(27, _tmp_10.getLocalMDev());
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        // Same rule for the three jitter columns, 28 to 30; these are the last parameters of the
        // insert.
        final PingStatEntity.JitterStat _tmp_11;
        _tmp_11 = value.getLocalJitterStat();
        if (_tmp_11 != null) {
          stmt.bindDouble(28, _tmp_11.getLocalMin());
          stmt.bindDouble(29, _tmp_11.getLocalMax());
          stmt.bindDouble(30, _tmp_11.getLocalAvg());
        } else {
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
      }
    };
    // handle runs the DELETE once for the given entity; the row is matched on `_id` alone.
    this.__deletionAdapterOfPingStatEntity = new EntityDeletionOrUpdateAdapter<PingStatEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ping` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PingStatEntity value) {
        // An id that matches no row deletes nothing and raises no error.
        stmt.bindLong(1, value.getLocalId());
      }
    };
    // The update statement binds 31 parameters: the 30 columns in insert order, then the id again
    // for the WHERE clause.
    this.__updateAdapterOfPingStatEntity = new EntityDeletionOrUpdateAdapter<PingStatEntity>(__db) {
      @Override
      public String createQuery() {
        // `_id` is both set (parameter 12) and matched (parameter 31) from the same getter, so
        // this statement never changes a row's key.
        return "UPDATE OR ABORT `ping` SET `url` = ?,`ip` = ?,`interval` = ?,`count` = ?,`connection` = ?,`coverage` = ?,`screen` = ?,`call_status` = ?,`mobility` = ?,`exit_value` = ?,`error` = ?,`_id` = ?,`date` = ?,`timestamp` = ?,`creation_date` = ?,`update_date` = ?,`creation_timestamp` = ?,`update_timestamp` = ?,`update_count` = ?,`packet_transmitted` = ?,`packet_received` = ?,`packet_loss` = ?,`packet_time` = ?,`latency_min` = ?,`latency_max` = ?,`latency_avg` = ?,`latency_mdev` = ?,`jitter_min` = ?,`jitter_max` = ?,`jitter_avg` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PingStatEntity value) {
        if (value.getLocalUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalUrl());
        }
        if (value.getLocalIp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalIp());
        }
        final Long _tmp;
        _tmp = __timeDurationConverter.from(value.getLocalInterval());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.getLocalCount());
        final String _tmp_1;
        _tmp_1 = __connectionConverter.from(value.getLocalConnection());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __coverageStatConverter.from(value.getLocalCoverage());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __screenStatConverter.from(value.getLocalScreenStatus());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __callStatusStatConverter.from(value.getLocalCallStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __mobilityStatConverter.from(value.getLocalMobility());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        stmt.bindLong(10, value.getLocalExitValue());
        if (value.getLocalError() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocalError());
        }
        // Unlike insert, the id is bound here without nullif, so an id of 0 sets `_id` to 0.
        stmt.bindLong(12, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLocalDateReadable());
        }
        final Long _tmp_6;
        _tmp_6 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_6);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_7;
        _tmp_7 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_7);
        }
        final Long _tmp_8;
        _tmp_8 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_8 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_8);
        }
        stmt.bindLong(19, value.getLocalUpdateCount());
        final PingStatEntity.PacketStat _tmp_9;
        _tmp_9 = value.getLocalPacketStat();
        if (_tmp_9 != null) {
          stmt.bindLong(20, _tmp_9.getLocalTransmitted());
          stmt.bindLong(21, _tmp_9.getLocalReceived());
          stmt.bindDouble(22, _tmp_9.getLocalLoss());
          stmt.bindLong(23, _tmp_9.getLocalTime());
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        final PingStatEntity.LatencyStat _tmp_10;
        _tmp_10 = value.getLocalLatencyStat();
        if (_tmp_10 != null) {
          stmt.bindDouble(24, _tmp_10.getLocalMin());
          stmt.bindDouble(25, _tmp_10.getLocalMax());
          stmt.bindDouble(26, _tmp_10.getLocalAvg());
          stmt.bindDouble(27, _tmp_10.getLocalMDev());
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        final PingStatEntity.JitterStat _tmp_11;
        _tmp_11 = value.getLocalJitterStat();
        if (_tmp_11 != null) {
          stmt.bindDouble(28, _tmp_11.getLocalMin());
          stmt.bindDouble(29, _tmp_11.getLocalMax());
          stmt.bindDouble(30, _tmp_11.getLocalAvg());
        } else {
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        // The WHERE parameter; an entity whose id matches no stored row updates nothing and raises
        // no error.
        stmt.bindLong(31, value.getLocalId());
      }
    };
  }

  // Runs the insert in its own transaction. If the adapter throws, for example when OR ABORT stops
  // the statement, setTransactionSuccessful is skipped and endTransaction in finally rolls the
  // write back before the exception leaves this method.
  @Override
  public void insert(PingStatEntity t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPingStatEntity.insert(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insert: the delete is committed only if handle returns normally.
  @Override
  public void delete(PingStatEntity t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPingStatEntity.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern; a failure inside the UPDATE OR ABORT leaves the stored row as it
  // was.
  @Override
  public void update(PingStatEntity t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPingStatEntity.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every row whose `timestamp` lies in the closed range. BETWEEN includes both ends, so
  // with bounds 1000 and 2000 rows stamped 1000 and 2000 are both returned, and if from is later
  // than to nothing matches. A bound that converts to null is bound as NULL, and a comparison with
  // NULL matches no row, so the list comes back empty. The query sets no ORDER BY, so row order is
  // not fixed.
  @Override
  public List<PingStatEntity> getByDateInterval(final WeplanDate dateFrom,
      final WeplanDate dateTo) {
    // acquire is given the argument count, 2, so the pooled query has a slot for each bound; the
    // query is handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ping WHERE timestamp BETWEEN ? AND ?", 2);
    int _argIndex = 1;
    final Long _tmp;
    // The bounds go through the same converter as the stored timestamps so both sides of BETWEEN
    // are Longs in one encoding.
    _tmp = __weplanDateConverter.from(dateFrom);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __weplanDateConverter.from(dateTo);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    // The whole cursor is read before returning; the finally block closes it and releases the
    // query even if converting a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sizing the list by the row count avoids regrowth while filling it; an empty range gives an
      // empty list, never null.
      final List<PingStatEntity> _result = new ArrayList<PingStatEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PingStatEntity _item;
        _item = __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityPingStatEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one entity from the cursor's current row without moving the cursor. Columns are found
  // by name, and getColumnIndex gives -1 for a column the query did not return; such a field is
  // skipped and keeps whatever the entity's no-arg constructor set. The nested stats are built
  // first and attached at the end.
  private PingStatEntity __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityPingStatEntity(
      Cursor cursor) {
    // The indices are looked up again for every row; they depend only on the query's columns, not
    // on the row's values.
    final int _cursorIndexOfLocalUrl = cursor.getColumnIndex("url");
    final int _cursorIndexOfLocalIp = cursor.getColumnIndex("ip");
    final int _cursorIndexOfLocalInterval = cursor.getColumnIndex("interval");
    final int _cursorIndexOfLocalCount = cursor.getColumnIndex("count");
    final int _cursorIndexOfLocalConnection = cursor.getColumnIndex("connection");
    final int _cursorIndexOfLocalCoverage = cursor.getColumnIndex("coverage");
    final int _cursorIndexOfLocalScreenStatus = cursor.getColumnIndex("screen");
    final int _cursorIndexOfLocalCallStatus = cursor.getColumnIndex("call_status");
    final int _cursorIndexOfLocalMobility = cursor.getColumnIndex("mobility");
    final int _cursorIndexOfLocalExitValue = cursor.getColumnIndex("exit_value");
    final int _cursorIndexOfLocalError = cursor.getColumnIndex("error");
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfLocalDateReadable = cursor.getColumnIndex("date");
    final int _cursorIndexOfLocalDate = cursor.getColumnIndex("timestamp");
    final int _cursorIndexOfLocalCreationDateReadable = cursor.getColumnIndex("creation_date");
    final int _cursorIndexOfLocalUpdateDateReadable = cursor.getColumnIndex("update_date");
    final int _cursorIndexOfLocalCreationDate = cursor.getColumnIndex("creation_timestamp");
    final int _cursorIndexOfLocalUpdateDate = cursor.getColumnIndex("update_timestamp");
    final int _cursorIndexOfLocalUpdateCount = cursor.getColumnIndex("update_count");
    final int _cursorIndexOfLocalPacketStatLocalTransmitted = cursor.getColumnIndex("packet_transmitted");
    final int _cursorIndexOfLocalPacketStatLocalReceived = cursor.getColumnIndex("packet_received");
    final int _cursorIndexOfLocalPacketStatLocalLoss = cursor.getColumnIndex("packet_loss");
    final int _cursorIndexOfLocalPacketStatLocalTime = cursor.getColumnIndex("packet_time");
    final int _cursorIndexOfLocalLatencyStatLocalMin = cursor.getColumnIndex("latency_min");
    final int _cursorIndexOfLocalLatencyStatLocalMax = cursor.getColumnIndex("latency_max");
    final int _cursorIndexOfLocalLatencyStatLocalAvg = cursor.getColumnIndex("latency_avg");
    final int _cursorIndexOfLocalLatencyStatLocalMDev = cursor.getColumnIndex("latency_mdev");
    final int _cursorIndexOfLocalJitterStatLocalMin = cursor.getColumnIndex("jitter_min");
    final int _cursorIndexOfLocalJitterStatLocalMax = cursor.getColumnIndex("jitter_max");
    final int _cursorIndexOfLocalJitterStatLocalAvg = cursor.getColumnIndex("jitter_avg");
    final PingStatEntity.PacketStat _tmpLocalPacketStat;
    // A PacketStat is created only if at least one of its four columns is present and not NULL; if
    // all are NULL or absent the entity gets a null packet stat, matching how insert writes a
    // missing one.
    if (((_cursorIndexOfLocalPacketStatLocalTransmitted != -1 && !cursor.isNull(_cursorIndexOfLocalPacketStatLocalTransmitted)) || (_cursorIndexOfLocalPacketStatLocalReceived != -1 && !cursor.isNull(_cursorIndexOfLocalPacketStatLocalReceived)) || (_cursorIndexOfLocalPacketStatLocalLoss != -1 && !cursor.isNull(_cursorIndexOfLocalPacketStatLocalLoss)) || (_cursorIndexOfLocalPacketStatLocalTime != -1 && !cursor.isNull(_cursorIndexOfLocalPacketStatLocalTime)))) {
      _tmpLocalPacketStat = new PingStatEntity.PacketStat();
      // Once the object exists, each present column is read with no NULL check, so in a partly
      // filled group a NULL column gets whatever value the cursor returns for NULL; for example a
      // row with only packet_loss set still yields a full PacketStat.
      if (_cursorIndexOfLocalPacketStatLocalTransmitted != -1) {
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfLocalPacketStatLocalTransmitted);
        _tmpLocalPacketStat.setLocalTransmitted(_tmp);
      }
      if (_cursorIndexOfLocalPacketStatLocalReceived != -1) {
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfLocalPacketStatLocalReceived);
        _tmpLocalPacketStat.setLocalReceived(_tmp_1);
      }
      if (_cursorIndexOfLocalPacketStatLocalLoss != -1) {
        final double _tmp_2;
        _tmp_2 = cursor.getDouble(_cursorIndexOfLocalPacketStatLocalLoss);
        _tmpLocalPacketStat.setLocalLoss(_tmp_2);
      }
      if (_cursorIndexOfLocalPacketStatLocalTime != -1) {
        final int _tmp_3;
        _tmp_3 = cursor.getInt(_cursorIndexOfLocalPacketStatLocalTime);
        _tmpLocalPacketStat.setLocalTime(_tmp_3);
      }
    } else {
      _tmpLocalPacketStat = null;
    }
    final PingStatEntity.LatencyStat _tmpLocalLatencyStat;
    // Same rule for latency: the object is built when any of its four columns holds a value,
    // otherwise it stays null.
    if (((_cursorIndexOfLocalLatencyStatLocalMin != -1 && !cursor.isNull(_cursorIndexOfLocalLatencyStatLocalMin)) || (_cursorIndexOfLocalLatencyStatLocalMax != -1 && !cursor.isNull(_cursorIndexOfLocalLatencyStatLocalMax)) || (_cursorIndexOfLocalLatencyStatLocalAvg != -1 && !cursor.isNull(_cursorIndexOfLocalLatencyStatLocalAvg)) || (_cursorIndexOfLocalLatencyStatLocalMDev != -1 && !cursor.isNull(_cursorIndexOfLocalLatencyStatLocalMDev)))) {
      _tmpLocalLatencyStat = new PingStatEntity.LatencyStat();
      if (_cursorIndexOfLocalLatencyStatLocalMin != -1) {
        final double _tmp_4;
        _tmp_4 = cursor.getDouble(_cursorIndexOfLocalLatencyStatLocalMin);
        _tmpLocalLatencyStat.setLocalMin(_tmp_4);
      }
      if (_cursorIndexOfLocalLatencyStatLocalMax != -1) {
        final double _tmp_5;
        _tmp_5 = cursor.getDouble(_cursorIndexOfLocalLatencyStatLocalMax);
        _tmpLocalLatencyStat.setLocalMax(_tmp_5);
      }
      if (_cursorIndexOfLocalLatencyStatLocalAvg != -1) {
        final double _tmp_6;
        _tmp_6 = cursor.getDouble(_cursorIndexOfLocalLatencyStatLocalAvg);
        _tmpLocalLatencyStat.setLocalAvg(_tmp_6);
      }
      if (_cursorIndexOfLocalLatencyStatLocalMDev != -1) {
        final double _tmp_7;
        _tmp_7 = cursor.getDouble(_cursorIndexOfLocalLatencyStatLocalMDev);
        _tmpLocalLatencyStat.setLocalMDev(_tmp_7);
      }
    } else {
      _tmpLocalLatencyStat = null;
    }
    final PingStatEntity.JitterStat _tmpLocalJitterStat;
    // Same rule for jitter over its three columns.
    if (((_cursorIndexOfLocalJitterStatLocalMin != -1 && !cursor.isNull(_cursorIndexOfLocalJitterStatLocalMin)) || (_cursorIndexOfLocalJitterStatLocalMax != -1 && !cursor.isNull(_cursorIndexOfLocalJitterStatLocalMax)) || (_cursorIndexOfLocalJitterStatLocalAvg != -1 && !cursor.isNull(_cursorIndexOfLocalJitterStatLocalAvg)))) {
      _tmpLocalJitterStat = new PingStatEntity.JitterStat();
      if (_cursorIndexOfLocalJitterStatLocalMin != -1) {
        final double _tmp_8;
        _tmp_8 = cursor.getDouble(_cursorIndexOfLocalJitterStatLocalMin);
        _tmpLocalJitterStat.setLocalMin(_tmp_8);
      }
      if (_cursorIndexOfLocalJitterStatLocalMax != -1) {
        final double _tmp_9;
        _tmp_9 = cursor.getDouble(_cursorIndexOfLocalJitterStatLocalMax);
        _tmpLocalJitterStat.setLocalMax(_tmp_9);
      }
      if (_cursorIndexOfLocalJitterStatLocalAvg != -1) {
        final double _tmp_10;
        _tmp_10 = cursor.getDouble(_cursorIndexOfLocalJitterStatLocalAvg);
        _tmpLocalJitterStat.setLocalAvg(_tmp_10);
      }
    } else {
      _tmpLocalJitterStat = null;
    }
    // The entity starts from its no-arg constructor; each scalar field below is set only when its
    // column exists in the cursor.
    final PingStatEntity _result = new PingStatEntity();
    if (_cursorIndexOfLocalUrl != -1) {
      final String _tmpLocalUrl;
      // getString returns null for a NULL column, so a null url written by insert reads back as
      // null, as do ip and error.
      _tmpLocalUrl = cursor.getString(_cursorIndexOfLocalUrl);
      _result.setLocalUrl(_tmpLocalUrl);
    }
    if (_cursorIndexOfLocalIp != -1) {
      final String _tmpLocalIp;
      _tmpLocalIp = cursor.getString(_cursorIndexOfLocalIp);
      _result.setLocalIp(_tmpLocalIp);
    }
    if (_cursorIndexOfLocalInterval != -1) {
      final Long _tmp_11;
      // The explicit NULL check keeps a stored NULL as a null Long for the converter, so a null
      // interval written by insert reaches `to` as null.
      if (cursor.isNull(_cursorIndexOfLocalInterval)) {
        _tmp_11 = null;
      } else {
        _tmp_11 = cursor.getLong(_cursorIndexOfLocalInterval);
      }
      _result.setLocalInterval(__timeDurationConverter.to(_tmp_11));
    }
    if (_cursorIndexOfLocalCount != -1) {
      final int _tmpLocalCount;
      // Count, exit value, id and update count are read with getInt and no NULL check.
      _tmpLocalCount = cursor.getInt(_cursorIndexOfLocalCount);
      _result.setLocalCount(_tmpLocalCount);
    }
    if (_cursorIndexOfLocalConnection != -1) {
      final String _tmp_12;
      _tmp_12 = cursor.getString(_cursorIndexOfLocalConnection);
      // Each text converter's `to` reverses the `from` used in bind; a NULL column arrives as
      // null.
      _result.setLocalConnection(__connectionConverter.to(_tmp_12));
    }
    if (_cursorIndexOfLocalCoverage != -1) {
      final String _tmp_13;
      _tmp_13 = cursor.getString(_cursorIndexOfLocalCoverage);
      _result.setLocalCoverage(__coverageStatConverter.to(_tmp_13));
    }
    if (_cursorIndexOfLocalScreenStatus != -1) {
      final String _tmp_14;
      _tmp_14 = cursor.getString(_cursorIndexOfLocalScreenStatus);
      _result.setLocalScreenStatus(__screenStatConverter.to(_tmp_14));
    }
    if (_cursorIndexOfLocalCallStatus != -1) {
      final String _tmp_15;
      _tmp_15 = cursor.getString(_cursorIndexOfLocalCallStatus);
      _result.setLocalCallStatus(__callStatusStatConverter.to(_tmp_15));
    }
    if (_cursorIndexOfLocalMobility != -1) {
      final String _tmp_16;
      _tmp_16 = cursor.getString(_cursorIndexOfLocalMobility);
      _result.setLocalMobility(__mobilityStatConverter.to(_tmp_16));
    }
    if (_cursorIndexOfLocalExitValue != -1) {
      final int _tmpLocalExitValue;
      _tmpLocalExitValue = cursor.getInt(_cursorIndexOfLocalExitValue);
      _result.setLocalExitValue(_tmpLocalExitValue);
    }
    if (_cursorIndexOfLocalError != -1) {
      final String _tmpLocalError;
      _tmpLocalError = cursor.getString(_cursorIndexOfLocalError);
      _result.setLocalError(_tmpLocalError);
    }
    if (_cursorIndexOfLocalId != -1) {
      final int _tmpLocalId;
      // `_id` is read with getInt while insert and update bind it with bindLong.
      _tmpLocalId = cursor.getInt(_cursorIndexOfLocalId);
      _result.setLocalId(_tmpLocalId);
    }
    if (_cursorIndexOfLocalDateReadable != -1) {
      final String _tmpLocalDateReadable;
      _tmpLocalDateReadable = cursor.getString(_cursorIndexOfLocalDateReadable);
      _result.setLocalDateReadable(_tmpLocalDateReadable);
    }
    if (_cursorIndexOfLocalDate != -1) {
      final Long _tmp_17;
      // As with the interval, a NULL timestamp stays a null Long before the date converter sees
      // it; the creation and update timestamps below follow the same steps.
      if (cursor.isNull(_cursorIndexOfLocalDate)) {
        _tmp_17 = null;
      } else {
        _tmp_17 = cursor.getLong(_cursorIndexOfLocalDate);
      }
      final WeplanDate _tmpLocalDate;
      _tmpLocalDate = __weplanDateConverter.to(_tmp_17);
      _result.setLocalDate(_tmpLocalDate);
    }
    if (_cursorIndexOfLocalCreationDateReadable != -1) {
      final String _tmpLocalCreationDateReadable;
      _tmpLocalCreationDateReadable = cursor.getString(_cursorIndexOfLocalCreationDateReadable);
      _result.setLocalCreationDateReadable(_tmpLocalCreationDateReadable);
    }
    if (_cursorIndexOfLocalUpdateDateReadable != -1) {
      final String _tmpLocalUpdateDateReadable;
      _tmpLocalUpdateDateReadable = cursor.getString(_cursorIndexOfLocalUpdateDateReadable);
      _result.setLocalUpdateDateReadable(_tmpLocalUpdateDateReadable);
    }
    if (_cursorIndexOfLocalCreationDate != -1) {
      final Long _tmp_18;
      if (cursor.isNull(_cursorIndexOfLocalCreationDate)) {
        _tmp_18 = null;
      } else {
        _tmp_18 = cursor.getLong(_cursorIndexOfLocalCreationDate);
      }
      final WeplanDate _tmpLocalCreationDate;
      _tmpLocalCreationDate = __weplanDateConverter.to(_tmp_18);
      _result.setLocalCreationDate(_tmpLocalCreationDate);
    }
    if (_cursorIndexOfLocalUpdateDate != -1) {
      final Long _tmp_19;
      if (cursor.isNull(_cursorIndexOfLocalUpdateDate)) {
        _tmp_19 = null;
      } else {
        _tmp_19 = cursor.getLong(_cursorIndexOfLocalUpdateDate);
      }
      final WeplanDate _tmpLocalUpdateDate;
      _tmpLocalUpdateDate = __weplanDateConverter.to(_tmp_19);
      _result.setLocalUpdateDate(_tmpLocalUpdateDate);
    }
    if (_cursorIndexOfLocalUpdateCount != -1) {
      final int _tmpLocalUpdateCount;
      _tmpLocalUpdateCount = cursor.getInt(_cursorIndexOfLocalUpdateCount);
      _result.setLocalUpdateCount(_tmpLocalUpdateCount);
    }
    // The nested stats are attached last; each one is null when all of its columns were NULL or
    // absent from the cursor.
    _result.setLocalPacketStat(_tmpLocalPacketStat);
    _result.setLocalLatencyStat(_tmpLocalLatencyStat);
    _result.setLocalJitterStat(_tmpLocalJitterStat);
    return _result;
  }
}
