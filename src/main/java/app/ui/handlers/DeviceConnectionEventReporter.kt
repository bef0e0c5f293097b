/*
 * Shows one-shot messages on the connection screen by casting each value to an Event that wraps a
 * reporter.
 */
package app.ui.handlers

import com.calvodex.remoteplugin.merfidscanner_zebra.utils.Event
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.MessageReporter
import com.calvodex.remoteplugin.merfidscanner_zebra.view.DeviceConnectionFragment

class DeviceConnectionEventReporter(@JvmField val fragment: DeviceConnectionFragment) : (Any?) -> Unit {
    /**
     * Content already handled comes back null, so the safe call skips reporting; requireContext
     * throws if the fragment is detached.
     */
    override fun invoke(value: Any?) {
        (value as Event<MessageReporter>).getContentIfNotHandled()?.report(fragment.requireContext())
    }
}
