/*
 * Handles a click in one of two ways chosen by type: 0 asks the scan screen's view model to
 * disconnect the reader, and any other value opens the feedback screen from the settings screen.
 */
package app.ui.handlers

import android.view.View
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.BaseFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.AssetScanFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment
import com.zoho.apptics.feedback.AppticsFeedback

class DisconnectOrFeedbackClickListener(
    @JvmField val fragment: BaseFragment,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The fragment must match the type, because each branch casts it and a mismatch throws
        // ClassCastException at click time.
        if (type == 0) {
            // The bare cast smart-casts fragment, which makes viewModel reachable on the next
            // line.
            fragment as AssetScanFragment
            fragment.viewModel.disconnectReader()
        } else {
            fragment as SettingsFragment
            AppticsFeedback.openFeedback(fragment.requireActivity())
        }
    }
}
