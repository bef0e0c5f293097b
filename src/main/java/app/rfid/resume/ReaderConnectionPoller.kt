/*
 * While the reader stays connected, requests device status every 20 seconds, returning once the
 * connection check fails before a request.
 */
package app.rfid.resume

import com.calvodex.remoteplugin.merfidscanner_zebra.activity.MainActivity
import kotlinx.coroutines.delay

class ReaderConnectionPoller(private val activity: MainActivity) {

    suspend fun poll() {
        while (activity.viewModel.isReaderConnected()) {
            activity.getRFIDDeviceStatus()
            delay(20000)
        }
    }
}
