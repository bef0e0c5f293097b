/*
 * Handles a click in one of three ways chosen by kind, casting target to whatever that way needs.
 */
package app.navigation.glue

import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.view.DeviceConnectionFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment

class NavigationClickListener(private val target: Any, private val kind: Int): View.OnClickListener {

    override fun onClick(v: View) {
        // Kind 0 expects NavDirections, 1 a DeviceConnectionFragment, and any other value a
        // SettingsFragment; a target of the wrong type makes the cast throw ClassCastException.
        when (kind) {
            0 -> Navigation.findNavController(v).navigate(target as NavDirections)
            1 -> (target as DeviceConnectionFragment).findNavController().navigate(R.id.action_deviceConnectionFragment_to_settingsFragment)
            else -> (target as SettingsFragment).showSettingsConfigBottomSheet("stopPressType")
        }
    }
}
