/*
 * These tests check the app's rules under Robolectric. Most tests pair a reader address with
 * AppHost, start MainActivity with its intent limits and connect through the AppHost helpers. They
 * then click views or call view model setters, and waitFor polls until the screen or state
 * matches. Timed reader work only advances when a test idles the main looper by a set duration.
 * The first two tests call addAsset, the Constants mappings and getBeeperMode directly rather than
 * through clicks.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra

import android.os.Looper
import android.view.View
import java.time.Duration
import android.widget.TextView
import com.calvodex.remoteplugin.merfidscanner_zebra.AppHost.connect
import com.calvodex.remoteplugin.merfidscanner_zebra.AppHost.rows
import com.calvodex.remoteplugin.merfidscanner_zebra.AppHost.screen
import com.calvodex.remoteplugin.merfidscanner_zebra.AppHost.texts
import com.calvodex.remoteplugin.merfidscanner_zebra.AppHost.waitFor
import com.calvodex.remoteplugin.merfidscanner_zebra.model.SettingsUiModel
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.Constants
import com.calvodex.remoteplugin.merfidscanner_zebra.view.AssetScanFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.DeviceConnectionFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.viewmodel.RFIDHandlerViewModel
import com.zebra.rfid.api3.BATCH_MODE
import com.zebra.rfid.api3.BEEPER_VOLUME
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE
import com.zebra.rfid.api3.StandInReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The rules the app's jobs rest on: the tag checks, the setting mappings, the inventory guard, the stop trigger and batch reading. */
@RunWith(RobolectricTestRunner::class)
class AppRulesTest {
    /**
     * The one reader address these tests use. StandInReader.dropLink and setTags take the same
     * string, so it must match the address given to AppHost.pair.
     */
    private val address = "00:11:22:33:44:55"

    /**
     * Resets StandInReader after every test, so tags set or links dropped in one test do not reach
     * the next.
     */
    @After
    fun tearDown() = StandInReader.reset()

    @Test
    fun addAssetRejectsOverlongThenIgnoresRepeatsThenStopsAtTheLimit() {
        AppHost.pair(address)
        // The extras cap the scan list at 1 tag and a tag ID at 6 characters.
        val activity = AppHost.start { putExtra("maxBulkScanLimit", 1); putExtra("maxCharactersLimit", 6) }.get()
        // "E20001" has 6 characters, so it is accepted and fills the list to its limit of 1.
        activity.addAsset("E20001")
        activity.addAsset("E20001")
        // The repeat check comes before the limit check: the list is already full, yet no snackbar
        // appears.
        assertNull("a repeat at the limit is ignored, not refused", activity.snackbar)
        // "E200001" has 7 characters, one over the limit, so it is refused with a toast before the
        // list limit is considered.
        activity.addAsset("E200001")
        assertEquals("A tag ID can have at most 6 characters", ShadowToast.getTextOfLatestToast())
        assertNull("an overlong id at the limit gets the toast, not the limit", activity.snackbar)
        // "E20002" is new and short enough, but the list already holds 1 tag, so the limit
        // snackbar appears and the list is unchanged.
        activity.addAsset("E20002")
        assertEquals("At most 1 tags can be scanned", activity.snackbar!!.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)
        assertEquals(listOf("E20001"), activity.scannedAssets)
    }

