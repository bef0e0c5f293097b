/*
 * Shared Room statement that clears isCurrent on each row whose userId differs from the bound id;
 * the DAO acquires and releases it per call.
 */
package com.zoho.apptics.core.user;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ResetCurrentUserStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE AppticsUserInfo SET isCurrent = 0 WHERE userId != ?";
    }

    public ResetCurrentUserStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
