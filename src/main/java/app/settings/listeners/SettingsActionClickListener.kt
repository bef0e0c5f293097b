/*
 * Handles one of three clicks, chosen by type, on an untyped target that each branch casts to the
 * class it expects. Type 0 confirms a SettingConfigDialog by parsing its text field and passing
 * the number to one of the dialog's two listeners. Type 1 opens the open-source licence screen.
 * Any other type re-syncs an AppticsWidget's tracking state.
 */
package app.settings.listeners

import android.content.Intent
import android.view.View
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingConfigDialog
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment
import com.zoho.apptics.ui.AppticsWidget

class SettingsActionClickListener(private val target: Any, private val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException if this listener was built with type 0 but
                // some other target.
                val dialog = target as SettingConfigDialog
                // The two stop-trigger keys are parsed as Short, so only -32768 to 32767 is
                // accepted; for example "40000" or "12a" gives null and shows the error.
                if (dialog.key == "stopTagObservation" || dialog.key == "stopNAttempts") {
                    val numberEntered =
                        dialog.binding.editTextPrimary.text.toString().toShortOrNull()
                    if (numberEntered != null) {
                        // The listener may be null; in that case the number is dropped, but the
                        // dialog still closes.
                        dialog.stopTriggerModeListener?.invoke(dialog.key, numberEntered)
                        dialog.dismiss()
                    } else {
                        // On invalid input the dialog stays open and the field shows an error
                        // until a parsable number is entered.
                        dialog.binding.textInputLayoutPrimary.error =
                            dialog.getString(R.string.only_numbers_allowed)
                    }
                } else {
                    // Every other key, such as "startPeriodicTimeout", is parsed as an Int and
                    // goes to the timeout listener.
                    val numberEntered =
                        dialog.binding.editTextPrimary.text.toString().toIntOrNull()
                    if (numberEntered != null) {
                        dialog.timeoutListener?.invoke(dialog.key, numberEntered)
                        dialog.dismiss()
                    } else {
                        dialog.binding.textInputLayoutPrimary.error =
                            dialog.getString(R.string.only_numbers_allowed)
                    }
                }
            }

            1 -> {
                val fragment = target as SettingsFragment

                // The title is a static setting on the licence activity, so it must be set before
                // the activity starts for it to apply.
                OssLicensesMenuActivity.setActivityTitle(
                    fragment.getString(R.string.open_source_license)
                )
                fragment.startActivity(
                    Intent(fragment.requireActivity(), OssLicensesMenuActivity::class.java)
                )
            }

            else -> {
                (target as AppticsWidget).syncTrackingState()
            }
        }
    }
}
