/*
 * Keeps one AppticsJwtInfo row per mappedDeviceId through Room. An insert adapter and an update
 * adapter are built once in the constructor, and both fill their first seven positions through the
 * shared bindAll, so the two column orders cannot drift apart. Writes run inside explicit
 * transactions via CoroutinesRoom.execute. getJwtInfo rebuilds an entity from the cursor by column
 * name. The list of mapped user ids is stored as one text column, converted by the Converters
 * instance in both directions.
 */
package com.zoho.apptics.core.jwt;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zoho.apptics.core.Converters;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed implementation of JwtDao, in the form of UserDao_Impl. mappedUserIds goes through
 * Converters as a comma-separated string.
 */
@SuppressWarnings("unchecked")
public final class JwtDao_Impl implements JwtDao {
  public final RoomDatabase __db;

  /**
   * One instance serves both binding and reading of mappedUserIds.
   */
  private final Converters __converters = new Converters();

  public final EntityInsertionAdapter<AppticsJwtInfo> __insertionAdapterOfAppticsJwtInfo;

  public final EntityDeletionOrUpdateAdapter<AppticsJwtInfo> __updateAdapterOfAppticsJwtInfo;

  public JwtDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppticsJwtInfo = new EntityInsertionAdapter<AppticsJwtInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a second insert for an existing mappedDeviceId throw instead of replacing
        // the row; existing rows change through update.
        return "INSERT OR ABORT INTO `AppticsJwtInfo` (`mappedDeviceId`,`authToken`,`fetchedTimeInMillis`,`isAnonymous`,`mappedIdForRefresh`,`anonymousIdTime`,`mappedUserIds`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppticsJwtInfo value) {
        bindAll(stmt, value);
      }
    };
    this.__updateAdapterOfAppticsJwtInfo = new EntityDeletionOrUpdateAdapter<AppticsJwtInfo>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including the key, and the row is matched on the key at
        // position 8.
        return "UPDATE OR ABORT `AppticsJwtInfo` SET `mappedDeviceId` = ?,`authToken` = ?,`fetchedTimeInMillis` = ?,`isAnonymous` = ?,`mappedIdForRefresh` = ?,`anonymousIdTime` = ?,`mappedUserIds` = ? WHERE `mappedDeviceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppticsJwtInfo value) {
        bindAll(stmt, value);
        // Position 8 gets the same mappedDeviceId as position 1, so an update never moves a row to
        // another key.
        stmt.bindString(8, value.getMappedDeviceId());
      }
    };
  }

  /**
   * Fills positions 1 to 7 in the column order shared by the INSERT and the UPDATE.
   */
  private void bindAll(SupportSQLiteStatement stmt, AppticsJwtInfo value) {
    stmt.bindString(1, value.getMappedDeviceId());
    stmt.bindString(2, value.getAuthToken());
    stmt.bindLong(3, value.getFetchedTimeInMillis());
    // SQLite has no boolean type, so the flag is stored as 1 or 0; getJwtInfo reads any nonzero
    // value as true.
    stmt.bindLong(4, value.isAnonymous() ? 1 : 0);
    stmt.bindString(5, value.getMappedIdForRefresh());
    stmt.bindLong(6, value.getAnonymousIdTime());
    // Turns the list into the single text value kept in the mappedUserIds column.
    stmt.bindString(7, __converters.fromListToString(value.getMappedUserIds()));
  }

  @Override
  public Object insert(final AppticsJwtInfo info, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns nothing, so callers cannot see the new row's id.
          __insertionAdapterOfAppticsJwtInfo.insert(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final AppticsJwtInfo info, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An entity whose key matches no row updates nothing and raises no error; the result of
          // handle is discarded.
          __updateAdapterOfAppticsJwtInfo.handle(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getJwtInfo(final String deviceId, Continuation<? super AppticsJwtInfo> continuation) {
    final String _sql = "SELECT * FROM AppticsJwtInfo WHERE mappedDeviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bound before execution; the pooled statement is released in the finally block below.
    _statement.bindString(1, deviceId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppticsJwtInfo>() {
      @Override
      public AppticsJwtInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // The four constructor values come first; the remaining columns are then set one by one.
          final AppticsJwtInfo _result = new AppticsJwtInfo(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "mappedDeviceId")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "authToken")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "fetchedTimeInMillis")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isAnonymous")) != 0);
          _result.setMappedIdForRefresh(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "mappedIdForRefresh")));
          _result.setAnonymousIdTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousIdTime")));
          // Rebuilds the list from the stored text.
          _result.setMappedUserIds(__converters.fromStringToList(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "mappedUserIds"))));
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * This method reports no required converters, even though the DAO creates a Converters instance
   * itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
