/*
 * Implements UserDao over a Room database for the AppticsUserInfo table, with every method handing
 * its work to CoroutinesRoom.execute so callers suspend on the given continuation. Writes run
 * inside an explicit transaction: insert and update go through the two entity adapters, and
 * updateCurrentUserState binds the shared reset statement. The four reads each bind a pooled
 * RoomSQLiteQuery, map at most the first cursor row into an AppticsUserInfo, and return null when
 * nothing matches. All methods share the one RoomDatabase passed to the constructor, and each
 * acquired statement and cursor is released or closed in a finally block.
 */
package com.zoho.apptics.core.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  /**
   * Database every method runs against; the adapters and the reset statement below are built on
   * this same instance, so their statements compile against it.
   */
  public final RoomDatabase __db;

  /**
   * Builds and binds the insert statement; insertAndReturnId runs it for one entity and gives back
   * the new SQLite row id.
   */
  public final UserInsertionAdapter __insertionAdapterOfAppticsUserInfo;

  /**
   * Builds the update-by-rowId statement; handle binds one entity, runs it and reports how many
   * rows changed.
   */
  public final UserUpdateAdapter __updateAdapterOfAppticsUserInfo;

  /**
   * Single reusable reset statement; every acquire must be paired with a release so the next call
   * can reuse the compiled statement.
   */
  public final ResetCurrentUserStatement __preparedStmtOfResetCurrentUserState;

  /**
   * The helpers are created once per DAO; each one compiles its SQL through Room only when a
   * statement is first acquired.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppticsUserInfo = new UserInsertionAdapter(__db);
    this.__updateAdapterOfAppticsUserInfo = new UserUpdateAdapter(__db);
    this.__preparedStmtOfResetCurrentUserState = new ResetCurrentUserStatement(__db);
  }

  /**
   * Inserts one row and returns its new row id. The true argument marks the call as a write, so
   * Room runs it on its transaction dispatcher; if the OR ABORT insert hits a constraint, the
   * exception skips setTransactionSuccessful and endTransaction rolls the row back.
   */
  @Override
  public Object insert(final AppticsUserInfo info, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfAppticsUserInfo.insertAndReturnId(info);
          // Without this flag endTransaction rolls back, so it must come after the insert has
          // succeeded and before the return.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both the normal and the exception path, so the transaction is never left open
          // on the shared database.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Rewrites the stored row whose rowId equals info's rowId with every field of info; a rowId that
   * matches no row changes nothing and raises no error.
   */
  @Override
  public Object update(final AppticsUserInfo info, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, which is dropped here, so callers cannot
          // tell whether any row matched.
          __updateAdapterOfAppticsUserInfo.handle(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Clears isCurrent on every row whose userId is not the given one, and leaves the matching row's
   * flag as it was rather than setting it. Example: rows a(1), b(1), c(0) reset with userId "a"
   * end as a(1), b(0), c(0).
   */
  @Override
  public Object updateCurrentUserState(final String userId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire hands out the shared compiled statement, or a fresh one when another call
        // already holds it, which is why it must be returned in the finally below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetCurrentUserState.acquire();
        // With a null id the WHERE clause compares against NULL, which SQL never treats as true,
        // so no row changes; rows whose own userId is NULL are never reset either.
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, userId);
        }
        // Binding happens before the transaction opens; only the execution is covered by it.
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the count of rows that were reset, which is discarded
          // here.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction and sits in the finally, so the statement goes back
          // for reuse even when the update throws.
          __preparedStmtOfResetCurrentUserState.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns the row flagged isCurrent = 1, or null when no row carries the flag; with LIMIT 1, if
   * several rows are flagged, whichever one SQLite yields first is returned. The false argument
   * runs it as a plain read, outside a transaction.
   */
  @Override
  public Object getCurrentUser(Continuation<? super AppticsUserInfo> continuation) {
    final String _sql = "SELECT * FROM AppticsUserInfo WHERE isCurrent = 1 LIMIT 1";
    // Pooled query with zero bind arguments; it is released in the finally inside the callable,
    // after the cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The callable runs later on Room's executor, so the query and its mapping never run on the
    // calling thread.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppticsUserInfo>() {
      @Override
      public AppticsUserInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so their order in the table does not matter; a missing
          // column throws IllegalArgumentException before any row is read.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfAppVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionId");
          final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfAppticsUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsUserId");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfAppticsOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsOrgId");
          final int _cursorIndexOfFromOldSDK = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOldSDK");
          final AppticsUserInfo _result;
          // Only the first row is mapped; an empty cursor takes the else branch and the method
          // yields null.
          if(_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpAppVersionId;
            if (_cursor.isNull(_cursorIndexOfAppVersionId)) {
              _tmpAppVersionId = null;
            } else {
              _tmpAppVersionId = _cursor.getString(_cursorIndexOfAppVersionId);
            }
            final boolean _tmpIsCurrent;
            final int _tmp;
            // Booleans are stored as integers: any nonzero value maps to true and 0 to false, so a
            // stored 1 gives true.
            _tmp = _cursor.getInt(_cursorIndexOfIsCurrent);
            _tmpIsCurrent = _tmp != 0;
            // The constructor takes only userId, appVersionId and isCurrent; the remaining five
            // columns are applied through setters afterwards.
            _result = new AppticsUserInfo(_tmpUserId,_tmpAppVersionId,_tmpIsCurrent);
            final int _tmpRowId;
            _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
            _result.setRowId(_tmpRowId);
            final String _tmpAppticsUserId;
            if (_cursor.isNull(_cursorIndexOfAppticsUserId)) {
              _tmpAppticsUserId = null;
            } else {
              _tmpAppticsUserId = _cursor.getString(_cursorIndexOfAppticsUserId);
            }
            _result.setAppticsUserId(_tmpAppticsUserId);
            final String _tmpOrgId;
            if (_cursor.isNull(_cursorIndexOfOrgId)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            }
            _result.setOrgId(_tmpOrgId);
            final String _tmpAppticsOrgId;
            if (_cursor.isNull(_cursorIndexOfAppticsOrgId)) {
              _tmpAppticsOrgId = null;
            } else {
              _tmpAppticsOrgId = _cursor.getString(_cursorIndexOfAppticsOrgId);
            }
            _result.setAppticsOrgId(_tmpAppticsOrgId);
            final boolean _tmpFromOldSDK;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFromOldSDK);
            _tmpFromOldSDK = _tmp_1 != 0;
            _result.setFromOldSDK(_tmpFromOldSDK);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the query frees both resources even when mapping
          // throws part way through.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks a user up by userId and maps the first matching row, or returns null. The query has no
   * LIMIT, so if several rows share the id only the first is read; a null id binds NULL, and
   * userId = NULL never matches, so the result is then null.
   */
  @Override
  public Object getUserWithId(final String userId, Continuation<? super AppticsUserInfo> continuation) {
    final String _sql = "SELECT * FROM AppticsUserInfo WHERE userId = ?";
    // One bind slot for the id; binding happens on the caller's thread before execute, while the
    // query itself runs later inside the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppticsUserInfo>() {
      @Override
      public AppticsUserInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfAppVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionId");
          final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfAppticsUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsUserId");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfAppticsOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsOrgId");
          final int _cursorIndexOfFromOldSDK = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOldSDK");
          final AppticsUserInfo _result;
          // The mapping below matches getCurrentUser column for column; a change to the table's
          // columns has to be applied to all four readers.
          if(_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpAppVersionId;
            if (_cursor.isNull(_cursorIndexOfAppVersionId)) {
              _tmpAppVersionId = null;
            } else {
              _tmpAppVersionId = _cursor.getString(_cursorIndexOfAppVersionId);
            }
            final boolean _tmpIsCurrent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCurrent);
            _tmpIsCurrent = _tmp != 0;
            _result = new AppticsUserInfo(_tmpUserId,_tmpAppVersionId,_tmpIsCurrent);
            final int _tmpRowId;
            _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
            _result.setRowId(_tmpRowId);
            final String _tmpAppticsUserId;
            if (_cursor.isNull(_cursorIndexOfAppticsUserId)) {
              _tmpAppticsUserId = null;
            } else {
              _tmpAppticsUserId = _cursor.getString(_cursorIndexOfAppticsUserId);
            }
            _result.setAppticsUserId(_tmpAppticsUserId);
            final String _tmpOrgId;
            if (_cursor.isNull(_cursorIndexOfOrgId)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            }
            _result.setOrgId(_tmpOrgId);
            final String _tmpAppticsOrgId;
            if (_cursor.isNull(_cursorIndexOfAppticsOrgId)) {
              _tmpAppticsOrgId = null;
            } else {
              _tmpAppticsOrgId = _cursor.getString(_cursorIndexOfAppticsOrgId);
            }
            _result.setAppticsOrgId(_tmpAppticsOrgId);
            final boolean _tmpFromOldSDK;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFromOldSDK);
            _tmpFromOldSDK = _tmp_1 != 0;
            _result.setFromOldSDK(_tmpFromOldSDK);
          } else {
            _result = null;
          }
          // null here means no row has the requested userId.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Same lookup as getUserWithId but keyed on appticsUserId; a null argument yields null because
   * appticsUserId = NULL never holds, and with duplicate ids only the first returned row is
   * mapped.
   */
  @Override
  public Object getUserWithAppticsId(final String appticsUserId,
      Continuation<? super AppticsUserInfo> continuation) {
    final String _sql = "SELECT * FROM AppticsUserInfo WHERE appticsUserId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (appticsUserId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, appticsUserId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The query was bound before execute; the statement stays acquired until the finally inside
    // this callable releases it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppticsUserInfo>() {
      @Override
      public AppticsUserInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfAppVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionId");
          final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfAppticsUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsUserId");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfAppticsOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsOrgId");
          final int _cursorIndexOfFromOldSDK = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOldSDK");
          final AppticsUserInfo _result;
          if(_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpAppVersionId;
            if (_cursor.isNull(_cursorIndexOfAppVersionId)) {
              _tmpAppVersionId = null;
            } else {
              _tmpAppVersionId = _cursor.getString(_cursorIndexOfAppVersionId);
            }
            final boolean _tmpIsCurrent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCurrent);
            _tmpIsCurrent = _tmp != 0;
            _result = new AppticsUserInfo(_tmpUserId,_tmpAppVersionId,_tmpIsCurrent);
            final int _tmpRowId;
            _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
            _result.setRowId(_tmpRowId);
            final String _tmpAppticsUserId;
            if (_cursor.isNull(_cursorIndexOfAppticsUserId)) {
              _tmpAppticsUserId = null;
            } else {
              _tmpAppticsUserId = _cursor.getString(_cursorIndexOfAppticsUserId);
            }
            _result.setAppticsUserId(_tmpAppticsUserId);
            final String _tmpOrgId;
            if (_cursor.isNull(_cursorIndexOfOrgId)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            }
            _result.setOrgId(_tmpOrgId);
            final String _tmpAppticsOrgId;
            if (_cursor.isNull(_cursorIndexOfAppticsOrgId)) {
              _tmpAppticsOrgId = null;
            } else {
              _tmpAppticsOrgId = _cursor.getString(_cursorIndexOfAppticsOrgId);
            }
            _result.setAppticsOrgId(_tmpAppticsOrgId);
            final boolean _tmpFromOldSDK;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFromOldSDK);
            _tmpFromOldSDK = _tmp_1 != 0;
            _result.setFromOldSDK(_tmpFromOldSDK);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Fetches the row with the given rowId, or null when none has it; the int is widened to a long
   * for binding, so rowId 7 binds 7L.
   */
  @Override
  public Object getUserWithRowId(final int rowId, Continuation<? super AppticsUserInfo> continuation) {
    final String _sql = "SELECT * FROM AppticsUserInfo WHERE rowId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs as a plain read like the other lookups, with no transaction around it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppticsUserInfo>() {
      @Override
      public AppticsUserInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfAppVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionId");
          final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfAppticsUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsUserId");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfAppticsOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "appticsOrgId");
          final int _cursorIndexOfFromOldSDK = CursorUtil.getColumnIndexOrThrow(_cursor, "fromOldSDK");
          final AppticsUserInfo _result;
          if(_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpAppVersionId;
            if (_cursor.isNull(_cursorIndexOfAppVersionId)) {
              _tmpAppVersionId = null;
            } else {
              _tmpAppVersionId = _cursor.getString(_cursorIndexOfAppVersionId);
            }
            final boolean _tmpIsCurrent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCurrent);
            _tmpIsCurrent = _tmp != 0;
            _result = new AppticsUserInfo(_tmpUserId,_tmpAppVersionId,_tmpIsCurrent);
            final int _tmpRowId;
            _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
            _result.setRowId(_tmpRowId);
            final String _tmpAppticsUserId;
            if (_cursor.isNull(_cursorIndexOfAppticsUserId)) {
              _tmpAppticsUserId = null;
            } else {
              _tmpAppticsUserId = _cursor.getString(_cursorIndexOfAppticsUserId);
            }
            _result.setAppticsUserId(_tmpAppticsUserId);
            final String _tmpOrgId;
            if (_cursor.isNull(_cursorIndexOfOrgId)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            }
            _result.setOrgId(_tmpOrgId);
            final String _tmpAppticsOrgId;
            if (_cursor.isNull(_cursorIndexOfAppticsOrgId)) {
              _tmpAppticsOrgId = null;
            } else {
              _tmpAppticsOrgId = _cursor.getString(_cursorIndexOfAppticsOrgId);
            }
            _result.setAppticsOrgId(_tmpAppticsOrgId);
            final boolean _tmpFromOldSDK;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFromOldSDK);
            _tmpFromOldSDK = _tmp_1 != 0;
            _result.setFromOldSDK(_tmpFromOldSDK);
          } else {
            _result = null;
          }
          // A null result means no stored row has this rowId.
          return _result;
        } finally {
          _cursor.close();
          // Released last, after the cursor, so the pooled query can be reused by the next lookup.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Room reads this list for type converters; it is empty because every column maps to a String,
   * int or boolean without conversion.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
