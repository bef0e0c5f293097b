/*
 * Records the saved last-crash report when the dialog is clicked. The work runs on the IO
 * dispatcher, so the click returns at once. The crash is marked tracked only after recordCrash
 * returns without throwing.
 */
package app.crash2

import android.content.DialogInterface
import com.zoho.apptics.crash.AppticsCrashTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class LastCrashSendListener(private val lastCrashInfo: JSONObject) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AppticsCrashTracker.run {
            CoroutineScope(Dispatchers.IO).launch {
                // The report is recorded with sending requested but not instant sending. If this
                // call throws, the next line is skipped and the crash stays untracked.
                exceptionController.recordCrash(lastCrashInfo, true, doSend = true, requireInstantSend = false)
                exceptionController.setLastCrashTracked(true)
            }
        }
    }

}
