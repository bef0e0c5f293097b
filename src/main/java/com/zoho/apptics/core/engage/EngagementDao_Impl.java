/*
 * Maps EngagementStats rows to and from SQLite behind EngagementDao. Inserts bind seven columns by
 * position inside a transaction. Every UPDATE and DELETE goes through execute, which binds long
 * arguments in order and also runs in a transaction. Rows are read one at a time in rising rowId
 * order: fetchEngagement(afterRowId) returns the next row after the given id, and the no-argument
 * form starts from 0.
 */
package com.zoho.apptics.core.engage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed implementation of EngagementDao, in the form of UserDao_Impl.
 */
@SuppressWarnings("unchecked")
public final class EngagementDao_Impl implements EngagementDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<EngagementStats> __insertionAdapterOfEngagementStats;

  public EngagementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEngagementStats = new EntityInsertionAdapter<EngagementStats>(__db) {
      @Override
      public String createQuery() {
        // rowId is the third placeholder and goes through nullif, so a new EngagementStats, whose
        // rowId is 0, gets its id from SQLite.
        return "INSERT OR ABORT INTO `EngagementStats` (`deviceRowId`,`userRowId`,`rowId`,`statsJson`,`syncFailedCounter`,`timeStamp`,`sessionStartTime`) VALUES (?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EngagementStats value) {
        stmt.bindLong(1, value.getDeviceRowId());
        stmt.bindLong(2, value.getUserRowId());
        stmt.bindLong(3, value.getRowId());
        stmt.bindString(4, value.getStatsJson());
        stmt.bindLong(5, value.getSyncFailedCounter());
        stmt.bindLong(6, value.getTimeStamp());
        stmt.bindLong(7, value.getSessionStartTime());
      }
    };
  }

  @Override
  public Object insert(final EngagementStats stats, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the assigned rowId. If the insert throws, the transaction ends without being
          // marked successful and is rolled back.
          long _result = __insertionAdapterOfEngagementStats.insertAndReturnId(stats);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs one UPDATE or DELETE with the given values bound in order.
   */
  private Object execute(final String _sql, final long[] args, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Values are bound from position 1 in array order. For example, deleteEngagement(7) binds
        // 7 to the single ?, and int thresholds and ids widen to long.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        for (int i = 0; i < args.length; i++) {
          _stmt.bindLong(i + 1, args[i]);
        }
        // Binding happens before the transaction opens. If executeUpdateDelete throws,
        // endTransaction rolls back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object count(Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM EngagementStats", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) returns one row; an empty cursor would give 0.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteOlderData(final long time, Continuation<? super Unit> continuation) {
    // The comparison is strict: a row stamped exactly at time is kept.
    return execute("DELETE FROM EngagementStats WHERE timeStamp < ?", new long[] {time}, continuation);
  }

  @Override
  public Object deleteWithSyncFailedThreshold(final int threshold, Continuation<? super Unit> continuation) {
    // For example, threshold 3 removes every row whose counter updateSyncFailedCounter has raised
    // to 3 or more.
    return execute("DELETE FROM EngagementStats WHERE syncFailedCounter >= ?", new long[] {threshold}, continuation);
  }

  @Override
  public Object fetchEngagement(Continuation<? super EngagementStats> continuation) {
    // Starting after 0 returns the row with the lowest positive rowId; ids assigned on insert
    // start at 1.
    return fetchEngagement(0, continuation);
  }

  @Override
  public Object fetchEngagement(final int afterRowId, Continuation<? super EngagementStats> continuation) {
    // The caller passes the last rowId it handled. For example, with rows 4, 7 and 9, afterRowId 4
    // gives row 7 and afterRowId 9 gives null.
    final String _sql = "SELECT * FROM EngagementStats WHERE rowId > ? ORDER BY rowId LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, afterRowId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EngagementStats>() {
      @Override
      public EngagementStats call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // Only deviceRowId and userRowId are constructor values; the rest are set afterwards.
          // The timeStamp the constructor takes from getCurrentTime is therefore replaced by the
          // stored one.
          final EngagementStats _result = new EngagementStats(
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "deviceRowId")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "userRowId")));
          _result.setRowId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "rowId")));
          _result.setStatsJson(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "statsJson")));
          _result.setSyncFailedCounter(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "syncFailedCounter")));
          _result.setTimeStamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp")));
          _result.setSessionStartTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStartTime")));
          return _result;
        } finally {
          // Closes the cursor and releases the statement whether or not mapping succeeded.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteEngagement(final int rowId, Continuation<? super Unit> continuation) {
    return execute("DELETE FROM EngagementStats WHERE rowId = ?", new long[] {rowId}, continuation);
  }

  @Override
  public Object updateSyncFailedCounter(final int rowId, Continuation<? super Unit> continuation) {
    // The counter is raised in SQL, so the current value never has to be read first.
    return execute("UPDATE EngagementStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId = ?",
        new long[] {rowId}, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
