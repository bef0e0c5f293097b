/*
 * Supplies the INSERT text and binding that EntityInsertionAdapter executes for a FeedbackEntity,
 * placing its seven fields in column order. OR ABORT makes a key clash throw rather than replace
 * the existing row.
 */
package com.zoho.apptics.core.feedback;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FeedbackInsertionAdapter extends EntityInsertionAdapter<FeedbackEntity> {
  public FeedbackInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  // A rowId of 0 is turned into NULL so SQLite assigns a new one
  @Override
  public final String createQuery() {
    return "INSERT OR ABORT INTO `FeedbackEntity` (`deviceRowId`,`userRowId`,`rowId`,`feedbackId`,`feedInfoJson`,`guestMam`,`syncFailedCounter`) VALUES (?,?,nullif(?, 0),?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, FeedbackEntity value) {
    statement.bindLong(1, value.getDeviceRowId());
    statement.bindLong(2, value.getUserRowId());
    // Bound unchanged even when it is 0; a non-zero value keeps the caller's id, so
    // insertAndReturnId reports that same id, or the insert aborts if the id is taken.
    statement.bindLong(3, value.getRowId());
    statement.bindLong(4, value.getFeedbackId());
    // Null strings are bound as SQL NULL, so the column holds no value rather than text.
    if (value.getFeedInfoJson() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getFeedInfoJson());
    }
    if (value.getGuestMam() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getGuestMam());
    }
    statement.bindLong(7, value.getSyncFailedCounter());
  }
}
