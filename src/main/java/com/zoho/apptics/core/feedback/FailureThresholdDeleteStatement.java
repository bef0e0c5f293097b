/*
 * Shared statement that removes a feedback's attachments whose syncFailedCounter is 3 or more; for
 * example, counters 2 and 3 under one feedback leave only the first.
 */
package com.zoho.apptics.core.feedback;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FailureThresholdDeleteStatement extends SharedSQLiteStatement {
  public FailureThresholdDeleteStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM AttachmentEntity WHERE feedbackRowId = ? AND syncFailedCounter >= 3";
    return _query;
  }
}
