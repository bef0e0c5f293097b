package com.zoho.apptics.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import com.zoho.apptics.common.AppticsUser
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.engage.EngagementStats
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.exceptions.NonFatalStats
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleEvents
import com.zoho.apptics.core.migration.AppticsMigrationImpl
import com.zoho.apptics.core.network.AppticsNetworkImpl
import com.zoho.apptics.core.network.AppticsService
import com.zoho.apptics.crash.AppticsCrashGraph
import com.zoho.apptics.crash.AppticsCrashTracker
import com.zoho.apptics.crash.StackTrace
import com.zoho.apptics.server.AppticsServer
import java.nio.file.Files
import java.time.Duration
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The core jobs P1, P2, P4-P9, P15 through the SDK's own calls against the server replacement in
 * stubs/, then the rules they rest on. The SDK is a process-wide singleton, so it is started once
 * (by the first test) and the tests run in name order on that one instance.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AppticsCoreJobsTest {
    companion object {
        private var started = false
    }

    private val graph = AppticsCoreGraph

    private fun <T> run(block: suspend () -> T): T = runBlocking { block() }

    private fun await(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(50)
        }
    }

    private fun device(): AppticsDeviceInfo = run { graph.appticsDeviceManager.getCurrentDeviceInfo() }!!

    private fun synced(): AppticsDeviceInfo {
        assertTrue(run { graph.appticsDeviceManager.syncDeviceWithRetry() }.isSuccess)
        return device()
    }

    private fun lastRecord(kind: String) = JSONObject(AppticsServer.records(kind).last())

    @Before
    fun startSdk() {
        if (started) return
        AppticsServer.start(AppticsServer.DEFAULT_PORT, Files.createTempDirectory("apptics-server").toFile())
        val app = RuntimeEnvironment.getApplication()
        WorkManager.initialize(app, Configuration.Builder().build())
        AppticsCrashTracker.init(app)
        await("the device row") { graph.appticsDeviceManager.getCurrentDeviceRowId() != -1 }
        started = true
    }

    @Test
    fun p01_startUpRegistersTheModuleDeviceHandlerAndDefaultState() {
        assertTrue(AppticsModule.activeModules.contains(AppticsCrashTracker))
        assertSame(graph.appticsUncaughtExceptionHandler, Thread.getDefaultUncaughtExceptionHandler())
        // apptics_default_state 1 with a non-zero anonymity type
        assertEquals(4, graph.appticsDeviceTrackingState.currentTrackingState)
        val info = synced()
        assertTrue(info.deviceId.isNotEmpty() && info.anonymousId.isNotEmpty() && info.asMetaJson() != null)
        assertTrue(JSONObject(AppticsServer.devices()).has(info.deviceId))
    }

    @Test
    fun p02_bearerTokensAreStoredReusedUnderAnHourAndRefreshed() {
        val info = synced()
        val jwt = graph.jwtManager
        val token = run { jwt.getBearerToken(info.deviceId) }
        assertNotNull(run { jwt.getJWTforDeviceId(info.anonymousId) })
        val fetches = AppticsServer.requestCount("getBearerToken")
        assertEquals(token, run { jwt.getBearerToken(info.deviceId) })
        assertEquals(fetches, AppticsServer.requestCount("getBearerToken"))

        val stored = run { jwt.getJWTforDeviceId(info.deviceId) }!!
        stored.fetchedTimeInMillis -= 61 * 60 * 1000L
        run { graph.appticsDB.jwtDao.update(stored) }
        val refreshed = run { jwt.getBearerToken(info.deviceId) }
        assertNotNull(refreshed)
        assertNotEquals(token, refreshed)
        assertEquals(fetches + 1, AppticsServer.requestCount("getBearerToken"))

        // A token the server no longer takes is refreshed and the call made again.
        AppticsServer.expireTokens()
        val response = run {
            graph.appticsNetwork.makeNetworkRequestWithAuth(info.rowId) { retrofit, token, device, _ ->
                retrofit.create(AppticsService::class.java)
                    .updateDeviceStatus("Bearer $token", device.appticsMapId, device.appticsApid, device.deviceId, "1")
            }
        }
        assertTrue(response.isSuccess)
    }

    @Test
    fun p02b_aDeviceChangedAtTheNextStartIsUpdatedOnTheServer() {
        val before = synced()
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Chatham"))
        try {
            graph.appticsDeviceManager.init()
            await("the changed row") { device().timeZone == "Pacific/Chatham" }
            val after = synced()
            assertEquals(before.deviceId to before.anonymousId, after.deviceId to after.anonymousId)
            assertFalse(after.isDirty || after.isAnonDirty)
            val server = JSONObject(AppticsServer.devices()).getJSONObject(before.deviceId)
            assertEquals("Pacific/Chatham", server.getJSONObject("info").getString("timezone"))
            assertEquals("Pacific/Chatham", server.getJSONObject("anoninfo").getString("timezone"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun p04_crashIsCaughtStoredAndSent() {
        synced()
        val before = AppticsServer.records("crashes").size
        graph.appticsUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), IllegalStateException("p4 boom"))
        await("the crash") { AppticsServer.records("crashes").size > before }
        val crash = lastRecord("crashes").getJSONObject("payload")
        assertEquals("p4 boom", crash.getJSONArray("crashes").getJSONObject(0).getString("issuename"))
        assertTrue(crash.has("meta"))
        assertEquals(0, run { graph.appticsDB.crashDao.count() })
        await("the scheduled sync") {
            WorkManager.getInstance(graph.appContext).getWorkInfosForUniqueWork("AppticsStatsSync").get()
                .any { it.state == WorkInfo.State.ENQUEUED }
        }
    }

    @Test
    fun p04b_untrackedCrashIsKeptForConsentAndSentAnonymouslyOnIt() {
        synced()
        val crashes = AppticsCrashTracker.exceptionController
        graph.appticsDeviceTrackingState.currentTrackingState = 2
        try {
            val json = StackTrace.buildException(RuntimeException("p4 consent"), true)
            run { crashes.recordCrash(json, false, true, true) }
            assertEquals(0, run { graph.appticsDB.crashDao.count() })
            assertFalse(crashes.isLastCrashTracked())
            AppticsUser.setUser("p4-user@example.com")
            await("the current user") { run { graph.appticsUserManager.getCurrentUser() }?.appticsUserId?.isNotEmpty() == true }
            // the next start finds the crash untracked and asks on the first screen shown
            graph.appticsUncaughtExceptionHandler.removeCrashListener(AppticsCrashGraph.crashTracker)
            AppticsModule.activeModules.remove(AppticsCrashTracker)
            AppticsCrashTracker.init(graph.appContext as Application)
            val screen = Robolectric.buildActivity(Activity::class.java).create().get()
            graph.appticsLifeCycleDispatcher.dispatchActivityLifeCycleEvent(ActivityLifeCycleEvents.ON_START, screen)
            val before = AppticsServer.records("crashes").size
            (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            await("the consented crash") { AppticsServer.records("crashes").size > before && crashes.isLastCrashTracked() }
            val sent = lastRecord("crashes")
            assertTrue(sent.toString().contains("p4 consent"))
            assertTrue(sent.has("anonymousid") && !sent.has("userid"))
        } finally {
            AppticsUser.removeUser("p4-user@example.com")
            await("the user removed") { AppticsUser.getCurrentUser() == null }
            graph.appticsDeviceTrackingState.currentTrackingState = 1
        }
    }

    @Test
    fun p05_nonFatalsArePrunedPerSessionAndSent() {
        synced()
        repeat(12) { AppticsCrashTracker.addNonFatal(RuntimeException("p5 nonfatal $it")) }
        await("12 inserts pruned to 10") { run { graph.appticsDB.nonFatalDao.count() } == 10 }
        Thread.sleep(300)
        assertEquals(10, run { graph.appticsDB.nonFatalDao.count() })
        run { graph.appticsExceptionManager.syncNonFatal() }
        assertEquals(10, lastRecord("nonfatals").getJSONObject("payload").getJSONArray("nonfatals").length())
        assertEquals(0, run { graph.appticsDB.nonFatalDao.count() })
    }

    @Test
    fun p06_userIsRegisteredMadeCurrentAndRemoved() {
        synced()
        AppticsUser.setUser("p6-user@example.com")
        await("the registered user") { run { graph.appticsUserManager.getCurrentUser() }?.appticsUserId?.isNotEmpty() == true }
        assertEquals("p6-user@example.com", AppticsUser.getCurrentUser())
        val user = run { graph.appticsUserManager.getCurrentUser() }!!
        assertTrue(JSONObject(AppticsServer.users()).has(user.appticsUserId))
        AppticsUser.removeUser("p6-user@example.com")
        await("the user removed") { AppticsUser.getCurrentUser() == null }
        assertEquals(-1, graph.appticsUserManager.currentUserRowId.get())
    }

    @Test
    fun p07_withoutPiiStatesAreMappedToWithPiiUnderAnonymityZero() {
        val anonymity = AppticsModule.anonymityType
        val setAnonymity = { type: Int -> ReflectionHelpers.setStaticField(AppticsModule::class.java, "anonymityType", type) }
        setAnonymity(0) // private setter; the SDK is one a JVM, so it is put back below
        try {
            AppticsSettings.trackingStatus = AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
            assertEquals(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII, AppticsSettings.trackingStatus)
            AppticsSettings.trackingStatus = AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII
            assertEquals(3, graph.appticsDeviceTrackingState.currentTrackingState)
        } finally {
            setAnonymity(anonymity)
        }
        AppticsSettings.trackingStatus = AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII
    }

    @Test
    fun p08_updatesAreFetchedWhenTheAppComesToTheForeground() {
        synced()
        AppticsServer.setVersionArchived(device().appticsAppVersionId, true)
        val app = graph.appContext as Application
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        try {
            ReflectionHelpers.callInstanceMethod<Any>(app, "dispatchActivityResumed", ClassParameter.from(Activity::class.java, activity))
            await("getUpdates") { AppticsModule.isCurrentVersionArchived }
            assertTrue(graph.corePreference.getLong(PrefConst.GET_UPDATES_FLAG_TIME, 0L) > 0L)
            ReflectionHelpers.callInstanceMethod<Any>(app, "dispatchActivityPaused", ClassParameter.from(Activity::class.java, activity))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            assertFalse(graph.appticsLifeCycleDispatcher.appStarted)
        } finally {
            AppticsServer.setVersionArchived(device().appticsAppVersionId, false)
            AppticsModule.isCurrentVersionArchived = false
        }
    }

    @Test
    fun p09_remoteLogsAreWrittenToFilesAndSent() {
        synced()
        val logs = graph.dorbeToManager
        logs.setEnabled(true)
        assertTrue(logs.isEnabled())
        run {
            logs.addLog("""{"message":"p9 first"}""")
            logs.addLog("""{"message":"p9 second"}""")
            logs.syncLogs()
        }
        val sent = lastRecord("logs").getJSONObject("payload")
        assertEquals("p9 second", sent.getJSONArray("logs").getJSONObject(1).getString("message"))
        assertTrue(sent.has("meta"))
    }

    @Test
    fun p15_oldSdkDeviceAndTrackingStateAreMigrated() {
        val app = RuntimeEnvironment.getApplication()
        oldSdkDevice(app)
        val db = Room.databaseBuilder(app, AppticsDB::class.java, "p15.db").build()
        val prefs = app.getSharedPreferences("p15", Context.MODE_PRIVATE)
        val state = AppticsDeviceTrackingStateImpl(app, prefs, db)
        val manager = AppticsDeviceManagerImpl(app, graph.retrofit, db, graph.jwtManager, state, AppticsMigrationImpl(app), prefs)
        manager.init()
        await("the migration") { manager.getCurrentDeviceRowId() != -1 }
        assertEquals(2, state.currentTrackingState)
        assertTrue(JSONObject(AppticsServer.devices()).has("old-device-7"))
        val current = run { manager.getCurrentDeviceInfo() }!!
        assertEquals("old-device-7" to "old-udid", current.deviceId to current.uuid)
        assertEquals(1, current.rowId)
        // The migrated device's later calls carry the tokens the migration stored, so the server takes them.
        val network = AppticsNetworkImpl(graph.retrofit, graph.retrofitWithCallTimeout, graph.jwtManager, manager, graph.appticsUserManager)
        assertTrue(run {
            network.makeNetworkRequestWithAuth(current.rowId) { retrofit, token, info, _ ->
                retrofit.create(AppticsService::class.java).updateDeviceStatus("Bearer $token", info.appticsMapId, info.appticsApid, info.deviceId, "2")
            }
        }.isSuccess)
        assertEquals("old-device-7", lastRecord("tracking").getString("deviceid"))
    }

    @Test
    fun p15b_aMigrationThatCannotRegisterIsTriedAgainOnTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        oldSdkDevice(app)
        val db = Room.databaseBuilder(app, AppticsDB::class.java, "p15b.db").build()
        val prefs = app.getSharedPreferences("p15b", Context.MODE_PRIVATE)
        val state = AppticsDeviceTrackingStateImpl(app, prefs, db)
        // The first start is offline, so no bearer token can be had.
        val offline = object : AppticsJwtManager by graph.jwtManager {
            override suspend fun getBearerToken(deviceId: String, forceRefresh: Boolean, isSync: Boolean): String? = null
        }
        val first = AppticsDeviceManagerImpl(app, graph.retrofit, db, offline, state, AppticsMigrationImpl(app), prefs)
        first.init()
        await("the first start") { first.getCurrentDeviceRowId() != -1 }
        val next = AppticsDeviceManagerImpl(app, graph.retrofit, db, graph.jwtManager, state, AppticsMigrationImpl(app), prefs)
        next.init()
        await("the next start") { next.getCurrentDeviceRowId() != -1 }
        assertEquals("old-device-7", run { next.getDeviceInfoWithId(next.getCurrentDeviceRowId()) }!!.deviceId)
    }

    /** The old SDK's current user and its device 'old-device-7'. */
    private fun oldSdkDevice(app: Context) = legacyDb(app, "'false', 'false', 'false'").use {
        it.execSQL("CREATE TABLE dinfo (_id INTEGER PRIMARY KEY, udid TEXT, jp_id TEXT)")
        it.execSQL("INSERT INTO dinfo (udid, jp_id) VALUES ('old-udid', 'old-device-7')")
    }

    private fun legacyDb(app: Context, flags: String): SQLiteDatabase {
        app.deleteDatabase("crazy_db")
        val file = app.getDatabasePath("crazy_db").also { it.parentFile!!.mkdirs() }
        return SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE uinfo (iscurrent INTEGER, emailid TEXT, jp_id TEXT, donttrack TEXT, should_send_crash TEXT, anonymous TEXT)")
            if (flags.isNotEmpty()) execSQL("INSERT INTO uinfo VALUES (1, 'old@example.com', 'old-device-7', $flags)")
        }
    }

    @Test
    fun r1_migrationMapsTheOldSdkFlagsToTrackingStates() {
        val app = RuntimeEnvironment.getApplication()
        val cases = mapOf(
            "'true', 'false', 'true'" to -1, "'true', 'true', 'true'" to 6, "'true', 'true', 'false'" to 3,
            "'false', 'false', 'true'" to 5, "'false', 'false', 'false'" to 2, "'false', 'true', 'true'" to 4,
            "'false', 'true', 'false'" to 1
        )
        for ((flags, expected) in cases) {
            legacyDb(app, flags).close()
            assertEquals(flags, expected, run { AppticsMigrationImpl(app).getUserIdAndTrackingState() }!!.third)
        }
        // No current user: the old preferences decide, and the state is always without PII.
        legacyDb(app, "").close()
        app.getSharedPreferences("JProxyHandsetId", Context.MODE_PRIVATE).edit().putBoolean("is_enabled", false).commit()
        assertEquals(6, run { AppticsMigrationImpl(app).getUserIdAndTrackingState() }!!.third)
    }

    @Test
    fun r2_oldAndThriceFailedNonFatalsArePurgedNotSent() {
        val dev = synced().rowId
        val dao = graph.appticsDB.nonFatalDao
        run {
            dao.insert(NonFatalStats(dev, -1, 1L).apply {
                nonFatalJson = """{"issuename":"r2 old"}"""
                timeStamp = getCurrentTime() - 8 * 24 * 3600 * 1000L
            })
            dao.insert(NonFatalStats(dev, -1, 1L).apply { nonFatalJson = """{"issuename":"r2 failed"}"""; syncFailedCounter = 3 })
            dao.insert(NonFatalStats(dev, -1, 1L).apply { nonFatalJson = """{"issuename":"r2 fresh"}""" })
            graph.appticsExceptionManager.syncNonFatal()
        }
        val sent = lastRecord("nonfatals").getJSONObject("payload").getJSONArray("nonfatals")
        assertEquals(1, sent.length())
        assertEquals("r2 fresh", sent.getJSONObject(0).getString("issuename"))
        assertEquals(0, run { dao.count() })
    }

    @Test
    fun r3_engagementSyncSendsThreeRowsAndStopsWhenThrottled() {
        val dev = synced().rowId
        val dao = graph.appticsDB.engagementDao
        run { repeat(5) { dao.insert(EngagementStats(dev, -1).apply { statsJson = """{"events":[{"n":$it}]}""" }) } }
        try {
            AppticsServer.setThrottleLimit(1)
            run { graph.appticsEngagementManager.syncEngagements() }
            assertEquals(4, run { dao.count() })
            assertEquals(1, run { dao.fetchEngagement() }!!.syncFailedCounter)
        } finally {
            AppticsServer.setThrottleLimit(600)
        }
        run { graph.appticsEngagementManager.syncEngagements() }
        assertEquals(1, run { dao.count() })
        run { graph.appticsEngagementManager.syncEngagements() }
        assertEquals(0, run { dao.count() })
    }
}
