/*
 * Dispatches a click by type: 0 runs the target as a function, 1 opens the settings bottom sheet
 * for the start trigger, and any other value resyncs a tracking widget's state.
 */
package app.ui.handlers

import android.view.View
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment
import com.zoho.apptics.ui.AppticsWidget

class ListenerOrTriggerClickListener(@JvmField val target: Any, @JvmField val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Each branch casts target, so a target that doesn't fit its type only fails when clicked.
        when (type) {
            0 -> {
                (target as () -> Unit).invoke()
            }

            1 -> {
                target as SettingsFragment
                target.showSettingsConfigBottomSheet("startTrigger")
            }

            else -> {
                target as AppticsWidget
                target.syncTrackingState()
            }
        }
    }
}
