/*
 * Handles a click by type: 0 navigates from the scan screen to the device connection screen, and
 * any other value opens the system share chooser from the settings screen with the app's store
 * link as plain text.
 */
package app.ui.handlers

import android.view.View
import androidx.core.app.ShareCompat
import androidx.navigation.fragment.findNavController
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.BaseFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.AssetScanFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment

class ScanOrShareClickListener(
    @JvmField val fragment: BaseFragment,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each branch casts fragment to the screen it needs, so a type and fragment that don't
        // match throw ClassCastException on click.
        if (type == 0) {
            fragment as AssetScanFragment
            fragment.findNavController()
                .navigate(R.id.action_assetScanFragment_to_deviceConnectionFragment)
        } else {
            fragment as SettingsFragment
            // The plain text type lets any app that accepts text appear in the chooser, whose
            // title comes from the share_app string.
            ShareCompat.IntentBuilder.from(fragment.requireActivity()).setType("text/plain")
                .setChooserTitle(R.string.share_app)
                .setText(fragment.getString(com.calvodex.remoteplugin.merfidscanner_zebra.R.string.play_store_app_link_url))
                .startChooser()
        }
    }
}
