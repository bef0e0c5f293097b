/*
 * Shows one-shot messages on the scan screen by casting each value to an Event that wraps a
 * reporter.
 */
package app.ui.handlers

import com.calvodex.remoteplugin.merfidscanner_zebra.utils.Event
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.MessageReporter
import com.calvodex.remoteplugin.merfidscanner_zebra.view.AssetScanFragment

class AssetScanEventReporter(@JvmField val fragment: AssetScanFragment) : (Any?) -> Unit {
    /**
     * Content already handled comes back null, so the safe call skips it; requireContext throws if
     * the fragment is detached.
     */
    override fun invoke(value: Any?) {
        (value as Event<MessageReporter>).getContentIfNotHandled()?.report(fragment.requireContext())
    }
}
