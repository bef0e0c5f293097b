/*
 * Maps AppticsDeviceInfo rows to and from SQLite behind DeviceDao. The COLUMNS array fixes the
 * column order used by the INSERT and UPDATE text, by bindAll's positional binds and by readRow,
 * so all three must change together. Each write runs inside a transaction through
 * CoroutinesRoom.execute. The three whole-row reads go through queryOne, which yields null when
 * nothing matches and closes its cursor and releases its statement on every path.
 * getUuidForLastSyncedDevice reads its single column by position instead.
 */
package com.zoho.apptics.core.device;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * Room-backed implementation of DeviceDao, in the form of UserDao_Impl: every method is a
 * suspend call run through CoroutinesRoom.execute.
 */
@SuppressWarnings("unchecked")
public final class DeviceDao_Impl implements DeviceDao {
  /**
   * Statement position i + 1 is COLUMNS[i]: the 20 string columns come first, rowId is 21 and
   * appticsAppVersionId is 30. Moving or adding an entry means moving the matching bind in bindAll
   * and, within the first 20, the constructor argument in readRow.
   */
  private static final String[] COLUMNS = {"uuid", "model", "deviceType", "appVersionName", "appVersionCode",
      "serviceProvider", "timeZone", "totalRAM", "totalROM", "osVersion", "width", "height", "appVersionId",
      "appReleaseVersionId", "platformId", "frameworkId", "aaid", "appticsApid", "appticsMapId", "rsa", "rowId",
      "deviceId", "anonymousId", "isDirty", "isAnonDirty", "modelId", "osVersionId", "timeZoneId", "deviceTypeId",
      "appticsAppVersionId"};

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AppticsDeviceInfo> __insertionAdapterOfAppticsDeviceInfo;