    @Test
    fun settingLabelsAndBeeperModesMapBothWays() {
        // Maps each SettingsUiModel subclass to the Constants lookup that turns its mode back into
        // a label. Each cast holds only because the lambda is chosen by the element's own class.
        val labels = mapOf<Class<*>, (SettingsUiModel) -> Int>(
            SettingsUiModel.BatchModeModel::class.java to { Constants.getBatchModeText((it as SettingsUiModel.BatchModeModel).batchMode) },
            SettingsUiModel.VolumeModeModel::class.java to { Constants.getBeeperModeText((it as SettingsUiModel.VolumeModeModel).volumeMode) },
            SettingsUiModel.StartTriggerTypeModel::class.java to { Constants.getStartModeText((it as SettingsUiModel.StartTriggerTypeModel).startTriggerType) },
            SettingsUiModel.StopTriggerTypeModel::class.java to { Constants.getStopModeText((it as SettingsUiModel.StopTriggerTypeModel).stopTriggerTypeModel) },
            SettingsUiModel.TriggerPressTypeModel::class.java to { Constants.getPressModeText((it as SettingsUiModel.TriggerPressTypeModel).handHeldTriggerType) })
        val lists = Constants.batchModeList + Constants.volumeModeList + Constants.startTriggerModeList +
            Constants.stopTriggerModeList + Constants.handheldPressTypeList
        // Every option's displayName must equal the label its own mode maps to. getValue throws if
        // a list holds a class missing from labels.
        lists.forEach { assertEquals(it.toString(), it.displayName, labels.getValue(it.javaClass)(it)) }

        AppHost.pair()
        val viewModel = RFIDHandlerViewModel()
        val volumes = listOf(BEEPER_VOLUME.HIGH_BEEP, BEEPER_VOLUME.MEDIUM_BEEP, BEEPER_VOLUME.LOW_BEEP, BEEPER_VOLUME.QUIET_BEEP)
        // Each of the four volumes must survive a round trip from its int value back to the enum.
        volumes.forEach { assertEquals(it, viewModel.getBeeperMode(it.value)) }
        // An unknown value such as -1 falls back to QUIET_BEEP.
        assertEquals(BEEPER_VOLUME.QUIET_BEEP, viewModel.getBeeperMode(-1))
    }

    @Test
    fun settingsAreRefusedWhileInventoryRuns() {
        AppHost.pair(address)
        val activity = AppHost.start().get()
        connect(activity)
        // After connect the inventory is running, so the settings click is refused and the scan
        // screen stays.
        activity.findViewById<View>(R.id.iv_btn_settings).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Stop the inventory first" }
        assertTrue(screen(activity) is AssetScanFragment)
        // Clears the toast, so the check after the next click can only pass on a new toast.
        ShadowToast.reset()
        activity.findViewById<View>(R.id.btn_back_arrow).performClick()
        waitFor("the list") { screen(activity) is DeviceConnectionFragment && rows(activity).childCount == 1 }
        activity.findViewById<View>(R.id.iv_btn_settings).performClick()
        // No waitFor here: on the device list the refusal is shown at once, since the inventory is
        // still running.
        assertEquals("Stop the inventory first", ShadowToast.getTextOfLatestToast())
        assertTrue(screen(activity) is DeviceConnectionFragment)
    }

    @Test
    fun anImmediateInventoryEndsWhenItsStopTriggerFires() {
        AppHost.pair(address)
        val activity = AppHost.start().get()
        connect(activity)
        // The play view stops the inventory that connect left running.
        activity.findViewById<View>(R.id.animation_play_rfid).performClick()
        waitFor("stopped") { activity.viewModel.isInventoryRunning.value == false }
        // Both trigger settings are applied while the inventory is stopped, so the next start uses
        // a 3000 ms duration stop.
        activity.viewModel.setStopTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION)
        activity.viewModel.setTriggerModeTimeoutSettings("stopDurationTimeout", 3000)
        activity.findViewById<View>(R.id.animation_resume_rfid).performClick()
        waitFor("running") { texts(activity.window.decorView).contains("Inventory running") }
        // Advances the main looper clock by 3 s, exactly the timeout, so the duration trigger
        // fires and ends the inventory.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor("stopped by the trigger") { texts(activity.window.decorView).contains("Inventory stopped") }
        assertEquals(false, activity.viewModel.isInventoryRunning.value)
    }

    @Test
    fun batchInventoryKeepsReadingWithoutTheLinkAndHandsTagsOverWhenStopped() {
        AppHost.pair(address)
        val activity = AppHost.start().get()
        connect(activity)
        activity.viewModel.setBatchMode(BATCH_MODE.ENABLE)
        // With batch mode on, dropping the link sends the app back to the list with the reader
        // still shown.
        StandInReader.dropLink(address)
        waitFor("the list") { screen(activity) is DeviceConnectionFragment && rows(activity).childCount == 1 }
        StandInReader.setTags(address, "E2001", "E2002")
        // Idles one reading round, so the reader picks up the tags while no link exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInReader.ROUND_MS))
        connect(activity)
        waitFor("the batch status") { texts(activity.window.decorView).contains("Inventory running in batch mode") }
        // Reconnecting reports batch mode but hands over no tags yet.
        assertTrue(activity.scannedAssets.isEmpty())
        activity.findViewById<View>(R.id.animation_play_rfid).performClick()
        // Stopping the inventory delivers the batched tags, in the order they were set.
        waitFor("the batched tags") { activity.scannedAssets == listOf("E2001", "E2002") }
    }
}
