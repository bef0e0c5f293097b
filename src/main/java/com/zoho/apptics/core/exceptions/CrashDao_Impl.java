/*
 * Maps CrashStats rows to and from SQLite behind CrashDao. Inserts bind eight columns by position.
 * All UPDATEs and DELETEs pass through execute, which binds each Number argument as a long and
 * runs the statement in a transaction. Crashes are read per device and user pair: getCrashGroups
 * lists the pairs, and getCrash steps through one pair's rows by rising rowId. The list-taking
 * methods build their IN clause with inList, one placeholder per id.
 */
package com.zoho.apptics.core.exceptions;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed implementation of CrashDao, in the form of UserDao_Impl.
 */
@SuppressWarnings("unchecked")
public final class CrashDao_Impl implements CrashDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CrashStats> __insertionAdapterOfCrashStats;

  public CrashDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCrashStats = new EntityInsertionAdapter<CrashStats>(__db) {
      @Override
      public String createQuery() {
        // rowId is the fourth placeholder and goes through nullif, so a CrashStats with rowId 0
        // gets its id from SQLite.
        return "INSERT OR ABORT INTO `CrashStats` (`deviceRowId`,`userRowId`,`sessionId`,`rowId`,`crashJson`,`syncFailedCounter`,`timeStamp`,`sessionStartTime`) VALUES (?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrashStats value) {
        stmt.bindLong(1, value.getDeviceRowId());
        stmt.bindLong(2, value.getUserRowId());
        stmt.bindLong(3, value.getSessionId());
        stmt.bindLong(4, value.getRowId());
        stmt.bindString(5, value.getCrashJson());
        stmt.bindLong(6, value.getSyncFailedCounter());
        stmt.bindLong(7, value.getTimeStamp());
        stmt.bindLong(8, value.getSessionStartTime());
      }
    };
  }

  @Override
  public Object insert(final CrashStats stats, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the assigned rowId. If the insert throws, the transaction is not marked
          // successful and is rolled back.
          long _result = __insertionAdapterOfCrashStats.insertAndReturnId(stats);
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
  private Object execute(final String _sql, final List<? extends Number> args, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is compiled on each call, because the text changes with the number of ids
        // inList expands.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binds from position 1 in list order; an Integer id or threshold and a Long time all pass
        // through longValue.
        for (Number _item : args) {
          _stmt.bindLong(_argIndex++, _item.longValue());
        }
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

  /**
   * The statement with "IN (:ids)" expanded to one placeholder a value.
   */
  private static String inList(String head, int count) {
    // For example, head "DELETE FROM CrashStats WHERE rowId IN (" with count 3 gives "... IN
    // (?,?,?)". execute then fills those placeholders from the id list in order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(head);
    StringUtil.appendPlaceholders(_stringBuilder, count);
    _stringBuilder.append(")");
    return _stringBuilder.toString();
  }

  @Override
  public Object count(Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM CrashStats", 0);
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
  public Object getCrashGroups(Continuation<? super List<ExceptionGroups>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT deviceRowId, userRowId FROM CrashStats", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ExceptionGroups>>() {
      @Override
      public List<ExceptionGroups> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from getCount. Columns are read by position, 0 as deviceRowId and 1
          // as userRowId, matching the SELECT order; DISTINCT makes each pair appear once.
          final List<ExceptionGroups> _result = new ArrayList<ExceptionGroups>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new ExceptionGroups(_cursor.getInt(0), _cursor.getInt(1)));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteCrashesWithSyncFailedThresold(final int thresold, Continuation<? super Unit> continuation) {
    return execute("DELETE FROM CrashStats WHERE syncFailedCounter >= ?", Collections.singletonList(thresold), continuation);
  }

  @Override
  public Object deleteOlderCrash(final long beforeTime, Continuation<? super Unit> continuation) {
    // The comparison is strict: a crash stamped exactly at beforeTime is kept.
    return execute("DELETE FROM CrashStats WHERE timeStamp < ?", Collections.singletonList(beforeTime), continuation);
  }

  @Override
  public Object getCrash(final int deviceRowId, final int userRowId, final int rowId,
      Continuation<? super CrashStats> continuation) {
    // Keyset paging inside one group: pass 0 first, then the rowId of the crash just read. For
    // example, a group holding rows 2, 5 and 8 yields 2, 5 and 8, then null. Rows of other groups
    // are never returned.
    final String _sql = "SELECT * FROM CrashStats WHERE deviceRowId = ? AND userRowId = ? AND rowId > ? ORDER BY rowId LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, deviceRowId);
    _statement.bindLong(2, userRowId);
    _statement.bindLong(3, rowId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CrashStats>() {
      @Override
      public CrashStats call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // sessionId is read as a long to match the constructor. The timeStamp the constructor
          // takes from getCurrentTime is replaced below with the stored one.
          final CrashStats _result = new CrashStats(
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "deviceRowId")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "userRowId")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId")));
          _result.setRowId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "rowId")));
          _result.setCrashJson(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "crashJson")));
          _result.setSyncFailedCounter(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "syncFailedCounter")));
          _result.setTimeStamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp")));
          _result.setSessionStartTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStartTime")));
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteCrashes(final List<Integer> ids, Continuation<? super Unit> continuation) {
    // Uses one placeholder per id, bound in list order; for example, [3, 6] deletes rows 3 and 6
    // in one statement.
    return execute(inList("DELETE FROM CrashStats WHERE rowId IN (", ids.size()), ids, continuation);
  }

  @Override
  public Object updateSyncFailedCounter(final List<Integer> ids, Continuation<? super Unit> continuation) {
    // Raises each listed row's counter by one in a single statement.
    return execute(inList("UPDATE CrashStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId IN (", ids.size()),
        ids, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
