package com.calvodex.remoteplugin.merfidscanner_zebra

import android.os.Looper
import com.zebra.rfid.api3.StandInReader
import com.zoho.apptics.server.AppticsServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start (not part of the test run): under Robolectric, the calling app's part. The host pairs
 * a stand-in reader holding the tags given on the command line, then the calling app starts
 * MainActivity with its two limits while the analytics server replacement runs, and the screen is
 * printed. README: mvn -B test -Dtest=PluginStart -Dtags=E2001,E2002 [-DmaxBulkScanLimit=50 -DmaxCharactersLimit=100]
 */
@RunWith(RobolectricTestRunner::class)
class PluginStart {
    @Test
    fun start() {
        AppticsServer.start(AppticsServer.DEFAULT_PORT)
        try {
            val reader = "00:11:22:33:44:55"
            AppHost.pair(reader)
            StandInReader.setTags(reader, *System.getProperty("tags", "").split(',').filter { it.isNotBlank() }.toTypedArray())
            val activity = AppHost.start {
                putExtra("maxBulkScanLimit", Integer.getInteger("maxBulkScanLimit", 50))
                putExtra("maxCharactersLimit", Integer.getInteger("maxCharactersLimit", 100))
            }.get()
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            println("The screen shows: " + AppHost.texts(activity.window.decorView).joinToString(" | "))
        } finally {
            AppticsServer.stop()
        }
    }
}