  public final EntityDeletionOrUpdateAdapter<AppticsDeviceInfo> __updateAdapterOfAppticsDeviceInfo;

  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppticsDeviceInfo = new EntityInsertionAdapter<AppticsDeviceInfo>(__db) {
      @Override
      public String createQuery() {
        // There are thirty placeholders, one per column. The 21st, rowId, is wrapped in nullif, so
        // a rowId of 0 is stored as NULL and SQLite assigns the next id, which insertAndReturnId
        // returns; a nonzero rowId is kept as given.
        return "INSERT OR ABORT INTO `AppticsDeviceInfo` (" + columnList() + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppticsDeviceInfo value) {
        bindAll(stmt, value);
      }
    };
    this.__updateAdapterOfAppticsDeviceInfo = new EntityDeletionOrUpdateAdapter<AppticsDeviceInfo>(__db) {
      @Override
      public String createQuery() {
        // Joining the quoted names with " = ?," and appending " = ?" gives `uuid` = ?,`model` = ?,
        // ... ,`appticsAppVersionId` = ?, so the SET uses positions 1 to 30 and the WHERE key is
        // 31.
        return "UPDATE OR ABORT `AppticsDeviceInfo` SET " + String.join(" = ?,", quoted()) + " = ? WHERE `rowId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppticsDeviceInfo value) {
        bindAll(stmt, value);
        // Position 31 selects the row. bindAll also writes rowId at 21 in the SET, to the same
        // value, so the row keeps its id.
        stmt.bindLong(31, value.getRowId());
      }
    };
  }

  private static String[] quoted() {
    String[] q = new String[COLUMNS.length];
    for (int i = 0; i < COLUMNS.length; i++) q[i] = "`" + COLUMNS[i] + "`";
    return q;
  }

  private static String columnList() {
    return String.join(",", quoted());
  }

  private static void bindAll(SupportSQLiteStatement stmt, AppticsDeviceInfo v) {
    // The 20 nullable string fields, gathered in COLUMNS order so one loop can bind positions 1 to
    // 20.
    String[] strings = {v.getUuid(), v.getModel(), v.getDeviceType(), v.getAppVersionName(), v.getAppVersionCode(),
        v.getServiceProvider(), v.getTimeZone(), v.getTotalRAM(), v.getTotalROM(), v.getOsVersion(), v.getWidth(),
        v.getHeight(), v.getAppVersionId(), v.getAppReleaseVersionId(), v.getPlatformId(), v.getFrameworkId(),
        v.getAaid(), v.getAppticsApid(), v.getAppticsMapId(), v.getRsa()};
    // Positions are 1-based, so strings[i] goes to i + 1. A null field is bound as SQL NULL
    // through bindNull.
    for (int i = 0; i < strings.length; i++) {
      if (strings[i] == null) {
        stmt.bindNull(i + 1);
      } else {
        stmt.bindString(i + 1, strings[i]);
      }
    }
    stmt.bindLong(21, v.getRowId());
    // Positions 21 to 30 follow COLUMNS. deviceId, anonymousId and appticsAppVersionId are bound
    // as strings with no null branch.
    stmt.bindString(22, v.getDeviceId());
    stmt.bindString(23, v.getAnonymousId());
    // Booleans are stored as 1 or 0; readRow turns any nonzero value back into true.
    stmt.bindLong(24, v.isDirty() ? 1 : 0);
    stmt.bindLong(25, v.isAnonDirty() ? 1 : 0);
    stmt.bindLong(26, v.getModelId());
    stmt.bindLong(27, v.getOsVersionId());
    stmt.bindLong(28, v.getTimeZoneId());
    stmt.bindLong(29, v.getDeviceTypeId());
    stmt.bindString(30, v.getAppticsAppVersionId());
  }

  /**
   * Maps the cursor's current row; columns are resolved by name.
   */
  private static AppticsDeviceInfo readRow(Cursor c) {
    // The first 20 columns are read as nullable strings and passed to the constructor in COLUMNS
    // order, so s[0] is uuid and s[19] is rsa; the index lookup throws if a column is absent.
    final String[] s = new String[20];
    for (int i = 0; i < 20; i++) {
      final int index = CursorUtil.getColumnIndexOrThrow(c, COLUMNS[i]);
      s[i] = c.isNull(index) ? null : c.getString(index);
    }
    final AppticsDeviceInfo _item = new AppticsDeviceInfo(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9],
        s[10], s[11], s[12], s[13], s[14], s[15], s[16], s[17], s[18], s[19]);
    // The other ten fields are not constructor parameters and are set afterwards, each found by
    // column name, so the SELECT order does not matter.
    _item.setRowId(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "rowId")));
    _item.setDeviceId(c.getString(CursorUtil.getColumnIndexOrThrow(c, "deviceId")));
    _item.setAnonymousId(c.getString(CursorUtil.getColumnIndexOrThrow(c, "anonymousId")));
    _item.setDirty(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "isDirty")) != 0);
    _item.setAnonDirty(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "isAnonDirty")) != 0);
    _item.setModelId(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "modelId")));
    _item.setOsVersionId(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "osVersionId")));
    _item.setTimeZoneId(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "timeZoneId")));
    _item.setDeviceTypeId(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "deviceTypeId")));
    _item.setAppticsAppVersionId(c.getString(CursorUtil.getColumnIndexOrThrow(c, "appticsAppVersionId")));
    return _item;
  }

  @Override
  public Object insert(final AppticsDeviceInfo info, Continuation<? super Long> continuation) {
    // true runs the callable as a write inside a transaction, on Room's transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the new row's id. Under INSERT OR ABORT, a rowId that already exists throws;
          // setTransactionSuccessful is then skipped, so endTransaction rolls the insert back.
          long _result = __insertionAdapterOfAppticsDeviceInfo.insertAndReturnId(info);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final AppticsDeviceInfo info, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds and runs the UPDATE. A rowId that matches no row changes nothing and raises no
          // error.
          __updateAdapterOfAppticsDeviceInfo.handle(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs one of the whole-row reads outside a transaction (false) and maps at most the first row.
   * Each caller acquires and binds the statement, and this method releases it.
   */
  private Object queryOne(final RoomSQLiteQuery _statement, Continuation<? super AppticsDeviceInfo> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppticsDeviceInfo>() {
      @Override
      public AppticsDeviceInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // moveToFirst is false on an empty result, so a missing row gives null instead of a
          // mapped object.
          return _cursor.moveToFirst() ? readRow(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getCurrentDeviceInfo(Continuation<? super AppticsDeviceInfo> continuation) {
    final String _sql = "SELECT * FROM AppticsDeviceInfo ORDER BY rowId DESC LIMIT 1";
    return queryOne(RoomSQLiteQuery.acquire(_sql, 0), continuation);
  }

  @Override
  public Object getDeviceInfoWithRowId(final int rowId, Continuation<? super AppticsDeviceInfo> continuation) {
    final String _sql = "SELECT * FROM AppticsDeviceInfo WHERE rowId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, rowId);
    return queryOne(_statement, continuation);
  }

  @Override
  public Object getDeviceInfoWithAppticsDeviceId(final String deviceId,
      Continuation<? super AppticsDeviceInfo> continuation) {
    final String _sql = "SELECT * FROM AppticsDeviceInfo WHERE deviceId = ? ORDER BY rowId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // When several rows share the deviceId, the one with the highest rowId wins.
    _statement.bindString(1, deviceId);
    return queryOne(_statement, continuation);
  }

  @Override
  public Object getUuidForLastSyncedDevice(Continuation<? super String> continuation) {
    // Rows whose deviceId is empty or NULL are left out, so this is the uuid of the newest row
    // that has a deviceId.
    final String _sql = "SELECT uuid FROM AppticsDeviceInfo WHERE deviceId != '' ORDER BY rowId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // uuid is the only selected column, hence index 0. null means either no such row or a
          // NULL uuid.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
