/*
 * Supplies the INSERT text and per-entity binding that EntityInsertionAdapter runs for each
 * attachment, placing all seven fields in column order. OR ABORT makes a clash throw rather than
 * replace or skip the existing row.
 */
package com.zoho.apptics.core.feedback;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AttachmentInsertionAdapter extends EntityInsertionAdapter<AttachmentEntity> {
  public AttachmentInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  // A rowId of 0 is turned into NULL so SQLite assigns a new one
  @Override
  public final String createQuery() {
    return "INSERT OR ABORT INTO `AttachmentEntity` (`feedbackRowId`,`rowId`,`fileUri`,`isLogFile`,`isDiagnosticsFile`,`isImageFile`,`syncFailedCounter`) VALUES (?,nullif(?, 0),?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, AttachmentEntity value) {
    statement.bindLong(1, value.getFeedbackRowId());
    // Bound unchanged even when it is 0; a non-zero value keeps the caller's id, so inserting an
    // entity whose id already exists aborts.
    statement.bindLong(2, value.getRowId());
    if (value.getFileUri() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getFileUri());
    }
    final int _tmp;
    // Booleans are stored as 1 or 0, matching the non-zero test used when reading them back.
    _tmp = value.isLogFile() ? 1 : 0;
    statement.bindLong(4, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isDiagnosticsFile() ? 1 : 0;
    statement.bindLong(5, _tmp_1);
    final int _tmp_2;
    _tmp_2 = value.isImageFile() ? 1 : 0;
    statement.bindLong(6, _tmp_2);
    statement.bindLong(7, value.getSyncFailedCounter());
  }
}
