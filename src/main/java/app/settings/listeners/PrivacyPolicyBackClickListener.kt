/*
 * Treats the click like the system back action by sending it through the host activity's
 * OnBackPressedDispatcher, so any registered back callbacks run.
 */
package app.settings.listeners

import android.view.View
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.PrivacyPolicyFragment

class PrivacyPolicyBackClickListener(private val fragment: PrivacyPolicyFragment) :
    View.OnClickListener {

    override fun onClick(textview: View) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
