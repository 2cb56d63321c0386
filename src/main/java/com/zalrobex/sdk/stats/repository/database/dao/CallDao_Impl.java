/*
 * Stores call statistic records in the `call` table of a Room database and reads them back. On the
 * way in, each entity field goes through a type converter to a string or a long. The value is then
 * bound by position into the INSERT, UPDATE or DELETE statement of one of three adapters, and each
 * write runs in its own transaction. On the way out, a date-range query binds two converted dates,
 * walks the result cursor and rebuilds one entity per row through the same converter instances.
 * The converters and adapters are created once per instance and shared by every call, so the
 * placeholder positions in each bind method must stay in step with the column order of its SQL.
 */
package com.zalrobex.sdk.stats.repository.database.dao;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrobex.sdk.stats.repository.database.converter.CallStatTypeConverter;
import com.zalrobex.sdk.stats.repository.database.converter.CellStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.ConnectionConverter;
import com.zalrobex.sdk.stats.repository.database.converter.MobilityStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.NetworkStatConverter;
import com.zalrobex.sdk.stats.repository.database.converter.PhoneCallStatTypeConverter;
import com.zalrobex.sdk.stats.repository.database.converter.TimeDurationConverter;
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter;
import com.zalrobex.sdk.stats.repository.database.entity.CallStatEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CallDao_Impl implements CallDao {
    /**
     * Database that every statement and transaction in this class runs against; all three adapters
     * are built from this same instance.
     */
    private final RoomDatabase __db;

    /**
     * Compiles and runs the INSERT below; its bind method fills the 19 placeholders from one
     * entity.
     */
    private final EntityInsertionAdapter<CallStatEntity> __insertionAdapterOfCallStatEntity;

    /**
     * Deletes by `_id` only; no other field of the entity is read when binding.
     */
    private final EntityDeletionOrUpdateAdapter<CallStatEntity> __deletionAdapterOfCallStatEntity;

    /**
     * Runs the UPDATE below, which rewrites every column of the row whose `_id` matches the
     * entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<CallStatEntity> __updateAdapterOfCallStatEntity;

    /**
     * Maps the connection value to and from the text kept in the `connection` column; a null
     * result is stored as SQL NULL.
     */
    private final ConnectionConverter __connectionConverter = new ConnectionConverter();

    private final PhoneCallStatTypeConverter __phoneCallStatTypeConverter =
            new PhoneCallStatTypeConverter();

    private final CallStatTypeConverter __callStatTypeConverter = new CallStatTypeConverter();

    /**
     * One instance serves both `duration` and `offhook_time`, turning each value into a nullable
     * long for storage and back again on read.
     */
    private final TimeDurationConverter __timeDurationConverter = new TimeDurationConverter();

    private final MobilityStatConverter __mobilityStatConverter = new MobilityStatConverter();

    /**
     * One instance serves both `network_start` and `network_end`; likewise the cell converter
     * below serves `cell_start` and `cell_end`.
     */
    private final NetworkStatConverter __networkStatConverter = new NetworkStatConverter();

    private final CellStatConverter __cellStatConverter = new CellStatConverter();

    /**
     * Turns dates into nullable longs for the three timestamp columns and for the two bounds of
     * the date-range query, so stored values and query bounds are on the same numeric scale.
     */
    private final WeplanDateConverter __weplanDateConverter = new WeplanDateConverter();

    /**
     * Builds the three statement adapters against the given database; because they are final
     * fields set here, they exist before any insert, update or delete can run.
     */
    public CallDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCallStatEntity = new EntityInsertionAdapter<CallStatEntity>(__db) {
            public String createQuery() {
                // With OR ABORT, a constraint violation fails this statement and throws, so the
                // enclosing transaction is never marked successful. The nullif turns a bound id of
                // 0 into NULL: an entity whose id is still 0 is written with a NULL `_id`, while
                // an id of 42 is written as 42.
                return "INSERT OR ABORT INTO `call` (`connection`,`type`,`call_type`,`duration`,`csfb`,`offhook_time`,`mobility`,`network_start`,`cell_start`,`network_end`,`cell_end`,`_id`,`date`,`timestamp`,`creation_date`,`update_date`,`creation_timestamp`,`update_timestamp`,`update_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column list above: 1 `connection` through 11
            // `cell_end`, 12 `_id`, 13 to 18 the readable and numeric date columns, 19
            // `update_count`. Any converter result that is null is bound as SQL NULL rather than
            // passed to bindString or bindLong.
            public void bind(SupportSQLiteStatement stmt, CallStatEntity value) {
                 String _tmp = __connectionConverter.from(value.getLocalConnection());
                 if (_tmp == null) {
                         stmt.bindNull(1);
                      } else {
                         stmt.bindString(1, _tmp);
                      }

                 String _tmp1 = __phoneCallStatTypeConverter.from(value.getLocalType());
                 if (_tmp1 == null) {
                         stmt.bindNull(2);
                      } else {
                         stmt.bindString(2, _tmp1);
                      }

                 String _tmp2 = __callStatTypeConverter.from(value.getLocalCallType());
                 if (_tmp2 == null) {
                         stmt.bindNull(3);
                      } else {
                         stmt.bindString(3, _tmp2);
                      }

                 Long _tmp3 = __timeDurationConverter.from(value.getLocalDuration());
                 if (_tmp3 == null) {
                         stmt.bindNull(4);
                      } else {
                         stmt.bindLong(4, _tmp3);
                      }

                 // The flag has no converter and is stored as an integer, true as 1 and false as
                 // 0; the reader maps any non-zero value back to true.
                 int _tmp4 = value.getLocalCsfb() ? 1 : 0;
                stmt.bindLong(5, _tmp4);

                 Long _tmp5 = __timeDurationConverter.from(value.getLocalOffhookTime());
                 if (_tmp5 == null) {
                         stmt.bindNull(6);
                      } else {
                         stmt.bindLong(6, _tmp5);
                      }

                 String _tmp6 = __mobilityStatConverter.from(value.getLocalMobility());
                 if (_tmp6 == null) {
                         stmt.bindNull(7);
                      } else {
                         stmt.bindString(7, _tmp6);
                      }

                 String _tmp7 = __networkStatConverter.from(value.getLocalNetworkStart());
                 if (_tmp7 == null) {
                         stmt.bindNull(8);
                      } else {
                         stmt.bindString(8, _tmp7);
                      }

                 String _tmp8 = __cellStatConverter.from(value.getLocalCellStart());
                 if (_tmp8 == null) {
                         stmt.bindNull(9);
                      } else {
                         stmt.bindString(9, _tmp8);
                      }

                 String _tmp9 = __networkStatConverter.from(value.getLocalNetworkEnd());
                 if (_tmp9 == null) {
                         stmt.bindNull(10);
                      } else {
                         stmt.bindString(10, _tmp9);
                      }

                 String _tmp10 = __cellStatConverter.from(value.getLocalCellEnd());
                 if (_tmp10 == null) {
                         stmt.bindNull(11);
                      } else {
                         stmt.bindString(11, _tmp10);
                      }

                // The id is bound as it is; the nullif in the query decides whether 0 becomes
                // NULL.
                stmt.bindLong(12, value.getLocalId());

                 // The readable strings go into `date`, `creation_date` and `update_date` without
                 // conversion. The matching date objects go through the date converter into
                 // `timestamp`, `creation_timestamp` and `update_timestamp`. Only `timestamp` is
                 // used by the range query.
                 if (value.getLocalDateReadable() == null) {
                         stmt.bindNull(13);
                      } else {
                         stmt.bindString(13, value.getLocalDateReadable());
                      }

                 Long _tmp11 = __weplanDateConverter.from(value.getLocalDate());
                 if (_tmp11 == null) {
                         stmt.bindNull(14);
                      } else {
                         stmt.bindLong(14, _tmp11);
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

                 Long _tmp12 = __weplanDateConverter.from(value.getLocalCreationDate());
                 if (_tmp12 == null) {
                         stmt.bindNull(17);
                      } else {
                         stmt.bindLong(17, _tmp12);
                      }

                 Long _tmp13 = __weplanDateConverter.from(value.getLocalUpdateDate());
                 if (_tmp13 == null) {
                         stmt.bindNull(18);
                      } else {
                         stmt.bindLong(18, _tmp13);
                      }

                // The counter is a primitive and is bound directly, so this column never receives
                // NULL from this path.
                stmt.bindLong(19, value.getLocalUpdateCount());
            }
        };
        this.__deletionAdapterOfCallStatEntity = new EntityDeletionOrUpdateAdapter<CallStatEntity>(__db) {
            public String createQuery() {
                // Matches on `_id` alone; if no row has that id, nothing is removed and the
                // statement still completes without error.
                return "DELETE FROM `call` WHERE `_id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, CallStatEntity value) {
                stmt.bindLong(1, value.getLocalId());
            }
        };
        this.__updateAdapterOfCallStatEntity = new EntityDeletionOrUpdateAdapter<CallStatEntity>(__db) {
            public String createQuery() {
                // OR ABORT makes a constraint violation throw instead of applying the change.
                // `_id` is set and matched with the same value, so the key never changes through
                // this path.
                return "UPDATE OR ABORT `call` SET `connection` = ?,`type` = ?,`call_type` = ?,`duration` = ?,`csfb` = ?,`offhook_time` = ?,`mobility` = ?,`network_start` = ?,`cell_start` = ?,`network_end` = ?,`cell_end` = ?,`_id` = ?,`date` = ?,`timestamp` = ?,`creation_date` = ?,`update_date` = ?,`creation_timestamp` = ?,`update_timestamp` = ?,`update_count` = ? WHERE `_id` = ?";
            }

            // Positions 1 to 19 mirror the insert binding exactly; with no nullif here, an entity
            // id of 0 matches only a row whose `_id` really is 0.
            public void bind(SupportSQLiteStatement stmt, CallStatEntity value) {
                 String _tmp = __connectionConverter.from(value.getLocalConnection());
                 if (_tmp == null) {
                         stmt.bindNull(1);
                      } else {
                         stmt.bindString(1, _tmp);
                      }

                 String _tmp1 = __phoneCallStatTypeConverter.from(value.getLocalType());
                 if (_tmp1 == null) {
                         stmt.bindNull(2);
                      } else {
                         stmt.bindString(2, _tmp1);
                      }

                 String _tmp2 = __callStatTypeConverter.from(value.getLocalCallType());
                 if (_tmp2 == null) {
                         stmt.bindNull(3);
                      } else {
                         stmt.bindString(3, _tmp2);
                      }

                 Long _tmp3 = __timeDurationConverter.from(value.getLocalDuration());
                 if (_tmp3 == null) {
                         stmt.bindNull(4);
                      } else {
                         stmt.bindLong(4, _tmp3);
                      }

                 int _tmp4 = value.getLocalCsfb() ? 1 : 0;
                stmt.bindLong(5, _tmp4);

                 Long _tmp5 = __timeDurationConverter.from(value.getLocalOffhookTime());
                 if (_tmp5 == null) {
                         stmt.bindNull(6);
                      } else {
                         stmt.bindLong(6, _tmp5);
                      }

                 String _tmp6 = __mobilityStatConverter.from(value.getLocalMobility());
                 if (_tmp6 == null) {
                         stmt.bindNull(7);
                      } else {
                         stmt.bindString(7, _tmp6);
                      }

                 String _tmp7 = __networkStatConverter.from(value.getLocalNetworkStart());
                 if (_tmp7 == null) {
                         stmt.bindNull(8);
                      } else {
                         stmt.bindString(8, _tmp7);
                      }

                 String _tmp8 = __cellStatConverter.from(value.getLocalCellStart());
                 if (_tmp8 == null) {
                         stmt.bindNull(9);
                      } else {
                         stmt.bindString(9, _tmp8);
                      }

                 String _tmp9 = __networkStatConverter.from(value.getLocalNetworkEnd());
                 if (_tmp9 == null) {
                         stmt.bindNull(10);
                      } else {
                         stmt.bindString(10, _tmp9);
                      }

                 String _tmp10 = __cellStatConverter.from(value.getLocalCellEnd());
                 if (_tmp10 == null) {
                         stmt.bindNull(11);
                      } else {
                         stmt.bindString(11, _tmp10);
                      }

                stmt.bindLong(12, value.getLocalId());

                 if (value.getLocalDateReadable() == null) {
                         stmt.bindNull(13);
                      } else {
                         stmt.bindString(13, value.getLocalDateReadable());
                      }

                 Long _tmp11 = __weplanDateConverter.from(value.getLocalDate());
                 if (_tmp11 == null) {
                         stmt.bindNull(14);
                      } else {
                         stmt.bindLong(14, _tmp11);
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

                 Long _tmp12 = __weplanDateConverter.from(value.getLocalCreationDate());
                 if (_tmp12 == null) {
                         stmt.bindNull(17);
                      } else {
                         stmt.bindLong(17, _tmp12);
                      }

                 Long _tmp13 = __weplanDateConverter.from(value.getLocalUpdateDate());
                 if (_tmp13 == null) {
                         stmt.bindNull(18);
                      } else {
                         stmt.bindLong(18, _tmp13);
                      }

                stmt.bindLong(19, value.getLocalUpdateCount());

                // Position 20 is the WHERE clause; binding the same id as position 12 keeps the
                // update from moving the row to another key.
                stmt.bindLong(20, value.getLocalId());
            }
        };
    }

    /**
     * Opens a transaction, runs the insert, marks it successful and ends it. If the adapter
     * throws, the success mark is skipped and endTransaction in the finally block rolls the insert
     * back.
     */
    @Override
    public void insert(final CallStatEntity callStatEntity) {
        // Room's check that this blocking call is not made from inside a suspending transaction;
        // it runs before the transaction opens, so a rejected call leaves no transaction behind.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCallStatEntity.insert(callStatEntity);
            // Must follow the write and precede endTransaction; if the write throws, this line is
            // skipped and the change is discarded.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same transaction pattern as insert; an entity whose id matches no row leaves the table
     * unchanged and still commits.
     */
    @Override
    public void delete(final CallStatEntity callStatEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfCallStatEntity.handle(callStatEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final CallStatEntity callStatEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the UPDATE aborts on a constraint, the exception passes through the finally block
            // and nothing is committed.
            __updateAdapterOfCallStatEntity.handle(callStatEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns rows whose `timestamp` lies in the closed range from firstDay to lastDay, since
     * BETWEEN includes both ends. Bounds that convert to 1000 and 2000 return rows stamped 1000,
     * 1500 and 2000 but not 2001. If firstDay converts above lastDay, no row matches and the list
     * is empty. A bound that converts to null is bound as NULL, which makes every comparison
     * unknown and also yields an empty list.
     */
    @Override
    public List<CallStatEntity> getByDateInterval(final WeplanDate firstDay,
            final WeplanDate lastDay) {
        final String _sql = "SELECT * FROM call WHERE timestamp BETWEEN ? AND ?";
        // Acquires a pooled query object sized for the two placeholders; it is handed back in the
        // finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final Long _tmp = __weplanDateConverter.from(firstDay);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = __weplanDateConverter.from(lastDay);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        // Checked after binding but before the cursor opens, so a rejected call has not yet run
        // any SQL.
        __db.assertNotSuspendingTransaction();
        // The false argument asks for the cursor as returned rather than a copied one, and the
        // null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Pre-sized to the row count; a query with no matches returns an empty list, never
            // null.
            final List<CallStatEntity> _result = new ArrayList<CallStatEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CallStatEntity _item;
                _item = __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityCallStatEntity(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement in finally runs even when converting
            // a row throws, so neither is left open.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Builds one new entity from the cursor's current row without moving the cursor. Each column
     * is looked up by name, and a column absent from the result (index -1) is skipped. That leaves
     * the matching field at whatever the no-arg constructor sets. The `date` column feeds the
     * readable date and `timestamp` feeds the date object.
     */
    private CallStatEntity __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityCallStatEntity(
            Cursor cursor) {
        // Indexes are looked up again for every row, but they depend only on the query's column
        // set, so they are the same for each row of one cursor.
        final int _cursorIndexOfLocalConnection = cursor.getColumnIndex("connection");
        final int _cursorIndexOfLocalType = cursor.getColumnIndex("type");
        final int _cursorIndexOfLocalCallType = cursor.getColumnIndex("call_type");
        final int _cursorIndexOfLocalDuration = cursor.getColumnIndex("duration");
        final int _cursorIndexOfLocalCsfb = cursor.getColumnIndex("csfb");
        final int _cursorIndexOfLocalOffhookTime = cursor.getColumnIndex("offhook_time");
        final int _cursorIndexOfLocalMobility = cursor.getColumnIndex("mobility");
        final int _cursorIndexOfLocalNetworkStart = cursor.getColumnIndex("network_start");
        final int _cursorIndexOfLocalCellStart = cursor.getColumnIndex("cell_start");
        final int _cursorIndexOfLocalNetworkEnd = cursor.getColumnIndex("network_end");
        final int _cursorIndexOfLocalCellEnd = cursor.getColumnIndex("cell_end");
        final int _cursorIndexOfLocalId = cursor.getColumnIndex("_id");
        final int _cursorIndexOfLocalDateReadable = cursor.getColumnIndex("date");
        final int _cursorIndexOfLocalDate = cursor.getColumnIndex("timestamp");
        final int _cursorIndexOfLocalCreationDateReadable = cursor.getColumnIndex("creation_date");
        final int _cursorIndexOfLocalUpdateDateReadable = cursor.getColumnIndex("update_date");
        final int _cursorIndexOfLocalCreationDate = cursor.getColumnIndex("creation_timestamp");
        final int _cursorIndexOfLocalUpdateDate = cursor.getColumnIndex("update_timestamp");
        final int _cursorIndexOfLocalUpdateCount = cursor.getColumnIndex("update_count");
        final CallStatEntity _entity;
         _entity = new CallStatEntity();
        // For text columns a SQL NULL comes back from getString as null, and that null is what the
        // converter receives.
        if (_cursorIndexOfLocalConnection != -1) {
            final String _tmp;
            _tmp = cursor.getString(_cursorIndexOfLocalConnection);
            _entity.setLocalConnection(__connectionConverter.to(_tmp));
        }
        if (_cursorIndexOfLocalType != -1) {
            final String _tmp_1;
            _tmp_1 = cursor.getString(_cursorIndexOfLocalType);
            _entity.setLocalType(__phoneCallStatTypeConverter.to(_tmp_1));
        }
        if (_cursorIndexOfLocalCallType != -1) {
            final String _tmp_2;
            _tmp_2 = cursor.getString(_cursorIndexOfLocalCallType);
            _entity.setLocalCallType(__callStatTypeConverter.to(_tmp_2));
        }
        if (_cursorIndexOfLocalDuration != -1) {
            final Long _tmp_3;
            // isNull is checked first because getLong has no null result; without it a NULL
            // duration would reach the converter as a number instead of null.
            if (cursor.isNull(_cursorIndexOfLocalDuration)) {
                _tmp_3 = null;
            }
            else {
                _tmp_3 = cursor.getLong(_cursorIndexOfLocalDuration);
            }
            _entity.setLocalDuration(__timeDurationConverter.to(_tmp_3));
        }
        if (_cursorIndexOfLocalCsfb != -1) {
            final boolean _tmp_4;
            // Reverses the 1/0 encoding used when binding; any non-zero integer reads as true.
            _tmp_4 = cursor.getInt(_cursorIndexOfLocalCsfb) != 0;
            _entity.setLocalCsfb(_tmp_4);
        }
        if (_cursorIndexOfLocalOffhookTime != -1) {
            final Long _tmp_5;
            if (cursor.isNull(_cursorIndexOfLocalOffhookTime)) {
                _tmp_5 = null;
            }
            else {
                _tmp_5 = cursor.getLong(_cursorIndexOfLocalOffhookTime);
            }
            _entity.setLocalOffhookTime(__timeDurationConverter.to(_tmp_5));
        }
        if (_cursorIndexOfLocalMobility != -1) {
            final String _tmp_6;
            _tmp_6 = cursor.getString(_cursorIndexOfLocalMobility);
            _entity.setLocalMobility(__mobilityStatConverter.to(_tmp_6));
        }
        if (_cursorIndexOfLocalNetworkStart != -1) {
            final String _tmp_7;
            _tmp_7 = cursor.getString(_cursorIndexOfLocalNetworkStart);
            _entity.setLocalNetworkStart(__networkStatConverter.to(_tmp_7));
        }
        if (_cursorIndexOfLocalCellStart != -1) {
            final String _tmp_8;
            _tmp_8 = cursor.getString(_cursorIndexOfLocalCellStart);
            _entity.setLocalCellStart(__cellStatConverter.to(_tmp_8));
        }
        if (_cursorIndexOfLocalNetworkEnd != -1) {
            final String _tmp_9;
            _tmp_9 = cursor.getString(_cursorIndexOfLocalNetworkEnd);
            _entity.setLocalNetworkEnd(__networkStatConverter.to(_tmp_9));
        }
        if (_cursorIndexOfLocalCellEnd != -1) {
            final String _tmp_10;
            _tmp_10 = cursor.getString(_cursorIndexOfLocalCellEnd);
            _entity.setLocalCellEnd(__cellStatConverter.to(_tmp_10));
        }
        // Read as an int to match setLocalId; this id is what a later update or delete of the
        // returned entity binds as its key.
        if (_cursorIndexOfLocalId != -1) {
            final int _tmp_11;
            _tmp_11 = cursor.getInt(_cursorIndexOfLocalId);
            _entity.setLocalId(_tmp_11);
        }
        if (_cursorIndexOfLocalDateReadable != -1) {
            final String _tmp_12;
            _tmp_12 = cursor.getString(_cursorIndexOfLocalDateReadable);
            _entity.setLocalDateReadable(_tmp_12);
        }
        // Fills the date object from `timestamp`, the same column the range query filters on, so a
        // returned entity's date falls inside the requested range.
        if (_cursorIndexOfLocalDate != -1) {
            final Long _tmp_13;
            if (cursor.isNull(_cursorIndexOfLocalDate)) {
                _tmp_13 = null;
            }
            else {
                _tmp_13 = cursor.getLong(_cursorIndexOfLocalDate);
            }
            _entity.setLocalDate(__weplanDateConverter.to(_tmp_13));
        }
        if (_cursorIndexOfLocalCreationDateReadable != -1) {
            final String _tmp_14;
            _tmp_14 = cursor.getString(_cursorIndexOfLocalCreationDateReadable);
            _entity.setLocalCreationDateReadable(_tmp_14);
        }
        if (_cursorIndexOfLocalUpdateDateReadable != -1) {
            final String _tmp_15;
            _tmp_15 = cursor.getString(_cursorIndexOfLocalUpdateDateReadable);
            _entity.setLocalUpdateDateReadable(_tmp_15);
        }
        if (_cursorIndexOfLocalCreationDate != -1) {
            final Long _tmp_16;
            if (cursor.isNull(_cursorIndexOfLocalCreationDate)) {
                _tmp_16 = null;
            }
            else {
                _tmp_16 = cursor.getLong(_cursorIndexOfLocalCreationDate);
            }
            _entity.setLocalCreationDate(__weplanDateConverter.to(_tmp_16));
        }
        if (_cursorIndexOfLocalUpdateDate != -1) {
            final Long _tmp_17;
            if (cursor.isNull(_cursorIndexOfLocalUpdateDate)) {
                _tmp_17 = null;
            }
            else {
                _tmp_17 = cursor.getLong(_cursorIndexOfLocalUpdateDate);
            }
            _entity.setLocalUpdateDate(__weplanDateConverter.to(_tmp_17));
        }
        // The counter is copied exactly as stored; nothing in this class increments it on update.
        if (_cursorIndexOfLocalUpdateCount != -1) {
            final int _tmp_18;
            _tmp_18 = cursor.getInt(_cursorIndexOfLocalUpdateCount);
            _entity.setLocalUpdateCount(_tmp_18);
        }
        // Each row yields a separate entity object, so changing one list item does not affect the
        // others.
        return _entity;
    }
}
