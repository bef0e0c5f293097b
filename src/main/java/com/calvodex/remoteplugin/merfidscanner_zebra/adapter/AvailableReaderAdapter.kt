/*
 * Lists the RFID readers with one row per reader, showing its name and a connect button styled by
 * its connection status. Lists go through ListAdapter, which diffs them with readerDiffCallback. A
 * changed row is then either fully bound through onBind or, when the change arrives with a true
 * payload, only has its button restyled through changeConnectButton. Row taps send the reader's
 * serial number to ReaderDeviceItemInteraction, and button taps go to a NavigationClickDispatcher
 * created on each bind.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.navigation.NavigationClickDispatcher
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.databinding.ListItemAvailableReaderBinding
import com.calvodex.remoteplugin.merfidscanner_zebra.model.RFIDReaderDevice
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.ConnectionStatus

class AvailableReaderAdapter(
    internal val readerDeviceItemInteraction: ReaderDeviceItemInteraction
) : ListAdapter<RFIDReaderDevice, AvailableReaderAdapter.AvailableReaderViewHolder>(
    readerDiffCallback) {

    inner class AvailableReaderViewHolder(private val binding: ListItemAvailableReaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(readerDevice: RFIDReaderDevice) {
            binding.tvReaderName.text = readerDevice.name
            // CONNECTING only disables and deactivates the button, so its text and visibility stay
            // as last set on this recycled view; changeConnectButton also sets the connect text
            // for that status. A status that matches no branch leaves the button untouched.
            when(readerDevice.connectionStatus) {
                ConnectionStatus.CONNECTING -> {
                    binding.connectBtn.isEnabled = false
                    binding.connectBtn.isActivated = false
                }
                ConnectionStatus.CONNECTED -> {
                    binding.connectBtn.visibility = View.VISIBLE
                    binding.connectBtn.text = itemView.resources.getString(R.string.disconnect)
                    binding.connectBtn.isActivated = true
                    binding.connectBtn.isEnabled = true
                }
                ConnectionStatus.DISCONNECTED -> {
                    binding.connectBtn.visibility = View.VISIBLE
                    binding.connectBtn.text = itemView.resources.getString(R.string.connect)
                    binding.connectBtn.isEnabled = true
                    binding.connectBtn.isActivated = false
                }
                ConnectionStatus.NOT_CONNECTED -> {
                    binding.connectBtn.visibility = View.VISIBLE
                    binding.connectBtn.text = itemView.resources.getString(R.string.connect)
                    binding.connectBtn.isEnabled = true
                    binding.connectBtn.isActivated = false
                }
                ConnectionStatus.CONNECTION_FAILED -> {
                    binding.connectBtn.visibility = View.VISIBLE
                    binding.connectBtn.text = itemView.resources.getString(R.string.connect)
                    binding.connectBtn.isActivated = false
                    binding.connectBtn.isEnabled = true
                }
                else -> {}
            }
            // Both listeners are replaced on every bind, so a recycled holder reports the reader
            // it now shows rather than the one it showed before.
            binding.connectBtn.setOnClickListener(NavigationClickDispatcher(this@AvailableReaderAdapter, readerDevice, 1))
            itemView.setOnClickListener {
                // Only the serial number leaves the adapter here; the receiver gets no device
                // object.
                readerDeviceItemInteraction.onItemClicked(readerDevice.deviceSerialNumber)
            }
        }

        /**
         * Restyles only the button and keeps the name and listeners from the last full bind. A
         * null status, or one that matches no branch, falls to the ignored branch and changes
         * nothing. CONNECTED shows disconnect and activates the button; every other handled status
         * shows connect, and only CONNECTING disables it.
         */
        fun changeConnectButton(status: ConnectionStatus?) {
            when (status) {
                ConnectionStatus.DISCONNECTED -> {
                    binding.connectBtn.visibility = View.VISIBLE
                    binding.connectBtn.text = itemView.resources.getString(R.string.connect)
                    binding.connectBtn.isEnabled = true
                    binding.connectBtn.isActivated = false
                }
                ConnectionStatus.CONNECTED -> {
                    binding.connectBtn.visibility = View.VISIBLE
                    binding.connectBtn.text = itemView.resources.getString(R.string.disconnect)
                    binding.connectBtn.isEnabled = true
                    binding.connectBtn.isActivated = true
                }
                ConnectionStatus.CONNECTING -> {
                    binding.connectBtn.text = itemView.resources.getString(R.string.connect)
                    binding.connectBtn.isActivated = false
                    binding.connectBtn.isEnabled = false
                }
                ConnectionStatus.NOT_CONNECTED -> {
                    binding.connectBtn.visibility = View.VISIBLE
                    binding.connectBtn.text = itemView.resources.getString(R.string.connect)
                    binding.connectBtn.isEnabled = true
                    binding.connectBtn.isActivated = false
                }
                ConnectionStatus.CONNECTION_FAILED -> {
                    binding.connectBtn.visibility = View.VISIBLE
                    binding.connectBtn.text = itemView.resources.getString(R.string.connect)
                    binding.connectBtn.isActivated = false
                    binding.connectBtn.isEnabled = true
                }
                else -> {
                    // ignored
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailableReaderViewHolder {
        val binding = ListItemAvailableReaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AvailableReaderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AvailableReaderViewHolder, position: Int) {
        // getItem reads from the currently submitted list; the safe call only skips the bind if no
        // item comes back.
        getItem(position)?.let {
            holder.onBind(it)
        }
    }

    /**
     * Passes the list straight to ListAdapter, which diffs it off the main thread before
     * dispatching row updates; passing null clears the list.
     */
    override fun submitList(list: List<RFIDReaderDevice>?) {
        super.submitList(list)
    }

    override fun onBindViewHolder(
        holder: AvailableReaderViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind: the base call routes to the two-argument
        // onBindViewHolder and so to onBind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is checked, and only the value true triggers an update; any
            // other payload leaves the row as it is, with no full rebind. For example,
            // notifyItemChanged(3, true) restyles row 3's button from that item's current status.
            if (payloads[0] == true) {
                holder.changeConnectButton(getItem(position).connectionStatus)
            }
        }
    }
}
