/*
 * Shared statement that deletes every AttachmentEntity row tied to one feedbackRowId, whatever its
 * sync-failure counter; the attachment DAO's clearTable binds the id and runs it.
 */
package com.zoho.apptics.core.feedback;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FeedbackRowIdDeleteStatement extends SharedSQLiteStatement {
  public FeedbackRowIdDeleteStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM AttachmentEntity where feedbackRowId =?";
    return _query;
  }
}
