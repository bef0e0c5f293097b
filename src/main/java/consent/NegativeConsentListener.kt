package consent

import android.content.DialogInterface
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState

/**
 * The consent dialog's "Don't allow" button: sets the tracking state to NO_TRACKING, then runs onComplete.
 */
class NegativeConsentListener(private val onComplete: (() -> Unit)?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AppticsSettings.trackingStatus = AppticsTrackingState.NO_TRACKING
        onComplete?.invoke()
    }
}
