/*
 * Renders a new reader list on the connection screen: it stops the pull-to-refresh spinner, then
 * shows an empty-state error for an empty list, or hides the error and shows the list otherwise.
 */
package app.ui.handlers

import android.view.View
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.view.DeviceConnectionFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.model.RFIDReaderDevice

class ReaderListUpdater(@JvmField val fragment: DeviceConnectionFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val readers = value as List<RFIDReaderDevice>
        // Cleared before either branch so the spinner stops whether or not any readers were found.
        fragment.binding.swipeRefresh.isRefreshing = false
        if (readers.isEmpty()) {
            fragment.showErrorState(
                fragment.getString(R.string.no_readers_available),
                null,
                R.drawable.ic_nothing_in_here_currently,
                null
            )
        } else {
            fragment.binding.layoutErrorMessage.root.visibility = View.GONE
            fragment.binding.rvAvailableReaders.visibility = View.VISIBLE
            // A new ArrayList is submitted each time, so the adapter gets a distinct instance
            // rather than the observed list itself.
            fragment.availableReadersAdapter.submitList(ArrayList(readers))
        }
    }
}
