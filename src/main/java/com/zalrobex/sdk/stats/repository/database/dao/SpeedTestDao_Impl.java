/*
 * Stores speed test statistics in the `speedtest` SQLite table and reads them back by time range.
 * The constructor builds three statement adapters, for insert, delete and update, whose bind
 * methods write entity fields into numbered placeholders in the same column order as their SQL.
 * Each write method runs one adapter inside its own database transaction. Reads go through one
 * cursor-to-entity mapper that fills only the columns the result actually contains. Three
 * converter fields turn connection, coverage and date values into storable strings and longs and
 * back; writes, reads and query arguments all share them.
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
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter;
import com.zalrobex.sdk.stats.repository.database.entity.SpeedTestStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects the database schema to hold a `speedtest` table with the seventeen columns named in the
 * SQL below. Every method here runs synchronously on the calling thread.
 */
public final class SpeedTestDao_Impl implements SpeedTestDao {
    /**
     * The database shared by all three adapters and by every method, for both transactions and
     * queries.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SpeedTestStatsEntity> __insertionAdapterOfSpeedTestStatsEntity;

    private final EntityDeletionOrUpdateAdapter<SpeedTestStatsEntity> __deletionAdapterOfSpeedTestStatsEntity;

    private final EntityDeletionOrUpdateAdapter<SpeedTestStatsEntity> __updateAdapterOfSpeedTestStatsEntity;

    /**
     * Each converter's from() is used on writes and on query arguments, and to() on reads. A field
     * keeps its value after a write and a read only if to() rebuilds what from() produced.
     */
    private final ConnectionConverter __connectionConverter = new ConnectionConverter();

    private final CoverageStatConverter __coverageStatConverter = new CoverageStatConverter();

    /**
     * Encodes the three timestamp columns and the two bounds of the range query, so the query
     * compares values in the same long form that inserts store.
     */
    private final WeplanDateConverter __weplanDateConverter = new WeplanDateConverter();

