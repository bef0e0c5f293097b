/*
 * Implements the feedback data-access interface on Room. FeedbackEntity rows are written through
 * insert, update and delete adapters and a shared statement that deletes by rowId, and a single
 * row is read back by rowId. Each write wraps its work in a transaction that commits only if no
 * exception is thrown. insert also returns the row id SQLite gives the new row, which is how a
 * caller learns the generated key when rowId was 0.
 */
package com.zoho.apptics.core.feedback;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class FeedbackDao_Impl implements FeedbackDao {
  public final RoomDatabase __db;

  public final FeedbackInsertionAdapter __insertionAdapterOfFeedbackEntity;

  public final FeedbackDeletionAdapter __deletionAdapterOfFeedbackEntity;

  public final FeedbackUpdateAdapter __updateAdapterOfFeedbackEntity;

  /**
   * Statement that deletes one FeedbackEntity row by rowId, reused through acquire and release.
   */
  public final ClearTableStatement __preparedStmtOfClearTable;

  public FeedbackDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedbackEntity = new FeedbackInsertionAdapter(__db);
    this.__deletionAdapterOfFeedbackEntity = new FeedbackDeletionAdapter(__db);
    this.__updateAdapterOfFeedbackEntity = new FeedbackUpdateAdapter(__db);
    this.__preparedStmtOfClearTable = new ClearTableStatement(__db);
  }

  @Override
  public long insert(final FeedbackEntity feedbackEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row: the newly assigned id when rowId was 0, otherwise
      // the given id. A clash throws before this value is returned, and the insert is rolled back.
      final long _result = __insertionAdapterOfFeedbackEntity.insertAndReturnId(feedbackEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FeedbackEntity feedbackEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes by rowId alone; a missing row is not an error.
      __deletionAdapterOfFeedbackEntity.handle(feedbackEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FeedbackEntity feedbackEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Overwrites all columns of the row with the entity's rowId; null JSON or guestMam values
      // clear those columns.
      __updateAdapterOfFeedbackEntity.handle(feedbackEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable(final int rowId) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it in finally, so the shared statement is
    // freed even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, rowId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public FeedbackEntity getFeedback(final int rowId) {
    final String _sql = "SELECT * FROM FEEDBACKENTITY WHERE rowId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowId);
    __db.assertNotSuspendingTransaction();
    // Reads outside any transaction; the cursor and pooled query are released in finally whether
    // mapping succeeds or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceRowId");
      final int _cursorIndexOfUserRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "userRowId");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      // Indexes are resolved by name up front; a missing column throws rather than reading the
      // wrong field.
      final int _cursorIndexOfFeedbackId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackId");
      final int _cursorIndexOfFeedInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "feedInfoJson");
      final int _cursorIndexOfGuestMam = CursorUtil.getColumnIndexOrThrow(_cursor, "guestMam");
      final int _cursorIndexOfSyncFailedCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "syncFailedCounter");
      final FeedbackEntity _result;
      // Only the first row is mapped and any others are ignored; with no match the method returns
      // null, so callers must handle a missing feedback.
      if(_cursor.moveToFirst()) {
        final int _tmpDeviceRowId;
        _tmpDeviceRowId = _cursor.getInt(_cursorIndexOfDeviceRowId);
        final int _tmpUserRowId;
        _tmpUserRowId = _cursor.getInt(_cursorIndexOfUserRowId);
        // deviceRowId and userRowId go to the constructor; the remaining columns are set
        // afterwards.
        _result = new FeedbackEntity(_tmpDeviceRowId,_tmpUserRowId);
        _result.setRowId(_cursor.getInt(_cursorIndexOfRowId));
        // feedbackId is read as a 64-bit long, unlike the int id columns.
        _result.setFeedbackId(_cursor.getLong(_cursorIndexOfFeedbackId));
        final String _tmpFeedInfoJson;
        // A NULL JSON or guestMam value stays null rather than becoming an empty string.
        if (_cursor.isNull(_cursorIndexOfFeedInfoJson)) {
          _tmpFeedInfoJson = null;
        } else {
          _tmpFeedInfoJson = _cursor.getString(_cursorIndexOfFeedInfoJson);
        }
        _result.setFeedInfoJson(_tmpFeedInfoJson);
        final String _tmpGuestMam;
        if (_cursor.isNull(_cursorIndexOfGuestMam)) {
          _tmpGuestMam = null;
        } else {
          _tmpGuestMam = _cursor.getString(_cursorIndexOfGuestMam);
        }
        _result.setGuestMam(_tmpGuestMam);
        _result.setSyncFailedCounter(_cursor.getInt(_cursorIndexOfSyncFailedCounter));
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
   * Reports that no type converters are needed; every column maps directly to int, long or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
