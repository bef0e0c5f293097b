/*
 * Shared statement that deletes the FeedbackEntity row with a given rowId; the caller binds the id
 * at index 1 and acquires and releases the statement around each use.
 */
package com.zoho.apptics.core.feedback;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearTableStatement extends SharedSQLiteStatement {
  public ClearTableStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM FEEDBACKENTITY where rowId = ?";
    return _query;
  }
}
