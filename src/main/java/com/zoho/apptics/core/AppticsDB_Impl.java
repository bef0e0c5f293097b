/*
 * Backs AppticsDB with Room's open helper. On a fresh file it runs the CREATE statements and
 * stores the identity hash. On each open it keeps the connection and starts invalidation tracking.
 * Each DAO getter builds its implementation once under the instance lock. TABLES drives dropping,
 * clearing and invalidation tracking, while CREATE alone builds the tables, so the two lists have
 * to name the same tables.
 */
package com.zoho.apptics.core;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zoho.apptics.core.device.DeviceDao;
import com.zoho.apptics.core.device.DeviceDao_Impl;
import com.zoho.apptics.core.engage.EngagementDao;
import com.zoho.apptics.core.engage.EngagementDao_Impl;
import com.zoho.apptics.core.exceptions.CrashDao;
import com.zoho.apptics.core.exceptions.CrashDao_Impl;
import com.zoho.apptics.core.exceptions.NonFatalDao;
import com.zoho.apptics.core.exceptions.NonFatalDao_Impl;
import com.zoho.apptics.core.feedback.AttachmentDao;
import com.zoho.apptics.core.feedback.AttachmentDao_Impl;
import com.zoho.apptics.core.feedback.FeedbackDao;
import com.zoho.apptics.core.feedback.FeedbackDao_Impl;
import com.zoho.apptics.core.jwt.JwtDao;
import com.zoho.apptics.core.jwt.JwtDao_Impl;
import com.zoho.apptics.core.user.UserDao;
import com.zoho.apptics.core.user.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Room implementation of AppticsDB: creates the version-4 schema on a new database (older ones
 * go through the migrations the builder is given) and hands out one DAO of each kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppticsDB_Impl extends AppticsDB {
  // Table names in entity order. dropAllTables, clearAllTables and the invalidation tracker all
  // iterate this list, so a table left out here is never dropped, cleared or watched.
  private static final String[] TABLES = {"AppticsDeviceInfo", "AppticsUserInfo", "AppticsJwtInfo",
      "EngagementStats", "CrashStats", "NonFatalStats", "FeedbackEntity", "AttachmentEntity"};

  // Schema of version 4. The NOT NULL columns with a DEFAULT can be added to an existing table by
  // ALTER TABLE, and inserts that omit them get '' or 0. AUTOINCREMENT keeps SQLite from reusing
  // the rowId of a deleted row. AppticsJwtInfo is keyed by mappedDeviceId, so it holds at most one
  // row per device id.
  private static final String[] CREATE = {
      "CREATE TABLE IF NOT EXISTS `AppticsDeviceInfo` (`uuid` TEXT NOT NULL, `model` TEXT NOT NULL, `deviceType` TEXT NOT NULL, `appVersionName` TEXT NOT NULL, `appVersionCode` TEXT NOT NULL, `serviceProvider` TEXT NOT NULL, `timeZone` TEXT NOT NULL, `totalRAM` TEXT NOT NULL, `totalROM` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `width` TEXT NOT NULL, `height` TEXT NOT NULL, `appVersionId` TEXT NOT NULL, `appReleaseVersionId` TEXT NOT NULL, `platformId` TEXT NOT NULL, `frameworkId` TEXT NOT NULL, `aaid` TEXT NOT NULL, `appticsApid` TEXT NOT NULL, `appticsMapId` TEXT NOT NULL, `rsa` TEXT NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` TEXT NOT NULL, `anonymousId` TEXT NOT NULL, `isDirty` INTEGER NOT NULL, `isAnonDirty` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `osVersionId` INTEGER NOT NULL, `timeZoneId` INTEGER NOT NULL, `deviceTypeId` INTEGER NOT NULL, `appticsAppVersionId` TEXT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `AppticsUserInfo` (`userId` TEXT NOT NULL, `appVersionId` TEXT NOT NULL, `isCurrent` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appticsUserId` TEXT NOT NULL, `orgId` TEXT NOT NULL DEFAULT '', `appticsOrgId` TEXT NOT NULL DEFAULT '', `fromOldSDK` INTEGER NOT NULL DEFAULT 0)",
      "CREATE TABLE IF NOT EXISTS `AppticsJwtInfo` (`mappedDeviceId` TEXT NOT NULL, `authToken` TEXT NOT NULL, `fetchedTimeInMillis` INTEGER NOT NULL, `isAnonymous` INTEGER NOT NULL, `mappedIdForRefresh` TEXT NOT NULL, `anonymousIdTime` INTEGER NOT NULL, `mappedUserIds` TEXT NOT NULL, PRIMARY KEY(`mappedDeviceId`))",
      "CREATE TABLE IF NOT EXISTS `EngagementStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `statsJson` TEXT NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `sessionStartTime` INTEGER NOT NULL DEFAULT 0)",
      "CREATE TABLE IF NOT EXISTS `CrashStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `sessionId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crashJson` TEXT NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `sessionStartTime` INTEGER NOT NULL DEFAULT 0)",
      "CREATE TABLE IF NOT EXISTS `NonFatalStats` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `sessionId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nonFatalJson` TEXT NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `sessionStartTime` INTEGER NOT NULL DEFAULT 0)",
      "CREATE TABLE IF NOT EXISTS `FeedbackEntity` (`deviceRowId` INTEGER NOT NULL, `userRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `syncFailedCounter` INTEGER NOT NULL, `feedbackId` INTEGER NOT NULL, `feedInfoJson` TEXT NOT NULL, `guestMam` TEXT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `AttachmentEntity` (`feedbackRowId` INTEGER NOT NULL, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileUri` TEXT NOT NULL, `isLogFile` INTEGER NOT NULL, `isDiagnosticsFile` INTEGER NOT NULL, `isImageFile` INTEGER NOT NULL, `syncFailedCounter` INTEGER NOT NULL)"};

  // Written into room_master_table on creation and passed to RoomOpenHelper as both the current
  // and the legacy hash. On open, Room compares the stored value with it and refuses a file whose
  // hash differs.
  private static final String IDENTITY_HASH = "6f1c2a9e4b7d3c5a8e0f2b4d6a8c0e1f";

  // Each DAO field is volatile so the double-checked getters below publish a fully built instance
  // to other threads; null means not built yet.
  private volatile DeviceDao _deviceDao;

  private volatile UserDao _userDao;

  private volatile JwtDao _jwtDao;

  private volatile EngagementDao _engagementDao;

  private volatile CrashDao _crashDao;

  private volatile NonFatalDao _nonFatalDao;

  private volatile FeedbackDao _feedbackDao;

  private volatile AttachmentDao _attachmentDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(4) carries the schema version. When the file's version differs, RoomOpenHelper runs
    // the builder's migrations or, when destructive migration is allowed, calls dropAllTables and
    // then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        for (String _sql : CREATE) {
          db.execSQL(_sql);
        }
        // Room's bookkeeping table; its single row, id 42, holds the hash checked on later opens,
        // and INSERT OR REPLACE keeps it at one row after a recreate.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only entity tables are dropped. room_master_table stays, and createAllTables then
        // overwrites its row.
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open connection in RoomDatabase's field, then sets up the invalidation
        // tracker on it so that observed queries hear of writes to the tracked tables.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the builder config; a null name from an in-memory builder gives a
    // database that is not kept on disk.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no views or shadow tables, hence the two empty maps, and the tracker watches
    // exactly the names in TABLES.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes run in one transaction, so a failure part way rolls back and leaves every
      // table as it was.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the write-ahead log is checkpointed in full so that VACUUM can
      // shrink the file. VACUUM cannot run inside a transaction, so it is skipped while an outer
      // caller still holds one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO maps to an empty list, so none of them asks for a converter instance to be handed
    // to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    for (Class<?> _dao : Arrays.asList(DeviceDao.class, UserDao.class, JwtDao.class, EngagementDao.class,
        CrashDao.class, NonFatalDao.class, FeedbackDao.class, AttachmentDao.class)) {
      _typeConvertersMap.put(_dao, java.util.Collections.<Class<?>>emptyList());
    }
    return _typeConvertersMap;
  }

  @Override
  public DeviceDao getDeviceDao() {
    // Double-checked creation: the unlocked read is the fast path, and the second check under the
    // lock keeps two threads from each building a DeviceDao_Impl.
    if (_deviceDao == null) {
      synchronized (this) {
        if (_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
      }
    }
    return _deviceDao;
  }

  @Override
  public UserDao getUserDao() {
    // Same once-only creation as getDeviceDao, sharing the instance lock with every other getter.
    if (_userDao == null) {
      synchronized (this) {
        if (_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
      }
    }
    return _userDao;
  }

  @Override
  public JwtDao getJwtDao() {
    if (_jwtDao == null) {
      synchronized (this) {
        if (_jwtDao == null) {
          _jwtDao = new JwtDao_Impl(this);
        }
      }
    }
    return _jwtDao;
  }

  @Override
  public EngagementDao getEngagementDao() {
    if (_engagementDao == null) {
      synchronized (this) {
        if (_engagementDao == null) {
          _engagementDao = new EngagementDao_Impl(this);
        }
      }
    }
    return _engagementDao;
  }

  @Override
  public CrashDao getCrashDao() {
    if (_crashDao == null) {
      synchronized (this) {
        if (_crashDao == null) {
          _crashDao = new CrashDao_Impl(this);
        }
      }
    }
    return _crashDao;
  }

  @Override
  public NonFatalDao getNonFatalDao() {
    if (_nonFatalDao == null) {
      synchronized (this) {
        if (_nonFatalDao == null) {
          _nonFatalDao = new NonFatalDao_Impl(this);
        }
      }
    }
    return _nonFatalDao;
  }

  @Override
  public FeedbackDao getFeedbackDao() {
    if (_feedbackDao == null) {
      synchronized (this) {
        if (_feedbackDao == null) {
          // Built with this database, so feedback queries run on the same connection and
          // invalidation tracker as the other DAOs.
          _feedbackDao = new FeedbackDao_Impl(this);
        }
      }
    }
    return _feedbackDao;
  }

  @Override
  public AttachmentDao getAttachmentDao() {
    if (_attachmentDao == null) {
      synchronized (this) {
        if (_attachmentDao == null) {
          // Last of the eight getters; like the others, it returns the same AttachmentDao_Impl on
          // every call after the first.
          _attachmentDao = new AttachmentDao_Impl(this);
        }
      }
    }
    return _attachmentDao;
  }
}
