/*
 * Stores, rewrites, removes and reads rows of the SQLite table `web` through Room, with one column
 * for each WebStatEntity field. Writes go through three statement adapters built once in the
 * constructor, and each public write method wraps its adapter call in its own transaction so that
 * a failure rolls it back. Reads fill a pooled query, run it, and turn each cursor row back into
 * an entity through one private mapper that both query methods share. A bitmap converter and a
 * date converter sit between entity fields and column values, and the same instances serve both
 * the write and the read paths.
 */
package com.zalrobex.sdk.stats.repository.database.dao;

import android.database.Cursor;
import android.graphics.Bitmap;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrobex.sdk.stats.repository.database.converter.BitmapConverter;
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter;
import com.zalrobex.sdk.stats.repository.database.entity.WebStatEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method first asserts that the caller is not inside a suspending Room transaction,
 * then touches the database.
 */
public final class WebDao_Impl implements WebDao {
  /**
   * The adapters and queries run against this database, and each write method opens and closes its
   * transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a new row; the parameter order of its INSERT text must match the numbering in its bind
   * method.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWebStatEntity;

  /**
   * Matches rows by primary key only, so every other field of the passed entity is ignored on
   * delete.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWebStatEntity;

  /**
   * Rewrites all 24 columns of the row whose _id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWebStatEntity;

  /**
   * One instance serves both sides of the snapshot column: from() when binding a write, to() when
   * reading a cursor.
   */
  private final BitmapConverter __bitmapConverter = new BitmapConverter();

  /**
   * Converts dates for the timestamp, creation_timestamp and update_timestamp columns, and for the
   * bounds of the date-interval query, so stored values and query bounds use the same units.
   */
  private final WeplanDateConverter __weplanDateConverter = new WeplanDateConverter();

