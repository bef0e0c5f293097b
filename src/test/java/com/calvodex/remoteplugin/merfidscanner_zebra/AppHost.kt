package com.calvodex.remoteplugin.merfidscanner_zebra

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvodex.remoteplugin.merfidscanner_zebra.activity.MainActivity
import com.calvodex.remoteplugin.merfidscanner_zebra.view.AssetScanFragment
import host.AndroidKeyStoreStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The host's and the calling app's part in the app's tests: paired stand-in readers, the key store, the start. */
object AppHost {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val adapter get() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    /** Pairs a reader at each address (named "Reader <n>") and turns Bluetooth on; grants Bluetooth when asked. */
    fun pair(vararg addresses: String, grant: Boolean = true) {
        AndroidKeyStoreStandIn.install()
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val devices = addresses.mapIndexed { i, a -> adapter.getRemoteDevice(a).also { shadowOf(it).setName("Reader ${i + 1}") } }
        shadowOf(adapter).setBondedDevices(devices.toSet())
        shadowOf(adapter).setEnabled(true)
    }

    fun start(extras: Intent.() -> Unit = {}): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).apply(extras)).setup()

    /** Runs the main looper (letting the reader calls on IO threads finish) until the condition holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun screen(activity: MainActivity): Fragment? = activity.supportFragmentManager
        .findFragmentById(R.id.main_activity_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    fun rows(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.rv_available_readers)

    /** Connects the first listed reader from the list; inventory starts and the scan screen shows. */
    fun connect(activity: MainActivity, row: Int = 0) {
        waitFor("the reader list") { rows(activity)?.let { it.childCount > row } == true }
        rows(activity).getChildAt(row).findViewById<View>(R.id.connect_btn).performClick()
        waitFor("the scan screen") { screen(activity) is AssetScanFragment && activity.viewModel.isInventoryRunning.value == true }
    }

    /** The texts the screen shows, in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
