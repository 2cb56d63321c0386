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
import com.zalrobex.sdk.stats.repository.database.converter.WeplanDateConverter;
import com.zalrobex.sdk.stats.repository.database.entity.VideoStatEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps VideoStatEntity to the video table. The media uri and size follow the shared columns and
 * are read back as one group. Every method runs synchronously on the calling thread.
 */
public final class VideoDao_Impl implements VideoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoStatEntity> __insertionAdapterOfVideoStatEntity;

  private final EntityDeletionOrUpdateAdapter<VideoStatEntity> __deletionAdapterOfVideoStatEntity;

  private final EntityDeletionOrUpdateAdapter<VideoStatEntity> __updateAdapterOfVideoStatEntity;

  private final MobilityStatConverter __mobilityStatConverter = new MobilityStatConverter();

  private final ConnectionConverter __connectionConverter = new ConnectionConverter();

  private final CoverageStatConverter __coverageStatConverter = new CoverageStatConverter();

  private final ScreenStatConverter __screenStatConverter = new ScreenStatConverter();

  private final CallStatusStatConverter __callStatusStatConverter = new CallStatusStatConverter();

  private final WeplanDateConverter __weplanDateConverter = new WeplanDateConverter();

  public VideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoStatEntity = new EntityInsertionAdapter<VideoStatEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new rowid.
        return "INSERT OR ABORT INTO `video` (`start_millis`,`buffering_millis`,`buffering_counter`,`playing_millis`,`load_bytes`,`load_millis`,`buffer_end_millis`,`dropped_frames`,`end_reason`,`mobility`,`connection`,`coverage`,`screen`,`call_status`,`_id`,`date`,`timestamp`,`creation_date`,`update_date`,`creation_timestamp`,`update_timestamp`,`update_count`,`media_uri`,`width`,`height`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoStatEntity value) {
        stmt.bindLong(1, value.getLocalStartMillis());
        stmt.bindLong(2, value.getLocalBufferingMillis());
        stmt.bindLong(3, value.getLocalBufferingCounter());
        stmt.bindLong(4, value.getLocalPlayingMillis());
        stmt.bindLong(5, value.getLocalLoadBytes());
        stmt.bindLong(6, value.getLocalLoadMillis());
        stmt.bindLong(7, value.getLocalBufferEndMillis());
        stmt.bindLong(8, value.getLocalDroppedFrames());
        if (value.getLocalEndReason() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalEndReason());
        }
        final String _tmp = __mobilityStatConverter.from(value.getLocalMobility());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1 = __connectionConverter.from(value.getLocalConnection());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        final String _tmp_2 = __coverageStatConverter.from(value.getLocalCoverage());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3 = __screenStatConverter.from(value.getLocalScreen());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final String _tmp_4 = __callStatusStatConverter.from(value.getLocalCallStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        stmt.bindLong(15, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLocalDateReadable());
        }
        final Long _tmp_5 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_6 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_6 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_6);
        }
        final Long _tmp_7 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_7 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_7);
        }
        stmt.bindLong(22, value.getLocalUpdateCount());
        final VideoStatEntity.VideoInfo _tmp_8 = value.getLocalVideoInfo();
        if (_tmp_8 != null) {
          if (_tmp_8.getLocalMediaUri() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmp_8.getLocalMediaUri());
          }
          stmt.bindLong(24, _tmp_8.getLocalWidth());
          stmt.bindLong(25, _tmp_8.getLocalHeight());
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
      }
    };
    this.__deletionAdapterOfVideoStatEntity = new EntityDeletionOrUpdateAdapter<VideoStatEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `video` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoStatEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    this.__updateAdapterOfVideoStatEntity = new EntityDeletionOrUpdateAdapter<VideoStatEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `video` SET `start_millis` = ?,`buffering_millis` = ?,`buffering_counter` = ?,`playing_millis` = ?,`load_bytes` = ?,`load_millis` = ?,`buffer_end_millis` = ?,`dropped_frames` = ?,`end_reason` = ?,`mobility` = ?,`connection` = ?,`coverage` = ?,`screen` = ?,`call_status` = ?,`_id` = ?,`date` = ?,`timestamp` = ?,`creation_date` = ?,`update_date` = ?,`creation_timestamp` = ?,`update_timestamp` = ?,`update_count` = ?,`media_uri` = ?,`width` = ?,`height` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoStatEntity value) {
        stmt.bindLong(1, value.getLocalStartMillis());
        stmt.bindLong(2, value.getLocalBufferingMillis());
        stmt.bindLong(3, value.getLocalBufferingCounter());
        stmt.bindLong(4, value.getLocalPlayingMillis());
        stmt.bindLong(5, value.getLocalLoadBytes());
        stmt.bindLong(6, value.getLocalLoadMillis());
        stmt.bindLong(7, value.getLocalBufferEndMillis());
        stmt.bindLong(8, value.getLocalDroppedFrames());
        if (value.getLocalEndReason() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalEndReason());
        }
        final String _tmp = __mobilityStatConverter.from(value.getLocalMobility());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1 = __connectionConverter.from(value.getLocalConnection());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        final String _tmp_2 = __coverageStatConverter.from(value.getLocalCoverage());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3 = __screenStatConverter.from(value.getLocalScreen());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final String _tmp_4 = __callStatusStatConverter.from(value.getLocalCallStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        stmt.bindLong(15, value.getLocalId());
        if (value.getLocalDateReadable() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLocalDateReadable());
        }
        final Long _tmp_5 = __weplanDateConverter.from(value.getLocalDate());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        if (value.getLocalCreationDateReadable() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLocalCreationDateReadable());
        }
        if (value.getLocalUpdateDateReadable() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLocalUpdateDateReadable());
        }
        final Long _tmp_6 = __weplanDateConverter.from(value.getLocalCreationDate());
        if (_tmp_6 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_6);
        }
        final Long _tmp_7 = __weplanDateConverter.from(value.getLocalUpdateDate());
        if (_tmp_7 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_7);
        }
        stmt.bindLong(22, value.getLocalUpdateCount());
        final VideoStatEntity.VideoInfo _tmp_8 = value.getLocalVideoInfo();
        if (_tmp_8 != null) {
          if (_tmp_8.getLocalMediaUri() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmp_8.getLocalMediaUri());
          }
          stmt.bindLong(24, _tmp_8.getLocalWidth());
          stmt.bindLong(25, _tmp_8.getLocalHeight());
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        stmt.bindLong(26, value.getLocalId());
      }
    };
  }

  @Override
  public void insert(final VideoStatEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoStatEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VideoStatEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideoStatEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final VideoStatEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVideoStatEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoStatEntity> getByDateInterval(final WeplanDate start, final WeplanDate end) {
    final String _sql = "SELECT * FROM video WHERE timestamp BETWEEN ? AND ?";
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
      final List<VideoStatEntity> _result = new ArrayList<VideoStatEntity>(_cursor.getCount());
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
  private VideoStatEntity __entityCursorConverter(Cursor cursor) {
    final int _cursorIndexOfLocalStartMillis = cursor.getColumnIndex("start_millis");
    final int _cursorIndexOfLocalBufferingMillis = cursor.getColumnIndex("buffering_millis");
    final int _cursorIndexOfLocalBufferingCounter = cursor.getColumnIndex("buffering_counter");
    final int _cursorIndexOfLocalPlayingMillis = cursor.getColumnIndex("playing_millis");
    final int _cursorIndexOfLocalLoadBytes = cursor.getColumnIndex("load_bytes");
    final int _cursorIndexOfLocalLoadMillis = cursor.getColumnIndex("load_millis");
    final int _cursorIndexOfLocalBufferEndMillis = cursor.getColumnIndex("buffer_end_millis");
    final int _cursorIndexOfLocalDroppedFrames = cursor.getColumnIndex("dropped_frames");
    final int _cursorIndexOfLocalEndReason = cursor.getColumnIndex("end_reason");
    final int _cursorIndexOfLocalMobility = cursor.getColumnIndex("mobility");
    final int _cursorIndexOfLocalConnection = cursor.getColumnIndex("connection");
    final int _cursorIndexOfLocalCoverage = cursor.getColumnIndex("coverage");
    final int _cursorIndexOfLocalScreen = cursor.getColumnIndex("screen");
    final int _cursorIndexOfLocalCallStatus = cursor.getColumnIndex("call_status");
    final int _cursorIndexOfLocalId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfLocalDateReadable = cursor.getColumnIndex("date");
    final int _cursorIndexOfLocalDate = cursor.getColumnIndex("timestamp");
    final int _cursorIndexOfLocalCreationDateReadable = cursor.getColumnIndex("creation_date");
    final int _cursorIndexOfLocalUpdateDateReadable = cursor.getColumnIndex("update_date");
    final int _cursorIndexOfLocalCreationDate = cursor.getColumnIndex("creation_timestamp");
    final int _cursorIndexOfLocalUpdateDate = cursor.getColumnIndex("update_timestamp");
    final int _cursorIndexOfLocalUpdateCount = cursor.getColumnIndex("update_count");
    final int _cursorIndexOfEmbLocalMediaUri = cursor.getColumnIndex("media_uri");
    final int _cursorIndexOfEmbLocalWidth = cursor.getColumnIndex("width");
    final int _cursorIndexOfEmbLocalHeight = cursor.getColumnIndex("height");
    final VideoStatEntity.VideoInfo _tmpEmb;
    if ((_cursorIndexOfEmbLocalMediaUri != -1 && !cursor.isNull(_cursorIndexOfEmbLocalMediaUri)) || (_cursorIndexOfEmbLocalWidth != -1 && !cursor.isNull(_cursorIndexOfEmbLocalWidth)) || (_cursorIndexOfEmbLocalHeight != -1 && !cursor.isNull(_cursorIndexOfEmbLocalHeight))) {
      _tmpEmb = new VideoStatEntity.VideoInfo();
      if (_cursorIndexOfEmbLocalMediaUri != -1) {
        _tmpEmb.setLocalMediaUri(cursor.getString(_cursorIndexOfEmbLocalMediaUri));
      }
      if (_cursorIndexOfEmbLocalWidth != -1) {
        _tmpEmb.setLocalWidth(cursor.getInt(_cursorIndexOfEmbLocalWidth));
      }
      if (_cursorIndexOfEmbLocalHeight != -1) {
        _tmpEmb.setLocalHeight(cursor.getInt(_cursorIndexOfEmbLocalHeight));
      }
    } else {
      _tmpEmb = null;
    }
    final VideoStatEntity _entity = new VideoStatEntity();
    if (_cursorIndexOfLocalStartMillis != -1) {
      _entity.setLocalStartMillis(cursor.getLong(_cursorIndexOfLocalStartMillis));
    }
    if (_cursorIndexOfLocalBufferingMillis != -1) {
      _entity.setLocalBufferingMillis(cursor.getLong(_cursorIndexOfLocalBufferingMillis));
    }
    if (_cursorIndexOfLocalBufferingCounter != -1) {
      _entity.setLocalBufferingCounter(cursor.getInt(_cursorIndexOfLocalBufferingCounter));
    }
    if (_cursorIndexOfLocalPlayingMillis != -1) {
      _entity.setLocalPlayingMillis(cursor.getLong(_cursorIndexOfLocalPlayingMillis));
    }
    if (_cursorIndexOfLocalLoadBytes != -1) {
      _entity.setLocalLoadBytes(cursor.getLong(_cursorIndexOfLocalLoadBytes));
    }
    if (_cursorIndexOfLocalLoadMillis != -1) {
      _entity.setLocalLoadMillis(cursor.getLong(_cursorIndexOfLocalLoadMillis));
    }
    if (_cursorIndexOfLocalBufferEndMillis != -1) {
      _entity.setLocalBufferEndMillis(cursor.getLong(_cursorIndexOfLocalBufferEndMillis));
    }
    if (_cursorIndexOfLocalDroppedFrames != -1) {
      _entity.setLocalDroppedFrames(cursor.getInt(_cursorIndexOfLocalDroppedFrames));
    }
    if (_cursorIndexOfLocalEndReason != -1) {
      _entity.setLocalEndReason(cursor.getString(_cursorIndexOfLocalEndReason));
    }
    if (_cursorIndexOfLocalMobility != -1) {
      final String _tmp = cursor.getString(_cursorIndexOfLocalMobility);
      _entity.setLocalMobility(__mobilityStatConverter.to(_tmp));
    }
    if (_cursorIndexOfLocalConnection != -1) {
      final String _tmp_1 = cursor.getString(_cursorIndexOfLocalConnection);
      _entity.setLocalConnection(__connectionConverter.to(_tmp_1));
    }
    if (_cursorIndexOfLocalCoverage != -1) {
      final String _tmp_2 = cursor.getString(_cursorIndexOfLocalCoverage);
      _entity.setLocalCoverage(__coverageStatConverter.to(_tmp_2));
    }
    if (_cursorIndexOfLocalScreen != -1) {
      final String _tmp_3 = cursor.getString(_cursorIndexOfLocalScreen);
      _entity.setLocalScreen(__screenStatConverter.to(_tmp_3));
    }
    if (_cursorIndexOfLocalCallStatus != -1) {
      final String _tmp_4 = cursor.getString(_cursorIndexOfLocalCallStatus);
      _entity.setLocalCallStatus(__callStatusStatConverter.to(_tmp_4));
    }
    if (_cursorIndexOfLocalId != -1) {
      _entity.setLocalId(cursor.getInt(_cursorIndexOfLocalId));
    }
    if (_cursorIndexOfLocalDateReadable != -1) {
      _entity.setLocalDateReadable(cursor.getString(_cursorIndexOfLocalDateReadable));
    }
    if (_cursorIndexOfLocalDate != -1) {
      final Long _tmp_5;
      if (cursor.isNull(_cursorIndexOfLocalDate)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getLong(_cursorIndexOfLocalDate);
      }
      _entity.setLocalDate(__weplanDateConverter.to(_tmp_5));
    }
    if (_cursorIndexOfLocalCreationDateReadable != -1) {
      _entity.setLocalCreationDateReadable(cursor.getString(_cursorIndexOfLocalCreationDateReadable));
    }
    if (_cursorIndexOfLocalUpdateDateReadable != -1) {
      _entity.setLocalUpdateDateReadable(cursor.getString(_cursorIndexOfLocalUpdateDateReadable));
    }
    if (_cursorIndexOfLocalCreationDate != -1) {
      final Long _tmp_6;
      if (cursor.isNull(_cursorIndexOfLocalCreationDate)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getLong(_cursorIndexOfLocalCreationDate);
      }
      _entity.setLocalCreationDate(__weplanDateConverter.to(_tmp_6));
    }
    if (_cursorIndexOfLocalUpdateDate != -1) {
      final Long _tmp_7;
      if (cursor.isNull(_cursorIndexOfLocalUpdateDate)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getLong(_cursorIndexOfLocalUpdateDate);
      }
      _entity.setLocalUpdateDate(__weplanDateConverter.to(_tmp_7));
    }
    if (_cursorIndexOfLocalUpdateCount != -1) {
      _entity.setLocalUpdateCount(cursor.getInt(_cursorIndexOfLocalUpdateCount));
    }
    if (_tmpEmb != null) {
      _entity.setLocalVideoInfo(_tmpEmb);
    }
    return _entity;
  }
}
