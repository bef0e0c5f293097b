/*
 * Declares the SDK's Room database. It has eight entity tables at schema version 4, uses
 * Converters for column types Room cannot store directly, and has one abstract DAO getter per
 * table area, whose bodies AppticsDB_Impl supplies.
 */
package com.zoho.apptics.core;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.zoho.apptics.core.device.AppticsDeviceInfo;
import com.zoho.apptics.core.device.DeviceDao;
import com.zoho.apptics.core.engage.EngagementDao;
import com.zoho.apptics.core.engage.EngagementStats;
import com.zoho.apptics.core.exceptions.CrashDao;
import com.zoho.apptics.core.exceptions.CrashStats;
import com.zoho.apptics.core.exceptions.NonFatalDao;
import com.zoho.apptics.core.exceptions.NonFatalStats;
import com.zoho.apptics.core.feedback.AttachmentDao;
import com.zoho.apptics.core.feedback.AttachmentEntity;
import com.zoho.apptics.core.feedback.FeedbackDao;
import com.zoho.apptics.core.feedback.FeedbackEntity;
import com.zoho.apptics.core.jwt.AppticsJwtInfo;
import com.zoho.apptics.core.jwt.JwtDao;
import com.zoho.apptics.core.user.AppticsUserInfo;
import com.zoho.apptics.core.user.UserDao;

/**
 * The SDK's database, "apptics-core.db". Room's builder finds AppticsDB_Impl beside it. The DAO
 * getters are Java getters, so Kotlin reads them both as properties and as get calls.
 */
@Database(entities = {AppticsDeviceInfo.class, AppticsUserInfo.class, AppticsJwtInfo.class, EngagementStats.class,
    CrashStats.class, NonFatalStats.class, FeedbackEntity.class, AttachmentEntity.class}, version = 4)
@TypeConverters({Converters.class})
public abstract class AppticsDB extends RoomDatabase {
  // In the implementation, each getter builds its DAO on the first call and returns that same
  // instance afterwards, from any thread.
  public abstract DeviceDao getDeviceDao();

  public abstract UserDao getUserDao();

  public abstract JwtDao getJwtDao();

  public abstract EngagementDao getEngagementDao();

  public abstract CrashDao getCrashDao();

  public abstract NonFatalDao getNonFatalDao();

  public abstract FeedbackDao getFeedbackDao();

  // Attachment rows name their feedback by feedbackRowId. The schema declares no foreign key, so
  // deleting a feedback row does not by itself remove its attachments.
  public abstract AttachmentDao getAttachmentDao();
}
