/*
 * Any click opens the settings bottom sheet for the "startPressType" key; the clicked view is
 * ignored.
 */
package app.settings.listeners

import android.view.View
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment

class StartPressTypeClickListener (private val fragment:SettingsFragment):View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.showSettingsConfigBottomSheet("startPressType")
    }
}
