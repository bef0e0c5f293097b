/*
 * Supplies the UPDATE used by the feedback DAO: every column of the FeedbackEntity row matching
 * the entity's rowId is overwritten, and OR ABORT turns a constraint clash into an exception.
 */
package com.zoho.apptics.core.feedback;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FeedbackUpdateAdapter extends EntityDeletionOrUpdateAdapter<FeedbackEntity> {
  public FeedbackUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE OR ABORT `FeedbackEntity` SET `deviceRowId` = ?,`userRowId` = ?,`rowId` = ?,`feedbackId` = ?,`feedInfoJson` = ?,`guestMam` = ?,`syncFailedCounter` = ? WHERE `rowId` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, FeedbackEntity value) {
    statement.bindLong(1, value.getDeviceRowId());
    statement.bindLong(2, value.getUserRowId());
    // rowId is set to its own value and bound again at 8 for the WHERE, so an update never changes
    // the key.
    statement.bindLong(3, value.getRowId());
    statement.bindLong(4, value.getFeedbackId());
    // A null JSON or guestMam value writes NULL, clearing any stored value.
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
    // The eighth placeholder selects the row; a rowId with no matching row updates nothing and
    // raises no error.
    statement.bindLong(8, value.getRowId());
  }
}
