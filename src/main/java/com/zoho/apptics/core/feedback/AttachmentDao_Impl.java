/*
 * Implements the attachment data-access interface on a Room database. Single rows are inserted,
 * updated and deleted through adapter objects, and groups of rows are deleted with reusable shared
 * statements. It also reads all attachments of one feedback row back into entities. Every write
 * runs in its own transaction, which commits only if the work finishes without throwing; otherwise
 * setTransactionSuccessful is skipped and endTransaction rolls the change back. All helpers are
 * built once in the constructor from the same database and kept for the DAO's lifetime.
 */
package com.zoho.apptics.core.feedback;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentDao_Impl implements AttachmentDao {
  // Database that every method checks against, opens transactions on and queries; the adapters and
  // statements below are all bound to this same instance.
  public final RoomDatabase __db;

  public final AttachmentInsertionAdapter __insertionAdapterOfAttachmentEntity;

  public final AttachmentDeletionAdapter __deletionAdapterOfAttachmentEntity;

  public final AttachmentUpdateAdapter __updateAdapterOfAttachmentEntity;

  // Shared statement that removes one feedback's attachments whose sync-failure counter has
  // reached 3; reused across calls through acquire and release.
  public final FailureThresholdDeleteStatement __preparedStmtOfDeleteAttachmentsWithFailureThreshold;

  // Holds the statement that deletes every AttachmentEntity row whose feedbackRowId matches;
  // clearTable below runs it.
  public final FeedbackRowIdDeleteStatement __preparedStmtOfClearTable;

  public AttachmentDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachmentEntity = new AttachmentInsertionAdapter(__db);
    this.__deletionAdapterOfAttachmentEntity = new AttachmentDeletionAdapter(__db);
    this.__updateAdapterOfAttachmentEntity = new AttachmentUpdateAdapter(__db);
    this.__preparedStmtOfDeleteAttachmentsWithFailureThreshold = new FailureThresholdDeleteStatement(__db);
    this.__preparedStmtOfClearTable = new FeedbackRowIdDeleteStatement(__db);
  }

  @Override
  public void insert(final AttachmentEntity entity) {
    // Room check that throws if the caller is inside a suspending transaction, because this method
    // opens a blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert uses INSERT OR ABORT, so a clashing rowId throws, skips
      // setTransactionSuccessful, and the finally block rolls the insert back.
      __insertionAdapterOfAttachmentEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<AttachmentEntity> attachmentEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in through one transaction, so one clashing row rolls back the whole batch
      // rather than leaving some rows inserted.
      __insertionAdapterOfAttachmentEntity.insert(attachmentEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AttachmentEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by rowId only, ignoring the entity's other fields; a rowId that matches no row
      // deletes nothing and raises no error.
      __deletionAdapterOfAttachmentEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AttachmentEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches on rowId; if no row has it, nothing changes and no error is raised.
      __updateAdapterOfAttachmentEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAttachmentsWithFailureThreshold(final int feedbackRowId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it returns to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttachmentsWithFailureThreshold.acquire();
    int _argIndex = 1;
    // Binds the only placeholder. Example: feedback 5 has attachments with counters 2 and 3; only
    // the one with 3 is deleted.
    _stmt.bindLong(_argIndex, feedbackRowId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAttachmentsWithFailureThreshold.release(_stmt);
    }
  }

  @Override
  public void clearTable(final int feedbackRowId) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release order as above, but every attachment of the feedback
    // is deleted, whatever its counter.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, feedbackRowId);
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
  public List<AttachmentEntity> getAttachments(final int feedbackRowId) {
    final String _sql = "SELECT * FROM AttachmentEntity WHERE feedbackRowId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, feedbackRowId);
    __db.assertNotSuspendingTransaction();
    // Reads outside any transaction; the cursor and pooled query are released in finally even if
    // mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading a wrong index.
      final int _cursorIndexOfFeedbackRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackRowId");
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
      final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
      final int _cursorIndexOfIsLogFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogFile");
      final int _cursorIndexOfIsDiagnosticsFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiagnosticsFile");
      final int _cursorIndexOfIsImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageFile");
      final int _cursorIndexOfSyncFailedCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "syncFailedCounter");
      // With no matching rows the loop never runs and an empty list is returned, never null.
      final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentEntity _item;
        final int _tmpFeedbackRowId;
        _tmpFeedbackRowId = _cursor.getInt(_cursorIndexOfFeedbackRowId);
        // feedbackRowId goes to the constructor; every other column is applied through setters.
        _item = new AttachmentEntity(_tmpFeedbackRowId);
        _item.setRowId(_cursor.getInt(_cursorIndexOfRowId));
        final String _tmpFileUri;
        // A NULL fileUri stays null rather than becoming an empty string.
        if (_cursor.isNull(_cursorIndexOfFileUri)) {
          _tmpFileUri = null;
        } else {
          _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
        }
        _item.setFileUri(_tmpFileUri);
        final boolean _tmpIsLogFile;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLogFile);
        // Flags are stored as integers and any non-zero value reads as true: 1 or 2 give true, 0
        // gives false.
        _tmpIsLogFile = _tmp != 0;
        _item.setLogFile(_tmpIsLogFile);
        final boolean _tmpIsDiagnosticsFile;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDiagnosticsFile);
        _tmpIsDiagnosticsFile = _tmp_1 != 0;
        _item.setDiagnosticsFile(_tmpIsDiagnosticsFile);
        final boolean _tmpIsImageFile;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsImageFile);
        _tmpIsImageFile = _tmp_2 != 0;
        _item.setImageFile(_tmpIsImageFile);
        _item.setSyncFailedCounter(_cursor.getInt(_cursorIndexOfSyncFailedCounter));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's shared pool, so it must not be used afterwards.
      _statement.release();
    }
  }

  // Reports that no type converters are needed; every column maps directly to int, String or
  // boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
