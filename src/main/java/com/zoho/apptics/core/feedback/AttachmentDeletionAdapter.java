/*
 * Builds and binds the statement that deletes one attachment row by its rowId; the DAO passes each
 * entity to handle, and only its rowId is bound.
 */
package com.zoho.apptics.core.feedback;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AttachmentDeletionAdapter extends EntityDeletionOrUpdateAdapter<AttachmentEntity> {
  public AttachmentDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `AttachmentEntity` WHERE `rowId` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, AttachmentEntity value) {
    statement.bindLong(1, value.getRowId());
  }
}