  public WebDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWebStatEntity = new EntityInsertionAdapter<WebStatEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort this statement and throw. nullif(?, 0) sends
        // an id of 0 to SQLite as NULL, while any other id, for example 7, is stored as 7.
        return "INSERT OR ABORT INTO `web` (`url`,`width`,`height`,`snapshot`,`error_code`,`error_description`,`redirect`,`app_cache`,`dns`,`tcp`,`request`,`response`,`unload`,`processing`,`dom_content_loaded`,`load`,`_id`,`date`,`timestamp`,`creation_date`,`update_date`,`creation_timestamp`,`update_timestamp`,`update_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebStatEntity value) {
        if (value.getLocalUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalUrl());
        }
        // Width and height are primitives bound straight as longs, so these columns never receive
        // NULL from this path.
        stmt.bindLong(2, value.getLocalWidth());
        stmt.bindLong(3, value.getLocalHeight());
        final String _tmp;
        // The snapshot is stored as the converter's text; if the converter returns null, the
        // column is left NULL.
        _tmp = __bitmapConverter.from(value.getLocalSnapshot());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getLocalErrorCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLocalErrorCode());
        }
        if (value.getLocalErrorDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocalErrorDescription());
        }
        if (value.getDeltaRedirect() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getDeltaRedirect());
        }
        if (value.getDeltaAppCache() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDeltaAppCache());
        }
        if (value.getDeltaDns() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDeltaDns());
        }
        if (value.getDeltaTcp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDeltaTcp());
        }
        if (value.getDeltaRequest() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDeltaRequest());
        }
        if (value.getDeltaResponse() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDeltaResponse());
        }
        if (value.getDeltaUnload() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getDeltaUnload());
        }
        if (value.getDeltaProcessing() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDeltaProcessing());
        }
        if (value.getDeltaDomContentLoaded() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDeltaDomContentLoaded());
        }
        if (value.getDeltaLoad() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getDeltaLoad());
        }
        // Bound into the nullif(?, 0) slot, so only a nonzero id is written as given.
        stmt.bindLong(17, value.getLocalId());
        // The date column takes the entity's readable string, while timestamp below takes the
        // converter's number from getLocalDate; the two come from separate getters and are bound
        // independently.
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLocalDateReadable());
        }
        final Long _tmp_1;
        // The timestamp column written here is the one that getByDateInterval filters on.
        _tmp_1 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_1);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_2;
        _tmp_2 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_3);
        }
        // update_count is written exactly as the entity holds it; this method never increments it.
        stmt.bindLong(24, value.getLocalUpdateCount());
      }
    };
    this.__deletionAdapterOfWebStatEntity = new EntityDeletionOrUpdateAdapter<WebStatEntity>(__db) {
      @Override
      public String createQuery() {
        // A delete that matches no row changes nothing and raises no error.
        return "DELETE FROM `web` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebStatEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfWebStatEntity = new EntityDeletionOrUpdateAdapter<WebStatEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets _id as well as the data columns. Because parameters 17 and 25 both come from
        // getLocalId, _id is rewritten to the value it already has.
        return "UPDATE OR ABORT `web` SET `url` = ?,`width` = ?,`height` = ?,`snapshot` = ?,`error_code` = ?,`error_description` = ?,`redirect` = ?,`app_cache` = ?,`dns` = ?,`tcp` = ?,`request` = ?,`response` = ?,`unload` = ?,`processing` = ?,`dom_content_loaded` = ?,`load` = ?,`_id` = ?,`date` = ?,`timestamp` = ?,`creation_date` = ?,`update_date` = ?,`creation_timestamp` = ?,`update_timestamp` = ?,`update_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebStatEntity value) {
        if (value.getLocalUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalUrl());
        }
        stmt.bindLong(2, value.getLocalWidth());
        stmt.bindLong(3, value.getLocalHeight());
        final String _tmp;
        _tmp = __bitmapConverter.from(value.getLocalSnapshot());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getLocalErrorCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLocalErrorCode());
        }
        if (value.getLocalErrorDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocalErrorDescription());
        }
        if (value.getDeltaRedirect() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getDeltaRedirect());
        }
        if (value.getDeltaAppCache() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDeltaAppCache());
        }
        if (value.getDeltaDns() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDeltaDns());
        }
        if (value.getDeltaTcp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDeltaTcp());
        }
        if (value.getDeltaRequest() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDeltaRequest());
        }
        if (value.getDeltaResponse() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDeltaResponse());
        }
        if (value.getDeltaUnload() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getDeltaUnload());
        }
        if (value.getDeltaProcessing() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDeltaProcessing());
        }
        if (value.getDeltaDomContentLoaded() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getDeltaDomContentLoaded());
        }
        if (value.getDeltaLoad() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getDeltaLoad());
        }
        stmt.bindLong(17, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLocalDateReadable());
        }
        final Long _tmp_1;
        _tmp_1 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_1);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_2;
        _tmp_2 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_3);
        }
        stmt.bindLong(24, value.getLocalUpdateCount());
        // Fills the WHERE clause. For id 7 the statement becomes SET ... `_id` = 7 ... WHERE `_id`
        // = 7; if no row has id 7, nothing is updated.
        stmt.bindLong(25, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final WebStatEntity webStats) {
    // Fails fast if the calling thread is inside a suspending Room transaction, where this
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWebStatEntity.insert(webStats);
      // Marked successful only after the insert returns. If insert throws, for example on an ABORT
      // conflict, endTransaction in finally rolls the row back and the exception reaches the
      // caller.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, so the transaction never stays open, whether the insert succeeded or
      // threw.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WebStatEntity webStats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows it affected, which is dropped here, so deleting an
      // entity with no matching row passes without notice.
      __deletionAdapterOfWebStatEntity.handle(webStats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final WebStatEntity webStats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped, so an update of an id that is not
      // stored silently does nothing.
      __updateAdapterOfWebStatEntity.handle(webStats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WebStatEntity> getByDateInterval(final WeplanDate from, final WeplanDate to) {
    // BETWEEN includes both ends: with bounds that convert to 1000 and 2000, rows with timestamp
    // 1000, 1500 and 2000 match and 2001 does not. If from converts to a value above to, the
    // result is empty.
    final String _sql = "SELECT * FROM web WHERE timestamp BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    // Both bounds go through the same converter that filled the timestamp column. If a conversion
    // yields null, NULL is bound, and BETWEEN against NULL matches no row.
    _tmp = __weplanDateConverter.from(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __weplanDateConverter.from(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means no cancellation signal is
    // used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count; no rows give an empty list, never null.
      final List<WebStatEntity> _result = new ArrayList<WebStatEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WebStatEntity _item;
        // Each row becomes a new entity through the shared mapper, in the order SQLite returns the
        // rows; the query has no ORDER BY.
        _item = __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityWebStatEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping throws. After
      // release, _statement goes back to Room's pool and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WebStatEntity getById(final int id) {
    // == is SQLite's equality operator, the same as =.
    final String _sql = "SELECT * FROM web WHERE _id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to a long for binding.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final WebStatEntity _result;
      // Only the first row is read. When nothing matches, the method returns null, so callers must
      // check for it.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityWebStatEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds columns by name on every call, not by position, so it works for any SELECT that returns
   * some of these columns. A column absent from the cursor gives index -1 and its setter is
   * skipped, leaving that field as new WebStatEntity() set it.
   */
  private WebStatEntity __entityCursorConverter_comZalrobexSdkStatsRepositoryDatabaseEntityWebStatEntity(
      Cursor cursor) {
    final int _cursorIndexOfLocalUrl = cursor.getColumnIndex("url");
    final int _cursorIndexOfLocalWidth = cursor.getColumnIndex("width");
    final int _cursorIndexOfLocalHeight = cursor.getColumnIndex("height");
    final int _cursorIndexOfLocalSnapshot = cursor.getColumnIndex("snapshot");
    final int _cursorIndexOfLocalErrorCode = cursor.getColumnIndex("error_code");
    final int _cursorIndexOfLocalErrorDescription = cursor.getColumnIndex("error_description");
    final int _cursorIndexOfDeltaRedirect = cursor.getColumnIndex("redirect");
    final int _cursorIndexOfDeltaAppCache = cursor.getColumnIndex("app_cache");
    final int _cursorIndexOfDeltaDns = cursor.getColumnIndex("dns");
    final int _cursorIndexOfDeltaTcp = cursor.getColumnIndex("tcp");
    final int _cursorIndexOfDeltaRequest = cursor.getColumnIndex("request");
    final int _cursorIndexOfDeltaResponse = cursor.getColumnIndex("response");
    final int _cursorIndexOfDeltaUnload = cursor.getColumnIndex("unload");
    final int _cursorIndexOfDeltaProcessing = cursor.getColumnIndex("processing");
    final int _cursorIndexOfDeltaDomContentLoaded = cursor.getColumnIndex("dom_content_loaded");
    final int _cursorIndexOfDeltaLoad = cursor.getColumnIndex("load");
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfLocalDateReadable = cursor.getColumnIndex("date");
    final int _cursorIndexOfLocalDate = cursor.getColumnIndex("timestamp");
    final int _cursorIndexOfLocalCreationDateReadable = cursor.getColumnIndex("creation_date");
    final int _cursorIndexOfLocalUpdateDateReadable = cursor.getColumnIndex("update_date");
    final int _cursorIndexOfLocalCreationDate = cursor.getColumnIndex("creation_timestamp");
    final int _cursorIndexOfLocalUpdateDate = cursor.getColumnIndex("update_timestamp");
    final int _cursorIndexOfLocalUpdateCount = cursor.getColumnIndex("update_count");
    final WebStatEntity _item;
    _item = new WebStatEntity();
    if (_cursorIndexOfLocalUrl != -1) {
      final String _tmpLocalUrl;
      _tmpLocalUrl = cursor.getString(_cursorIndexOfLocalUrl);
      _item.setLocalUrl(_tmpLocalUrl);
    }
    if (_cursorIndexOfLocalWidth != -1) {
      final int _tmpLocalWidth;
      // Width is read as a primitive with no isNull check, unlike the boxed columns further down.
      _tmpLocalWidth = cursor.getInt(_cursorIndexOfLocalWidth);
      _item.setLocalWidth(_tmpLocalWidth);
    }
    if (_cursorIndexOfLocalHeight != -1) {
      final int _tmpLocalHeight;
      _tmpLocalHeight = cursor.getInt(_cursorIndexOfLocalHeight);
      _item.setLocalHeight(_tmpLocalHeight);
    }
    if (_cursorIndexOfLocalSnapshot != -1) {
      final String _tmpLocalSnapshot;
      _tmpLocalSnapshot = cursor.getString(_cursorIndexOfLocalSnapshot);
      final Bitmap _tmp;
      // The stored text goes back through the same converter instance that produced it on write.
      _tmp = __bitmapConverter.to(_tmpLocalSnapshot);
      _item.setLocalSnapshot(_tmp);
    }
    if (_cursorIndexOfLocalErrorCode != -1) {
      final Integer _tmpLocalErrorCode;
      // isNull is checked first because getInt cannot return null; this keeps a stored NULL error
      // code apart from a stored 0.
      if (cursor.isNull(_cursorIndexOfLocalErrorCode)) {
        _tmpLocalErrorCode = null;
      } else {
        _tmpLocalErrorCode = cursor.getInt(_cursorIndexOfLocalErrorCode);
      }
      _item.setLocalErrorCode(_tmpLocalErrorCode);
    }
    if (_cursorIndexOfLocalErrorDescription != -1) {
      final String _tmpLocalErrorDescription;
      _tmpLocalErrorDescription = cursor.getString(_cursorIndexOfLocalErrorDescription);
      _item.setLocalErrorDescription(_tmpLocalErrorDescription);
    }
    // The ten timing columns from redirect to load follow the same pattern with Long, so a NULL
    // stays null rather than becoming 0.
    if (_cursorIndexOfDeltaRedirect != -1) {
      final Long _tmpDeltaRedirect;
      if (cursor.isNull(_cursorIndexOfDeltaRedirect)) {
        _tmpDeltaRedirect = null;
      } else {
        _tmpDeltaRedirect = cursor.getLong(_cursorIndexOfDeltaRedirect);
      }
      _item.setDeltaRedirect(_tmpDeltaRedirect);
    }
    if (_cursorIndexOfDeltaAppCache != -1) {
      final Long _tmpDeltaAppCache;
      if (cursor.isNull(_cursorIndexOfDeltaAppCache)) {
        _tmpDeltaAppCache = null;
      } else {
        _tmpDeltaAppCache = cursor.getLong(_cursorIndexOfDeltaAppCache);
      }
      _item.setDeltaAppCache(_tmpDeltaAppCache);
    }
    if (_cursorIndexOfDeltaDns != -1) {
      final Long _tmpDeltaDns;
      if (cursor.isNull(_cursorIndexOfDeltaDns)) {
        _tmpDeltaDns = null;
      } else {
        _tmpDeltaDns = cursor.getLong(_cursorIndexOfDeltaDns);
      }
      _item.setDeltaDns(_tmpDeltaDns);
    }
    if (_cursorIndexOfDeltaTcp != -1) {
      final Long _tmpDeltaTcp;
      if (cursor.isNull(_cursorIndexOfDeltaTcp)) {
        _tmpDeltaTcp = null;
      } else {
        _tmpDeltaTcp = cursor.getLong(_cursorIndexOfDeltaTcp);
      }
      _item.setDeltaTcp(_tmpDeltaTcp);
    }
    if (_cursorIndexOfDeltaRequest != -1) {
      final Long _tmpDeltaRequest;
      if (cursor.isNull(_cursorIndexOfDeltaRequest)) {
        _tmpDeltaRequest = null;
      } else {
        _tmpDeltaRequest = cursor.getLong(_cursorIndexOfDeltaRequest);
      }
      _item.setDeltaRequest(_tmpDeltaRequest);
    }
    if (_cursorIndexOfDeltaResponse != -1) {
      final Long _tmpDeltaResponse;
      if (cursor.isNull(_cursorIndexOfDeltaResponse)) {
        _tmpDeltaResponse = null;
      } else {
        _tmpDeltaResponse = cursor.getLong(_cursorIndexOfDeltaResponse);
      }
      _item.setDeltaResponse(_tmpDeltaResponse);
    }
    if (_cursorIndexOfDeltaUnload != -1) {
      final Long _tmpDeltaUnload;
      if (cursor.isNull(_cursorIndexOfDeltaUnload)) {
        _tmpDeltaUnload = null;
      } else {
        _tmpDeltaUnload = cursor.getLong(_cursorIndexOfDeltaUnload);
      }
      _item.setDeltaUnload(_tmpDeltaUnload);
    }
    if (_cursorIndexOfDeltaProcessing != -1) {
      final Long _tmpDeltaProcessing;
      if (cursor.isNull(_cursorIndexOfDeltaProcessing)) {
        _tmpDeltaProcessing = null;
      } else {
        _tmpDeltaProcessing = cursor.getLong(_cursorIndexOfDeltaProcessing);
      }
      _item.setDeltaProcessing(_tmpDeltaProcessing);
    }
    if (_cursorIndexOfDeltaDomContentLoaded != -1) {
      final Long _tmpDeltaDomContentLoaded;
      if (cursor.isNull(_cursorIndexOfDeltaDomContentLoaded)) {
        _tmpDeltaDomContentLoaded = null;
      } else {
        _tmpDeltaDomContentLoaded = cursor.getLong(_cursorIndexOfDeltaDomContentLoaded);
      }
      _item.setDeltaDomContentLoaded(_tmpDeltaDomContentLoaded);
    }
    if (_cursorIndexOfDeltaLoad != -1) {
      final Long _tmpDeltaLoad;
      if (cursor.isNull(_cursorIndexOfDeltaLoad)) {
        _tmpDeltaLoad = null;
      } else {
        _tmpDeltaLoad = cursor.getLong(_cursorIndexOfDeltaLoad);
      }
      _item.setDeltaLoad(_tmpDeltaLoad);
    }
    if (_cursorIndexOfLocalId != -1) {
      final int _tmpLocalId;
      // The id is read with getInt although it is written with bindLong, so it survives a round
      // trip only within int range.
      _tmpLocalId = cursor.getInt(_cursorIndexOfLocalId);
      _item.setLocalId(_tmpLocalId);
    }
    if (_cursorIndexOfLocalDateReadable != -1) {
      final String _tmpLocalDateReadable;
      // The readable date string is set as stored, with no check against the timestamp column.
      _tmpLocalDateReadable = cursor.getString(_cursorIndexOfLocalDateReadable);
      _item.setLocalDateReadable(_tmpLocalDateReadable);
    }
    if (_cursorIndexOfLocalDate != -1) {
      final Long _tmpLocalDate;
      if (cursor.isNull(_cursorIndexOfLocalDate)) {
        _tmpLocalDate = null;
      } else {
        _tmpLocalDate = cursor.getLong(_cursorIndexOfLocalDate);
      }
      final WeplanDate _tmp_1;
      // A NULL timestamp passes null to the converter, and whatever it returns for null becomes
      // the entity's date.
      _tmp_1 = __weplanDateConverter.to(_tmpLocalDate);
      _item.setLocalDate(_tmp_1);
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
      final Long _tmpLocalCreationDate;
      if (cursor.isNull(_cursorIndexOfLocalCreationDate)) {
        _tmpLocalCreationDate = null;
      } else {
        _tmpLocalCreationDate = cursor.getLong(_cursorIndexOfLocalCreationDate);
      }
      final WeplanDate _tmp_2;
      _tmp_2 = __weplanDateConverter.to(_tmpLocalCreationDate);
      // The creation and update timestamps below take the same NULL-preserving path as timestamp
      // before reaching the date converter.
      _item.setLocalCreationDate(_tmp_2);
    }
    if (_cursorIndexOfLocalUpdateDate != -1) {
      final Long _tmpLocalUpdateDate;
      if (cursor.isNull(_cursorIndexOfLocalUpdateDate)) {
        _tmpLocalUpdateDate = null;
      } else {
        _tmpLocalUpdateDate = cursor.getLong(_cursorIndexOfLocalUpdateDate);
      }
      final WeplanDate _tmp_3;
      _tmp_3 = __weplanDateConverter.to(_tmpLocalUpdateDate);
      _item.setLocalUpdateDate(_tmp_3);
    }
    if (_cursorIndexOfLocalUpdateCount != -1) {
      final int _tmpLocalUpdateCount;
      _tmpLocalUpdateCount = cursor.getInt(_cursorIndexOfLocalUpdateCount);
      // update_count is read back as stored; nothing on the read path changes it.
      _item.setLocalUpdateCount(_tmpLocalUpdateCount);
    }
    // A fresh entity is built for each row, and nothing is cached between calls.
    return _item;
  }
}
