/*
 * Binds an AppticsUserInfo into Room's UPDATE OR ABORT statement, which rewrites every column of
 * the row chosen by rowId; the DAO's update calls handle with one entity inside a transaction.
 */
package com.zoho.apptics.core.user;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserUpdateAdapter extends EntityDeletionOrUpdateAdapter<AppticsUserInfo> {
    @Override
    public final String createQuery() {
        // rowId appears twice: slot 4 sets it and slot 9 selects the row, and both receive the
        // same value, so this update never changes a row's key. A conflict on any constraint
        // aborts the statement and throws.
        return "UPDATE OR ABORT `AppticsUserInfo` SET `userId` = ?,`appVersionId` = ?,`isCurrent` = ?,`rowId` = ?,`appticsUserId` = ?,`orgId` = ?,`appticsOrgId` = ?,`fromOldSDK` = ? WHERE `rowId` = ?";
    }

    public UserUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, AppticsUserInfo appticsUserInfo) {
        if (appticsUserInfo.getUserId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, appticsUserInfo.getUserId());
        }
        if (appticsUserInfo.getAppVersionId() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, appticsUserInfo.getAppVersionId());
        }
        // Booleans are written as 1 or 0, the same encoding the insert adapter uses.
        supportSQLiteStatement.bindLong(3, (long) (appticsUserInfo.isCurrent() ? 1 : 0));
        supportSQLiteStatement.bindLong(4, appticsUserInfo.getRowId());
        if (appticsUserInfo.getAppticsUserId() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, appticsUserInfo.getAppticsUserId());
        }
        if (appticsUserInfo.getOrgId() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, appticsUserInfo.getOrgId());
        }
        if (appticsUserInfo.getAppticsOrgId() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, appticsUserInfo.getAppticsOrgId());
        }
        supportSQLiteStatement.bindLong(8, (long) (appticsUserInfo.getFromOldSDK() ? 1 : 0));
        // Slot 9 is the WHERE key; an entity with rowId 12 updates only the row whose rowId is 12,
        // and nothing at all when no such row exists.
        supportSQLiteStatement.bindLong(9, appticsUserInfo.getRowId());
    }
}
