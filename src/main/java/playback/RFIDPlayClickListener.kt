package playback

import android.view.View
import com.zoho.apptics.ui.AppticsWidget

/**
 * A click on a row of the SDK's settings widget: the widget syncs the tracking state from its
 * switches. The type is the row's index as the widget passes it.
 */
class RFIDPlayClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        (target as AppticsWidget).syncTrackingState()
    }
}
