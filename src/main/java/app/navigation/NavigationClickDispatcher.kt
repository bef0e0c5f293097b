/*
 * Handles a view click by dispatching on kind: 0 navigates up with a NavController and
 * AppBarConfiguration, and any other value passes an RFIDReaderDevice to the adapter's connect
 * callback.
 */
package app.navigation

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.calvodex.remoteplugin.merfidscanner_zebra.adapter.AvailableReaderAdapter
import com.calvodex.remoteplugin.merfidscanner_zebra.model.RFIDReaderDevice

/**
 * [kind] selects the actual handler; [target] and [extra] are its payloads.
 */
internal class NavigationClickDispatcher(
    private val target: Any,
    private val extra: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each branch casts target and extra to its own types, so a kind that does not match the
        // stored payloads throws ClassCastException.
        when (kind) {
            0 -> {
                // toolbar up-navigation
                val navController = target as NavController
                val appBarConfiguration = extra as AppBarConfiguration
                NavigationUI.navigateUp(navController, appBarConfiguration)
            }

            else -> {
                // reader connect button
                val adapter = target as AvailableReaderAdapter
                val item = extra as RFIDReaderDevice
                adapter.readerDeviceItemInteraction.onConnectBtnClicked(item)
            }
        }
    }
}
