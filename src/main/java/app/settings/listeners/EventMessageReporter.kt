/*
 * Reports an event's message through the fragment's context.
 */
package app.settings.listeners

import com.calvodex.remoteplugin.merfidscanner_zebra.utils.Event
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.MessageReporter
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment

class EventMessageReporter(private val fragment: SettingsFragment) : (Event<MessageReporter>) -> Unit {
    override fun invoke(event: Event<MessageReporter>) {
        // Already-handled events yield null and are skipped; requireContext throws if the fragment
        // has no context.
        event.getContentIfNotHandled()?.report(fragment.requireContext())
    }
}
