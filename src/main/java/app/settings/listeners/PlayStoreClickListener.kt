/*
 * Handles one of two clicks, chosen by the type given at construction. Type 0 opens the app's
 * store listing. Any other type opens a numeric entry dialog for the stop trigger's attempt count,
 * prefilled with the current value.
 */
package app.settings.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment

class PlayStoreClickListener (
    private val fragment: SettingsFragment,
    private val type: Int
) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        when (type) {
            0 -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(fragment.getString(R.string.play_store_app_link_url))
                    // Pinning the store package means the intent fails when that app is missing,
                    // rather than falling back to a browser, and the catch below reports that
                    // failure.
                    intent.setPackage("com.android.vending")
                    fragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.play_store_not_found_error_message,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            else -> {
                // This key later makes SettingsActionClickListener parse the entered number as a
                // Short and pass it to the stop-trigger-mode listener.
                val configName = "stopNAttempts"
                val header = StringBuilder().apply {

                    append(fragment.getString(R.string.stop_trigger_mode))
                    append(" ")
                    append(fragment.getString(R.string.n_attempts))
                }
                // The !! throws if triggerInfo has not been loaded yet, so this branch needs the
                // view model's trigger info to be set before the click.
                val value = fragment.rfidHandlerViewModel.triggerInfo!!.StopTrigger.NumAttempts.n.toString()
                val helperText = fragment.getString(R.string.n_attempts_helper_text)
                fragment.showSettingConfigDialog(configName, header.toString(), value, helperText)
            }
        }
    }
}
