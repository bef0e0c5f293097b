/*
 * Supplies the UPDATE text and binding used by the DAO's update. Every column of the row with a
 * matching rowId is overwritten from the entity, and OR ABORT turns a constraint clash into an
 * exception.
 */
package com.zoho.apptics.core.feedback;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AttachmentUpdateAdapter extends EntityDeletionOrUpdateAdapter<AttachmentEntity> {
  public AttachmentUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE OR ABORT `AttachmentEntity` SET `feedbackRowId` = ?,`rowId` = ?,`fileUri` = ?,`isLogFile` = ?,`isDiagnosticsFile` = ?,`isImageFile` = ?,`syncFailedCounter` = ? WHERE `rowId` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, AttachmentEntity value) {
    statement.bindLong(1, value.getFeedbackRowId());
    // rowId is written back to its own value here and bound again at 8 for the WHERE, so an update
    // never moves the key.
    statement.bindLong(2, value.getRowId());
    // A null fileUri clears the stored value to NULL.
    if (value.getFileUri() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getFileUri());
    }
    final int _tmp;
    _tmp = value.isLogFile() ? 1 : 0;
    statement.bindLong(4, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isDiagnosticsFile() ? 1 : 0;
    statement.bindLong(5, _tmp_1);
    final int _tmp_2;
    _tmp_2 = value.isImageFile() ? 1 : 0;
    statement.bindLong(6, _tmp_2);
    statement.bindLong(7, value.getSyncFailedCounter());
    // Eight placeholders: seven fill the SET list and the last one selects the row.
    statement.bindLong(8, value.getRowId());
  }
}
