/*
 * Binds an AppticsUserInfo into Room's INSERT OR ABORT statement for the table, which the DAO's
 * insert runs through insertAndReturnId inside its transaction. Parameters are bound by position,
 * so bind must follow the column order written in createQuery.
 */
package com.zoho.apptics.core.user;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserInsertionAdapter extends EntityInsertionAdapter<AppticsUserInfo> {
    @Override
    public final String createQuery() {
        // nullif(?, 0) stores a rowId of 0 as NULL, so an entity whose rowId is still 0 is not
        // written with key 0; for example rowId 0 becomes NULL and rowId 5 stays 5. OR ABORT makes
        // a constraint conflict throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `AppticsUserInfo` (`userId`,`appVersionId`,`isCurrent`,`rowId`,`appticsUserId`,`orgId`,`appticsOrgId`,`fromOldSDK`) VALUES (?,?,?,nullif(?, 0),?,?,?,?)";
    }

    public UserInsertionAdapter(RoomDatabase roomDatabase) {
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
        // isCurrent and fromOldSDK are stored as 1 or 0, which the DAO's readers turn back into
        // booleans by testing for nonzero.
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
    }
}
