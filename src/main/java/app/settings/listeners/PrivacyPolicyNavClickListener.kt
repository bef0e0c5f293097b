/*
 * Type 0 navigates from settings to the privacy policy screen. Any other type opens the settings
 * bottom sheet for the "batchMode" key.
 */
package app.settings.listeners

import android.view.View
import androidx.navigation.fragment.findNavController
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment

class PrivacyPolicyNavClickListener(private val fragment: SettingsFragment, private val type: Int) : View.OnClickListener{

    override fun onClick(v: View?) {

        when(type){

            0 -> {

                fragment.findNavController()
                    .navigate(R.id.action_settingsFragment_to_privacyPolicyFragment)
            }
            else -> {
                // Reached for every type except 0.
                fragment.showSettingsConfigBottomSheet("batchMode")
            }
        }

    }
}
