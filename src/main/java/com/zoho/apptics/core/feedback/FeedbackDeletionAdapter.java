/*
 * Provides the DELETE used by the feedback DAO's delete: one FeedbackEntity row is removed by its
 * rowId, and no other field of the entity is bound.
 */
package com.zoho.apptics.core.feedback;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FeedbackDeletionAdapter extends EntityDeletionOrUpdateAdapter<FeedbackEntity> {
  public FeedbackDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `FeedbackEntity` WHERE `rowId` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, FeedbackEntity value) {
    statement.bindLong(1, value.getRowId());
  }
}