    public SpeedTestDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Insert adapter. Its SQL names the columns in a fixed order, and bind() must fill
        // placeholders 1 to 17 in that same order, or values land in the wrong columns.
        this.__insertionAdapterOfSpeedTestStatsEntity = new EntityInsertionAdapter<SpeedTestStatsEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose id is still 0
                // is inserted without an explicit key. OR ABORT makes a constraint violation undo
                // this statement and throw.
                return "INSERT OR ABORT INTO `speedtest` (`connection`,`coverage`,`server`,`latency`,`jitter`,`ping_success`,`ping_total`,`download`,`upload`,`_id`,`date`,`timestamp`,`creation_date`,`update_date`,`creation_timestamp`,`update_timestamp`,`update_count`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SpeedTestStatsEntity value) {
                // A null from the converter is written as SQL NULL instead of being passed to
                // bindString, which does not accept null.
                final String _tmp = __connectionConverter.from(value.getLocalConnection());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                final String _tmp_1 = __coverageStatConverter.from(value.getLocalCoverage());
                if (_tmp_1 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp_1);
                }
                if (value.getLocalServer() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLocalServer());
                }
                if (value.getLocalLatency() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, value.getLocalLatency());
                }
                if (value.getLocalJitter() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, value.getLocalJitter());
                }
                // Both ping counts are bound directly with no null check, so these two columns
                // always receive a number.
                statement.bindLong(6, value.getLocalPingSuccess());
                statement.bindLong(7, value.getLocalPingTotal());
                if (value.getLocalDownload() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, value.getLocalDownload());
                }
                if (value.getLocalUpload() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, value.getLocalUpload());
                }
                // The id is always bound. With the nullif in the SQL, an id of 0 becomes NULL, and
                // any other value is stored as given.
                statement.bindLong(10, value.getLocalId());
                // The readable `date` string and the `timestamp` long both come from separate
                // entity fields, and nothing here checks that they describe the same moment.
                if (value.getLocalDateReadable() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getLocalDateReadable());
                }
                final Long _tmp_2 = __weplanDateConverter.from(value.getLocalDate());
                if (_tmp_2 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp_2);
                }
                if (value.getLocalCreationDateReadable() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getLocalCreationDateReadable());
                }
                if (value.getLocalUpdateDateReadable() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getLocalUpdateDateReadable());
                }
                final Long _tmp_3 = __weplanDateConverter.from(value.getLocalCreationDate());
                if (_tmp_3 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp_3);
                }
                final Long _tmp_4 = __weplanDateConverter.from(value.getLocalUpdateDate());
                if (_tmp_4 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, _tmp_4);
                }
                // The update count is stored as the entity holds it. Nothing in this class
                // increments it.
                statement.bindLong(17, value.getLocalUpdateCount());
            }
        };
        // Delete adapter. Only the id takes part, so two entities with the same id delete the same
        // row whatever their other fields hold.
        this.__deletionAdapterOfSpeedTestStatsEntity = new EntityDeletionOrUpdateAdapter<SpeedTestStatsEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `speedtest` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SpeedTestStatsEntity value) {
                statement.bindLong(1, value.getLocalId());
            }
        };
        this.__updateAdapterOfSpeedTestStatsEntity = new EntityDeletionOrUpdateAdapter<SpeedTestStatsEntity>(__db) {
            @Override
            public String createQuery() {
                // Sets all seventeen columns, including `_id`, and matches the row by `_id`.
                // Parameters 10 and 18 both take the entity's id, so the key stays the same. When
                // no row matches, nothing changes and no error is raised.
                return "UPDATE OR ABORT `speedtest` SET `connection` = ?,`coverage` = ?,`server` = ?,`latency` = ?,`jitter` = ?,`ping_success` = ?,`ping_total` = ?,`download` = ?,`upload` = ?,`_id` = ?,`date` = ?,`timestamp` = ?,`creation_date` = ?,`update_date` = ?,`creation_timestamp` = ?,`update_timestamp` = ?,`update_count` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SpeedTestStatsEntity value) {
                final String _tmp = __connectionConverter.from(value.getLocalConnection());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                final String _tmp_1 = __coverageStatConverter.from(value.getLocalCoverage());
                if (_tmp_1 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp_1);
                }
                if (value.getLocalServer() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLocalServer());
                }
                if (value.getLocalLatency() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, value.getLocalLatency());
                }
                if (value.getLocalJitter() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, value.getLocalJitter());
                }
                statement.bindLong(6, value.getLocalPingSuccess());
                statement.bindLong(7, value.getLocalPingTotal());
                if (value.getLocalDownload() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, value.getLocalDownload());
                }
                if (value.getLocalUpload() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, value.getLocalUpload());
                }
                // There is no nullif here, so an entity with id 0 updates only a row whose `_id`
                // really is 0.
                statement.bindLong(10, value.getLocalId());
                if (value.getLocalDateReadable() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getLocalDateReadable());
                }
                final Long _tmp_2 = __weplanDateConverter.from(value.getLocalDate());
                if (_tmp_2 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp_2);
                }
                if (value.getLocalCreationDateReadable() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getLocalCreationDateReadable());
                }
                if (value.getLocalUpdateDateReadable() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getLocalUpdateDateReadable());
                }
                final Long _tmp_3 = __weplanDateConverter.from(value.getLocalCreationDate());
                if (_tmp_3 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp_3);
                }
                final Long _tmp_4 = __weplanDateConverter.from(value.getLocalUpdateDate());
                if (_tmp_4 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, _tmp_4);
                }
                statement.bindLong(17, value.getLocalUpdateCount());
                // The 18th placeholder is the WHERE `_id`. If this line were removed, the
                // statement would run with that parameter unbound.
                statement.bindLong(18, value.getLocalId());
            }
        };
    }

    /**
     * Runs the insert inside a transaction so that a failure partway through leaves nothing
     * written.
     */
    @Override
    public void insert(final SpeedTestStatsEntity item) {
        // Throws if this is called inside a coroutine-based transaction on this database, where a
        // blocking call would not join that transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSpeedTestStatsEntity.insert(item);
            // Reached only when the insert did not throw. If this mark is missing, endTransaction
            // rolls the work back.
            __db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, which commits or rolls back depending on whether it was
            // marked successful.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final SpeedTestStatsEntity item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() returns the number of rows affected, and that number is dropped here, so
            // deleting an entity with no matching row passes silently.
            __deletionAdapterOfSpeedTestStatsEntity.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Builds one entity from the cursor's current row. The caller positions the cursor, and this
     * method neither moves nor closes it.
     */
    private SpeedTestStatsEntity __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntitySpeedTestStatsEntity(
            final Cursor cursor) {
        // getColumnIndex returns -1 for a column the result does not contain. Each field below is
        // set only when its index is not -1, so a missing column leaves the entity's default
        // value.
        final int _cursorIndexOfConnection = cursor.getColumnIndex("connection");
        final int _cursorIndexOfCoverage = cursor.getColumnIndex("coverage");
        final int _cursorIndexOfServer = cursor.getColumnIndex("server");
        final int _cursorIndexOfLatency = cursor.getColumnIndex("latency");
        final int _cursorIndexOfJitter = cursor.getColumnIndex("jitter");
        final int _cursorIndexOfPingSuccess = cursor.getColumnIndex("ping_success");
        final int _cursorIndexOfPingTotal = cursor.getColumnIndex("ping_total");
        final int _cursorIndexOfDownload = cursor.getColumnIndex("download");
        final int _cursorIndexOfUpload = cursor.getColumnIndex("upload");
        final int _cursorIndexOfLocalId = cursor.getColumnIndex("_id");
        final int _cursorIndexOfDate = cursor.getColumnIndex("date");
        final int _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
        final int _cursorIndexOfCreationDate = cursor.getColumnIndex("creation_date");
        final int _cursorIndexOfUpdateDate = cursor.getColumnIndex("update_date");
        // Despite the names, these two indexes point at the `creation_timestamp` and
        // `update_timestamp` columns, not at the readable date columns read above.
        final int _cursorIndexOfCreationDate_1 = cursor.getColumnIndex("creation_timestamp");
        final int _cursorIndexOfUpdateDate_1 = cursor.getColumnIndex("update_timestamp");
        final int _cursorIndexOfUpdateCount = cursor.getColumnIndex("update_count");
        // The entity starts from its no-argument constructor, and each column found in the row
        // overwrites one field.
        final SpeedTestStatsEntity _entity = new SpeedTestStatsEntity();
        if (_cursorIndexOfConnection != -1) {
            final String _tmp;
            final String _tmp_1;
            // getString returns null for a SQL NULL, and the converter's to() then receives that
            // null.
            _tmp_1 = cursor.getString(_cursorIndexOfConnection);
            _tmp = _tmp_1;
            _entity.setLocalConnection(__connectionConverter.to(_tmp));
        }
        if (_cursorIndexOfCoverage != -1) {
            final String _tmp_2;
            final String _tmp_3;
            _tmp_3 = cursor.getString(_cursorIndexOfCoverage);
            _tmp_2 = _tmp_3;
            _entity.setLocalCoverage(__coverageStatConverter.to(_tmp_2));
        }
        if (_cursorIndexOfServer != -1) {
            final String _tmp_4;
            _tmp_4 = cursor.getString(_cursorIndexOfServer);
            _entity.setLocalServer(_tmp_4);
        }
        if (_cursorIndexOfLatency != -1) {
            final Double _tmp_5;
            // The nullable numeric columns check isNull first, so a NULL becomes a null Double.
            // Without the check, getDouble would return 0.0 for NULL.
            if (cursor.isNull(_cursorIndexOfLatency)) {
                _tmp_5 = null;
            } else {
                _tmp_5 = cursor.getDouble(_cursorIndexOfLatency);
            }
            _entity.setLocalLatency(_tmp_5);
        }
        if (_cursorIndexOfJitter != -1) {
            final Double _tmp_6;
            if (cursor.isNull(_cursorIndexOfJitter)) {
                _tmp_6 = null;
            } else {
                _tmp_6 = cursor.getDouble(_cursorIndexOfJitter);
            }
            _entity.setLocalJitter(_tmp_6);
        }
        if (_cursorIndexOfPingSuccess != -1) {
            final int _tmp_7;
            _tmp_7 = cursor.getInt(_cursorIndexOfPingSuccess);
            _entity.setLocalPingSuccess(_tmp_7);
        }
        if (_cursorIndexOfPingTotal != -1) {
            final int _tmp_8;
            _tmp_8 = cursor.getInt(_cursorIndexOfPingTotal);
            _entity.setLocalPingTotal(_tmp_8);
        }
        if (_cursorIndexOfDownload != -1) {
            final Double _tmp_9;
            if (cursor.isNull(_cursorIndexOfDownload)) {
                _tmp_9 = null;
            } else {
                _tmp_9 = cursor.getDouble(_cursorIndexOfDownload);
            }
            _entity.setLocalDownload(_tmp_9);
        }
        if (_cursorIndexOfUpload != -1) {
            final Double _tmp_10;
            if (cursor.isNull(_cursorIndexOfUpload)) {
                _tmp_10 = null;
            } else {
                _tmp_10 = cursor.getDouble(_cursorIndexOfUpload);
            }
            _entity.setLocalUpload(_tmp_10);
        }
        // The id is read as an int to match the setter, even though the write adapters bind it as
        // a long.
        if (_cursorIndexOfLocalId != -1) {
            final int _tmp_11;
            _tmp_11 = cursor.getInt(_cursorIndexOfLocalId);
            _entity.setLocalId(_tmp_11);
        }
        if (_cursorIndexOfDate != -1) {
            final String _tmp_12;
            _tmp_12 = cursor.getString(_cursorIndexOfDate);
            _entity.setLocalDateReadable(_tmp_12);
        }
        // The `timestamp` long fills the entity's date field through the converter, while the
        // `date` column above fills only the readable string.
        if (_cursorIndexOfTimestamp != -1) {
            final Long _tmp_13;
            if (cursor.isNull(_cursorIndexOfTimestamp)) {
                _tmp_13 = null;
            } else {
                _tmp_13 = cursor.getLong(_cursorIndexOfTimestamp);
            }
            _entity.setLocalDate(__weplanDateConverter.to(_tmp_13));
        }
        if (_cursorIndexOfCreationDate != -1) {
            final String _tmp_14;
            _tmp_14 = cursor.getString(_cursorIndexOfCreationDate);
            _entity.setLocalCreationDateReadable(_tmp_14);
        }
        if (_cursorIndexOfUpdateDate != -1) {
            final String _tmp_15;
            _tmp_15 = cursor.getString(_cursorIndexOfUpdateDate);
            _entity.setLocalUpdateDateReadable(_tmp_15);
        }
        if (_cursorIndexOfCreationDate_1 != -1) {
            final Long _tmp_16;
            if (cursor.isNull(_cursorIndexOfCreationDate_1)) {
                _tmp_16 = null;
            } else {
                _tmp_16 = cursor.getLong(_cursorIndexOfCreationDate_1);
            }
            _entity.setLocalCreationDate(__weplanDateConverter.to(_tmp_16));
        }
        if (_cursorIndexOfUpdateDate_1 != -1) {
            final Long _tmp_17;
            if (cursor.isNull(_cursorIndexOfUpdateDate_1)) {
                _tmp_17 = null;
            } else {
                _tmp_17 = cursor.getLong(_cursorIndexOfUpdateDate_1);
            }
            _entity.setLocalUpdateDate(__weplanDateConverter.to(_tmp_17));
        }
        if (_cursorIndexOfUpdateCount != -1) {
            final int _tmp_18;
            _tmp_18 = cursor.getInt(_cursorIndexOfUpdateCount);
            _entity.setLocalUpdateCount(_tmp_18);
        }
        return _entity;
    }

    /**
     * Runs the update in its own transaction. The entity's id decides which row changes.
     */
    @Override
    public void update(final SpeedTestStatsEntity item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of changed rows is discarded, so updating an entity that was never
            // inserted does nothing and raises no error.
            __updateAdapterOfSpeedTestStatsEntity.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every row whose `timestamp` falls between the two converted bounds. The list is
     * empty when none match.
     */
    @Override
    public List<SpeedTestStatsEntity> getByDateInterval(final WeplanDate fromDateTime,
                                                        final WeplanDate toDateTime) {
        // BETWEEN includes both ends. For example, bounds converting to 1000 and 2000 match rows
        // whose timestamp is 1000, 1500 or 2000. If the first bound is greater than the second,
        // nothing matches.
        final String _sql = "SELECT * FROM speedtest WHERE timestamp BETWEEN ? AND ?";
        // The query is acquired with two argument slots, one for each placeholder in the SQL. It
        // must be released after use.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final Long _tmp = __weplanDateConverter.from(fromDateTime);
        // If a bound converts to null, it is bound as NULL. BETWEEN with a NULL bound is never
        // true, so the query then returns no rows.
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = __weplanDateConverter.from(toDateTime);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        // Same guard as in the write methods, since a plain blocking read should not run inside a
        // coroutine-based transaction.
        __db.assertNotSuspendingTransaction();
        // Runs the query without a transaction and without a cancellation signal, and returns a
        // cursor positioned before the first row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized to the row count up front. Each moveToNext advances one row, and
            // the loop ends after the last one.
            final List<SpeedTestStatsEntity> _result = new ArrayList<SpeedTestStatsEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SpeedTestStatsEntity _item;
                _item = __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntitySpeedTestStatsEntity(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if mapping a row throws, so
            // neither is left open.
            _cursor.close();
            _statement.release();
        }
    }
}
