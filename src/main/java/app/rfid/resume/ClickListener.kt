/*
 * Handles clicks for several screens, choosing the action from the type given at construction and
 * casting target to the class that action needs. Type 0 submits the scan result, 1 invokes a
 * callback, 2 resumes an animation, 3 navigates to device connection, and any other value syncs
 * tracking state.
 */
package app.rfid.resume

import android.app.Activity
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.activity.MainActivity
import com.calvodex.remoteplugin.merfidscanner_zebra.view.animation.RFIDAnimation
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment
import com.zoho.apptics.ui.AppticsWidget

class ClickListener(val target: Any?, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val activity = target as MainActivity
                // Data is returned only when something was scanned.
                if (!activity.scannedAssets.isEmpty()) {
                    // The same list goes under both keys, and the activity's own launching intent
                    // is reused as the result.
                    activity.intent.putExtra("RFIDAssetData", activity.scannedAssets).putExtra("scanned_assets", activity.scannedAssets)
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.finish()
                } else {
                    val snackbar = activity.snackbar
                    // An already visible snackbar only has its text set again rather than stacking
                    // a second one; otherwise a new long, fading snackbar is created and stored on
                    // the activity.
                    if (snackbar != null && snackbar.isShown) {
                        activity.snackbar?.setText(R.string.scan_validation)
                    } else {
                        // Anchoring keeps it above the submit button.
                        activity.snackbar = Snackbar.make(activity.binding.btnSubmit, R.string.scan_validation, Snackbar.LENGTH_LONG)
                        activity.snackbar?.setAnchorView(activity.binding.btnSubmit)
                        activity.snackbar?.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
                        activity.snackbar?.show()
                    }
                }
            }
            1 -> (target as Function0<Unit>).invoke()
            // The safe call makes this a no-op when the animation has no callback.
            2 -> (target as RFIDAnimation).callback?.resumeRFIDAnimation()
            3 -> (target as SettingsFragment).findNavController()
                .navigate(R.id.action_settingsFragment_to_deviceConnectionFragment)
            else -> (target as AppticsWidget).syncTrackingState()
        }
    }
}
