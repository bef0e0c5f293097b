/*
 * Shows scanned values as chips, one for each entry in the list passed in, and each chip's close
 * icon reports its text to ItemRemoveCallBack. The adapter holds the caller's own ArrayList, so
 * removing the value and notifying the adapter is left to the caller.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.remoteplugin.merfidscanner_zebra.databinding.ItemChipBinding

class ScannedAssetsAdapter(
    private val scannedValues: ArrayList<String>,
    private val itemRemoveCallBack: ItemRemoveCallBack
) : RecyclerView.Adapter<ScannedAssetsAdapter.ScannedAssetViewHolder>() {

    interface ItemRemoveCallBack {
        fun onItemRemoved(scannedValue: String)
    }

    inner class ScannedAssetViewHolder(val rowScannedItemBinding: ItemChipBinding) : RecyclerView.ViewHolder(rowScannedItemBinding.root) {
        fun onBind(scannedTag: String) {
            rowScannedItemBinding.cpItem.text = scannedTag
            rowScannedItemBinding.cpItem.setOnCloseIconClickListener {
                itemRemoveCallBack.onItemRemoved(scannedTag)
            }
        }
    }

    override fun onBindViewHolder(holder: ScannedAssetViewHolder, position: Int) {
        // Reads the value at bindingAdapterPosition. The close listener passes only the text, not
        // an index, so the callback cannot tell duplicate values apart.
        holder.onBind(scannedValues[holder.bindingAdapterPosition])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScannedAssetViewHolder {
        val binding = ItemChipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScannedAssetViewHolder(binding)
    }

    override fun getItemCount(): Int = scannedValues.size
}
