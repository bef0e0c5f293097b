/*
 * Robolectric end-to-end tests that launch MainActivity the way a calling app would and drive it
 * through the reader list, the scan screen and the settings against StandInReader. Each test pairs
 * readers through AppHost, starts the activity, and uses waitFor to advance the main looper until
 * the UI or view model reaches the expected state, since reader calls finish off the main thread.
 * Private helpers build the common starting points and work the settings sheet and number dialog.
 * StandInReader state is set through static calls and would carry into the next test, so tearDown
 * resets it after each.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.os.VibratorManager
import java.time.Duration
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calvodex.remoteplugin.merfidscanner_zebra.AppHost.connect
import com.calvodex.remoteplugin.merfidscanner_zebra.AppHost.rows
import com.calvodex.remoteplugin.merfidscanner_zebra.AppHost.screen
import com.calvodex.remoteplugin.merfidscanner_zebra.AppHost.texts
import com.calvodex.remoteplugin.merfidscanner_zebra.AppHost.waitFor
import com.calvodex.remoteplugin.merfidscanner_zebra.activity.MainActivity
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.AppDelegate
import com.calvodex.remoteplugin.merfidscanner_zebra.view.AssetScanFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.DeviceConnectionFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.PrivacyPolicyFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingConfigDialog
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zebra.rfid.api3.BATCH_MODE
import com.zebra.rfid.api3.BEEPER_VOLUME
import com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE
import com.zebra.rfid.api3.RfidEventsListener
import com.zebra.rfid.api3.RfidReadEvents
import com.zebra.rfid.api3.RfidStatusEvents
import com.zebra.rfid.api3.STATUS_EVENT_TYPE
import com.zebra.rfid.api3.START_TRIGGER_TYPE
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.feedback.ui.AppticsFeedbackActivity
import org.robolectric.Robolectric
import com.google.android.material.chip.Chip
import com.zebra.rfid.api3.StandInReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs A1-A13 from the start (MainActivity launched by a calling app) on the stand-in reader. */
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    /**
     * Two valid Bluetooth addresses that differ only in the last byte, so a03 can list two readers
     * side by side.
     */
    private val first = "00:11:22:33:44:55"
    private val second = "00:11:22:33:44:66"

    @After
    fun tearDown() = StandInReader.reset()

    /**
     * Tags are set before the start so the first inventory after connecting reports them; with no
     * tags the wait's condition holds at once.
     */
    private fun scanning(vararg tags: String): MainActivity {
        AppHost.pair(first)
        StandInReader.setTags(first, *tags)
        val activity = AppHost.start().get()
        connect(activity)
        waitFor("the tags") { activity.scannedAssets.size == tags.size }
        return activity
    }

    /**
     * Reads only the chips the RecyclerView has laid out, so the result is what is on screen
     * rather than scannedAssets.
     */
    private fun chips(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.rv_scanned_items).let { rv ->
        (0 until rv.childCount).map { (rv.getChildAt(it) as Chip).text.toString() }
    }

    @Test
    fun a01_startsAsPlugInOnTheReaderList() {
        AppHost.pair(first)
        val activity = AppHost.start().get()
        // The delegate must be the very Application instance, set during startup.
        assertSame(AppHost.app, AppDelegate.appDelegate)
        waitFor("the reader list") { rows(activity).childCount == 1 }
        assertTrue(screen(activity) is DeviceConnectionFragment)
        // The whole visible screen: title, one row with its name and Connect button, then Submit.
        assertEquals(listOf("Readers", "Reader 1", "Connect", "Submit"), texts(activity.window.decorView))
    }

    @Test
    fun a02_asksForBluetoothOffersToTurnItOnAndFollowsItsState() {
        // Permissions withheld and the adapter off, so the activity must first ask for
        // BLUETOOTH_CONNECT.
        AppHost.pair(first, grant = false)
        shadowOf(AppHost.adapter).setEnabled(false)
        val activity = AppHost.start().get()
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.BLUETOOTH_CONNECT))
        // The grant is made on the app before the result is delivered, so a permission check
        // inside the callback finds it; the zeroed IntArray matches PERMISSION_GRANTED, which is
        // 0, for each entry.
        shadowOf(AppHost.app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        waitFor("the Bluetooth panel") { texts(activity.window.decorView).contains("Turn on") }
        // The adapter is still off, so the panel's button must start the system enable request,
        // seen as the next started activity.
        activity.findViewById<View>(R.id.retry_or_logout_button).performClick()
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivity.action)

        // The shadow adapter state and the broadcast are both set, so what the adapter reports and
        // the event the activity receives both say on.
        shadowOf(AppHost.adapter).setEnabled(true)
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        connect(activity)
        // The link is dropped from the reader side, not by the app.
        StandInReader.dropLink(first)
        waitFor("the reader list again") { screen(activity) is DeviceConnectionFragment }
        assertEquals("Reader disconnected", ShadowToast.getTextOfLatestToast())

        connect(activity)
        // Kept in a local so the check reads this same object even if the view model drops its
        // reference, as a04 shows it does on disconnect.
        val reader = activity.viewModel.rfidReader!!
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        waitFor("the Bluetooth panel, the reader off") { texts(activity.window.decorView).contains("Turn on") && !reader.isConnected }
    }

    @Test
    fun a03_listsPairedReadersWithTheirStatusAlsoOnRefresh() {
        AppHost.pair(first)
        val activity = AppHost.start().get()
        waitFor("one reader") { rows(activity).childCount == 1 }
        // Pairing again replaces the bonded set with both addresses; the refresh below is what
        // brings the new row into the list.
        AppHost.pair(first, second)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // The refresh listener is held in the field mListener, read by reflection; calling
        // onRefresh directly runs the swipe's path without a gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("two readers") { rows(activity).childCount == 2 }
        // Row 1 is Reader 2, so after going back Reader 1 still offers Connect while Reader 2
        // offers Disconnect.
        connect(activity, row = 1)
        activity.findViewById<View>(R.id.btn_back_arrow).performClick()
        waitFor("the list with statuses") { texts(rows(activity)) == listOf("Reader 1", "Connect", "Reader 2", "Disconnect") }
    }

    @Test
    fun a04_connectsAndDisconnectsFromTheListAndTheScanScreen() {
        AppHost.pair(first)
        val activity = AppHost.start().get()
        connect(activity)
        assertTrue(activity.viewModel.rfidReader!!.isConnected)
        activity.findViewById<View>(R.id.iv_btn_disconnect).performClick()
        waitFor("the list") { screen(activity) is DeviceConnectionFragment && texts(rows(activity)) == listOf("Reader 1", "Connect") }
        connect(activity)
        val reader = activity.viewModel.rfidReader!!
        activity.findViewById<View>(R.id.btn_back_arrow).performClick()
        waitFor("the list") { texts(rows(activity)) == listOf("Reader 1", "Disconnect") }
        // On a connected row the same connect_btn disconnects the reader.
        rows(activity).getChildAt(0).findViewById<View>(R.id.connect_btn).performClick()
        waitFor("disconnected") { texts(rows(activity)) == listOf("Reader 1", "Connect") }
        assertFalse(reader.isConnected)
        assertNull(activity.viewModel.rfidReader)
        // After the bonded set is emptied, a connect from the row still on screen must fail and
        // say so in a toast.
        shadowOf(AppHost.adapter).setBondedDevices(emptySet())
        rows(activity).getChildAt(0).findViewById<View>(R.id.connect_btn).performClick()
        waitFor("the failure") { ShadowToast.getTextOfLatestToast() == "Could not connect to the reader" }
    }

    @Test
    fun a05_scanShowsNewTagsAsChipsWithTheirCountAndStopsAndStarts() {
        val activity = scanning("E2001", "E2002")
        assertEquals(listOf("E2001", "E2002"), chips(activity))
        // The label uses the plural form for 2; a06 checks the singular for 1.
        assertEquals("2 tags scanned", activity.findViewById<TextView>(R.id.tv_no_of_scanned_assets).text)
        val vibrator = (activity.getSystemService(VibratorManager::class.java)).defaultVibrator
        // A scanned tag makes the device vibrate; the shadow keeps the last duration, 250 ms.
        assertEquals(250L, shadowOf(vibrator).milliseconds)

        // While inventory runs, animation_play_rfid stops it, and after stopping
        // animation_resume_rfid is shown.
        activity.findViewById<View>(R.id.animation_play_rfid).performClick()
        waitFor("stopped") { texts(activity.window.decorView).contains("Inventory stopped") }
        assertTrue(activity.findViewById<View>(R.id.animation_resume_rfid).isShown)
        // The new tag is added to the two kept from before, so the wait below looks for three.
        StandInReader.setTags(first, "E2003")
        activity.findViewById<View>(R.id.animation_resume_rfid).performClick()
        waitFor("running again") { activity.scannedAssets.size == 3 }
        assertTrue(texts(activity.window.decorView).contains("Inventory running"))
        assertTrue(activity.findViewById<View>(R.id.animation_play_rfid).isShown)
    }

    @Test
    fun a06_removesAScannedTag() {
        val activity = scanning("E2001", "E2002")
        // The reader is emptied first so the removed tag is not read straight back while inventory
        // still runs.
        StandInReader.setTags(first)
        // Removal goes through the chip's close icon.
        activity.findViewById<RecyclerView>(R.id.rv_scanned_items).getChildAt(0).let { (it as Chip).performCloseIconClick() }
        waitFor("one chip") { chips(activity) == listOf("E2002") }
        assertEquals(listOf("E2002"), activity.scannedAssets)
        assertEquals("1 tag scanned", activity.findViewById<TextView>(R.id.tv_no_of_scanned_assets).text)
    }

    @Test
    fun a07_submitReturnsTheTagsAndRefusesAnEmptyList() {
        AppHost.pair(first)
        val empty = AppHost.start().get()
        // With no tags, submit keeps the activity open and explains why in a snackbar.
        empty.findViewById<View>(R.id.btn_submit).performClick()
        assertFalse(empty.isFinishing)
        assertEquals("Scan at least one tag first", empty.snackbar!!.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)

        val activity = scanning("E2001", "E2002")
        activity.findViewById<View>(R.id.btn_submit).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The same tags, in scan order, are returned under two extra keys.
        assertEquals(arrayListOf("E2001", "E2002"), shadowOf(activity).resultIntent.getStringArrayListExtra("RFIDAssetData"))
        assertEquals(arrayListOf("E2001", "E2002"), shadowOf(activity).resultIntent.getStringArrayListExtra("scanned_assets"))
    }

    @Test
    fun a08_tagsSurviveTheActivityBeingRecreated() {
        AppHost.pair(first)
        StandInReader.setTags(first, "E2001", "E2002")
        val controller = AppHost.start()
        connect(controller.get())
        waitFor("the tags") { controller.get().scannedAssets.size == 2 }
        // Inventory is stopped so no new reads change the list; after recreate the chips must come
        // back from the kept tags.
        controller.get().findViewById<View>(R.id.animation_play_rfid).performClick()
        waitFor("stopped") { controller.get().viewModel.isInventoryRunning.value == false }
        // recreate destroys and rebuilds the activity; controller.get() then returns the new
        // instance, which is why every later call goes through it.
        controller.recreate()
        waitFor("the chips") { chips(controller.get()) == listOf("E2001", "E2002") }
    }

    @Test
    fun a09_showsTheBatteryLevelAndCharging() {
        val activity = scanning()
        // 100% is what the reader reports before any setBattery call.
        waitFor("the polled level") { texts(activity.window.decorView).contains("100%") }
        StandInReader.setBattery(first, 12, true)
        waitFor("the new level") { texts(activity.window.decorView).contains("12%") }
        val level = activity.findViewById<View>(R.id.bg_battery_level)
        // A drawable level runs from 0 to 10000, so the percentage is scaled by 100: 12 gives
        // 1200.
        assertEquals(1200, level.background.level)
        assertFalse(level.isActivated)
        assertTrue(activity.findViewById<View>(R.id.iv_charging).isShown)

        // The status is asked for again every 20 seconds
        var batteryEvents = 0
        // The listener is added after the first polls, so only a later poll can raise the count.
        activity.viewModel.rfidReader!!.Events.addEventsListener(object : RfidEventsListener {
            override fun eventReadNotify(event: RfidReadEvents) {}
            override fun eventStatusNotify(event: RfidStatusEvents) {
                if (event.StatusEventData.statusEventType == STATUS_EVENT_TYPE.BATTERY_EVENT) batteryEvents++
            }
        })
        // idleFor moves the main looper's clock ahead by 20 seconds, running a poll due in that
        // span; waitFor then lets its status event arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        waitFor("the next poll") { batteryEvents > 0 }
    }

    /**
     * Finds a dialog by tag in the current screen's fragment manager; it is null once dismissed.
     */
    private fun dialog(activity: MainActivity, tag: String) =
        screen(activity)!!.parentFragmentManager.findFragmentByTag(tag) as DialogFragment?

    /** Taps a settings row and picks an option of the sheet it opens. */
    private fun pick(activity: MainActivity, row: Int, option: String) {
        activity.findViewById<View>(row).performClick()
        // The sheet fills its list after it appears, so the wait is for at least one row, not just
        // the fragment.
        waitFor("the sheet") { dialog(activity, "settings_option_bottom_sheet")?.view?.findViewById<RecyclerView>(R.id.rv_pick_list)?.childCount?.let { it > 0 } == true }
        val list = dialog(activity, "settings_option_bottom_sheet")!!.requireView().findViewById<RecyclerView>(R.id.rv_pick_list)
        (0 until list.childCount).map { list.getChildAt(it) }.single { texts(it) == listOf(option) }.performClick()
        waitFor("the sheet to close") { dialog(activity, "settings_option_bottom_sheet") == null }
    }

    /** Taps a settings row and enters a number in the dialog it opens. */
    private fun enter(activity: MainActivity, row: Int, value: String) {
        activity.findViewById<View>(row).performClick()
        // AlertDialog buttons exist only once the dialog is showing, so getButton below needs this
        // wait.
        waitFor("the dialog") { dialog(activity, "settings_Config_Dialog")?.dialog?.isShowing == true }
        val config = dialog(activity, "settings_Config_Dialog") as SettingConfigDialog
        // The typed value is applied by the positive button's click, the same path a user takes.
        config.binding.editTextPrimary.setText(value)
        (config.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the dialog to close") { dialog(activity, "settings_Config_Dialog") == null }
    }

    private fun settingsOfConnectedReader(): MainActivity {
        val activity = scanning()
        activity.findViewById<View>(R.id.animation_play_rfid).performClick()
        waitFor("stopped") { activity.viewModel.isInventoryRunning.value == false }
        activity.findViewById<View>(R.id.iv_btn_settings).performClick()
        // The batch mode row belongs to the reader section that a connection brings;
        // settingsWithoutReader waits only for the screen.
        waitFor("the settings") { screen(activity) is SettingsFragment && activity.findViewById<View>(R.id.batch_mode_config).isShown }
        return activity
    }

    @Test
    fun a10_everyReaderSettingIsSentAndReadBack() {
        val activity = settingsOfConnectedReader()
        // Each assertion reads the reader's own config, so it checks what was sent rather than
        // what the screen shows.
        val config = activity.viewModel.rfidReader!!.Config
        pick(activity, R.id.batch_mode_config, "Enabled")
        assertEquals(BATCH_MODE.ENABLE, config.batchModeConfig)
        pick(activity, R.id.volume_mode_config, "Low")
        assertEquals(BEEPER_VOLUME.LOW_BEEP, config.beeperVolume)
        // The beeper switch turns the beeper quiet, and switching it back restores Low, the volume
        // picked before.
        activity.findViewById<View>(R.id.beeper_switch).performClick()
        assertEquals(BEEPER_VOLUME.QUIET_BEEP, config.beeperVolume)
        activity.findViewById<View>(R.id.beeper_switch).performClick()
        assertEquals(BEEPER_VOLUME.LOW_BEEP, config.beeperVolume)

        // The press type row is set after choosing Handheld, the trigger type it belongs to.
        pick(activity, R.id.start_trigger_type_config, "Handheld")
        pick(activity, R.id.start_press_type_config, "Release")
        assertEquals(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED, config.startTrigger.Handheld.handheldTriggerEvent)
        pick(activity, R.id.start_trigger_type_config, "Periodic")
        enter(activity, R.id.start_periodic_time_config, "3000")
        assertEquals(START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC, config.startTrigger.triggerType)
        assertEquals(3000, config.startTrigger.Periodic.period)

        pick(activity, R.id.stop_trigger_type_config, "Handheld")
        pick(activity, R.id.stop_press_type_config, "Release")
        // One timeout row serves several stop types: 4000 goes to the handheld timeout, later 5000
        // to the duration, then 6000 and 8000 to the tag-observation and attempt timeouts.
        enter(activity, R.id.stop_time_out_config, "4000")
        assertEquals(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED, config.stopTrigger.Handheld.handheldTriggerEvent)
        assertEquals(4000, config.stopTrigger.Handheld.handheldTriggerTimeout)
        pick(activity, R.id.stop_trigger_type_config, "Duration")
        enter(activity, R.id.stop_time_out_config, "5000")
        assertEquals(5000, config.stopTrigger.durationMilliSeconds)
        pick(activity, R.id.stop_trigger_type_config, "Tag observation")
        enter(activity, R.id.stop_tag_observation_config, "7")
        enter(activity, R.id.stop_time_out_config, "6000")
        // n is a Short in the reader API, so the expected value is converted.
        assertEquals(7.toShort(), config.stopTrigger.TagObservation.n)
        assertEquals(6000, config.stopTrigger.TagObservation.timeout)
        pick(activity, R.id.stop_trigger_type_config, "N attempts")
        enter(activity, R.id.stop_n_attempt_config, "3")
        enter(activity, R.id.stop_time_out_config, "8000")
        assertEquals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT, config.stopTrigger.triggerType)
        assertEquals(3.toShort(), config.stopTrigger.NumAttempts.n)
        assertEquals(8000, config.stopTrigger.NumAttempts.timeout)
        // The screen must show the last picks, with the timeout written as 8000 ms.
        assertTrue(texts(activity.findViewById(R.id.device_settings_layout)).containsAll(listOf("Enabled", "Low", "N attempts", "3", "8000 ms")))
    }

    private fun settingsWithoutReader(): MainActivity {
        AppHost.pair(first)
        val activity = AppHost.start().get()
        waitFor("the reader list") { rows(activity).childCount == 1 }
        activity.findViewById<View>(R.id.iv_btn_settings).performClick()
        waitFor("the settings") { screen(activity) is SettingsFragment }
        return activity
    }

    @Test
    fun a11_trackingSwitchesSetTheTrackingState() {
        val activity = settingsWithoutReader()
        // var, because the settings view is rebuilt after navigating and the switches are looked
        // up again.
        var usage = activity.findViewById<SwitchMaterial>(R.id.share_usage_statistics_switch)
        var crash = activity.findViewById<SwitchMaterial>(R.id.send_crash_report_switch)
        // What the switches say is what the SDK tracks
        val state = AppticsCoreGraph.appticsDeviceTrackingState
        // Saved so the finally block can put the state back for later tests.
        val before = state.currentTrackingState
        val tracked = { state.isUsageTrackingEnabled to state.isCrashTrackingEnabled }
        try {
            // Setting isChecked directly, with no click, must already move the tracked state.
            usage.isChecked = true
            crash.isChecked = false
            assertEquals(true to false, tracked())
            crash.performClick()
            assertEquals(true to true, tracked())
            // and what the settings show again (the SDK keeps the "without PII" states the app sets
            // only with its anonymity setting on)
            activity.findViewById<View>(R.id.iv_back_arrow).performClick()
            waitFor("the list") { screen(activity) is DeviceConnectionFragment }
            activity.findViewById<View>(R.id.iv_btn_settings).performClick()
            waitFor("the settings again") { screen(activity) is SettingsFragment }
            usage = activity.findViewById(R.id.share_usage_statistics_switch)
            crash = activity.findViewById(R.id.send_crash_report_switch)
            assertEquals(true to true, usage.isChecked to crash.isChecked)
            // Turning usage off leaves crash reports on.
            usage.performClick()
            assertEquals(false to true, tracked())
            crash.performClick()
            // With both switches off the overall status is NO_TRACKING.
            assertEquals(AppticsTrackingState.NO_TRACKING, AppticsSettings.trackingStatus)
        } finally {
            state.currentTrackingState = before // the SDK is one a JVM
        }
    }

    @Test
    fun a12_aboutShareLicencesPrivacyRateAndFeedback() {
        val activity = settingsWithoutReader()
        val shadow = shadowOf(activity)
        activity.findViewById<View>(R.id.about_layout).performClick()
        // The about sheet must show the version text before it is dismissed.
        waitFor("the about sheet") { dialog(activity, "about_bottom_sheet")?.view?.let { texts(it).contains("Version 1.0-alpha02") } == true }
        dialog(activity, "about_bottom_sheet")!!.dismiss()

        val storeLink = activity.getString(R.string.play_store_app_link_url)
        activity.findViewById<View>(R.id.share_app).performClick()
        val share = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share intent is wrapped in a chooser; the inner intent carries the store link as its
        // text.
        assertEquals(storeLink, share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))

        activity.findViewById<View>(R.id.open_source_license).performClick()
        val licences = shadow.nextStartedActivity
        // The licences intent is run as its own activity to check the title it shows.
        assertEquals("Open source licences", Robolectric.buildActivity(OssLicensesMenuActivity::class.java, licences).setup().get().title)

        activity.findViewById<View>(R.id.rate_us).performClick()
        val rate = shadow.nextStartedActivity
        // Rating opens the store link as data, aimed at that package.
        assertEquals(storeLink to "com.android.vending", rate.dataString to rate.`package`)

        activity.findViewById<View>(R.id.feedback).performClick()
        assertEquals(AppticsFeedbackActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.privacy_policy).performClick()
        waitFor("the policy") { screen(activity) is PrivacyPolicyFragment }
        val page = activity.findViewById<WebView>(R.id.privacy_policy_web_view)
        // The page must load the policy URL from resources, read back through the WebView shadow.
        assertEquals(activity.getString(R.string.privacy_policy_url), shadowOf(page).lastLoadedUrl)
        activity.findViewById<View>(R.id.back_button).performClick()
        waitFor("the settings again") { screen(activity) is SettingsFragment }
    }

    @Test
    fun a13_movesBetweenTheListScanAndSettingsScreens() {
        val activity = scanning()
        activity.findViewById<View>(R.id.btn_back_arrow).performClick()
        waitFor("the list") { screen(activity) is DeviceConnectionFragment && rows(activity).childCount == 1 }
        // Tapping the connected reader's row itself, not its button, opens the scan screen.
        rows(activity).getChildAt(0).performClick()
        waitFor("the scan screen from the row") { screen(activity) is AssetScanFragment }
        activity.findViewById<View>(R.id.animation_play_rfid).performClick()
        waitFor("stopped") { activity.viewModel.isInventoryRunning.value == false }
        activity.findViewById<View>(R.id.iv_btn_settings).performClick()
        waitFor("the settings") { screen(activity) is SettingsFragment }
        // Back from settings returns to the screen that opened it, here the scan screen.
        activity.findViewById<View>(R.id.iv_back_arrow).performClick()
        waitFor("the scan screen again") { screen(activity) is AssetScanFragment }
        activity.findViewById<View>(R.id.iv_btn_settings).performClick()
        waitFor("the settings") { screen(activity) is SettingsFragment }
        // Dropping the link while settings are open must show a panel whose button leads back to
        // the list.
        StandInReader.dropLink(first)
        waitFor("the go-back panel") { activity.findViewById<View>(R.id.retry_or_logout_button).isShown }
        activity.findViewById<View>(R.id.retry_or_logout_button).performClick()
        waitFor("the list") { screen(activity) is DeviceConnectionFragment }
    }
}
