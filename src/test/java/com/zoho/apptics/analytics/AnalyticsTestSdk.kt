package com.zoho.apptics.analytics

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.server.AppticsServer
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the server replacement and the SDK as the app's start does (themes, then
 * AppticsAnalytics.init). The SDK is a process-wide singleton: it starts once a JVM, which is why
 * surefire runs each test class in its own (reuseForks false).
 */
object AnalyticsTestSdk {
    fun start(): Application {
        val data = Files.createTempDirectory("apptics-server").toFile()
        // other checkouts' tests may hold the port for a while
        await("the server's port") { runCatching { AppticsServer.start(AppticsServer.DEFAULT_PORT, data) }.isSuccess }
        if (!AppticsCoreGraph.isInitialized) {
            val app = RuntimeEnvironment.getApplication()
            WorkManager.initialize(app, Configuration.Builder().build())
            AppticsSettings.setThemeRes(R.style.AppticsFeedbackTheme)
            AppticsSettings.setPopupThemeRes(R.style.AppticsPopupTheme)
            AppticsAnalytics.init(app)
            await("the device row") { AppticsCoreGraph.appticsDeviceManager.getCurrentDeviceRowId() != -1 }
        }
        return AppticsCoreGraph.appContext as Application
    }

    fun await(what: String, cond: () -> Boolean) {
        repeat(300) {
            if (cond()) return
            Thread.sleep(50)
        }
        fail("timed out waiting for $what")
    }

    /** The engagements stored so far, newest last, as the JSON the sync sends. */
    fun stored(): List<JSONObject> = runBlocking {
        AppticsCoreGraph.appticsDB.engagementDao.let { dao ->
            generateSequence(dao.fetchEngagement()) { runBlocking { dao.fetchEngagement(it.rowId) } }
                .map { JSONObject(it.statsJson) }.toList()
        }
    }
}

/** The analytics job and rule tests: the server and the SDK run around each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AnalyticsSdkTest {
    @Before
    fun startSdk() {
        AnalyticsTestSdk.start()
    }

    @After
    fun stopServer() = AppticsServer.stop()
}
