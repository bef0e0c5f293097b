package consent

import android.content.DialogInterface
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState

/**
 * The consent dialog's "Allow anonymously" button: sets the tracking state to USAGE_AND_CRASH_TRACKING_WITHOUT_PII, then runs onComplete.
 */
class NeutralConsentListener(private val onComplete: (() -> Unit)?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AppticsSettings.trackingStatus = AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
        onComplete?.invoke()
    }
}
