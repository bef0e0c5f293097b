/*
 * Dispatches a click by type: 0 sends a back press through the connection screen's activity, 1
 * opens the settings bottom sheet for the stop trigger, and other values resync a tracking widget.
 */
package app.ui.handlers

import android.view.View
import com.calvodex.remoteplugin.merfidscanner_zebra.view.DeviceConnectionFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment
import com.zoho.apptics.ui.AppticsWidget

class NavigationOrTriggerClickListener(@JvmField val target: Any, @JvmField val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Each branch casts target, so a mismatch between target and type throws only when
        // clicked.
        when (type) {
            0 -> {
                target as DeviceConnectionFragment
                // Going through the back-pressed dispatcher lets any enabled back callbacks run
                // before the default back handling.
                target.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            1 -> {
                target as SettingsFragment
                target.showSettingsConfigBottomSheet("stopTrigger")
            }

            else -> {
                target as AppticsWidget
                target.syncTrackingState()
            }
        }
    }
}
