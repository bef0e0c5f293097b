/*
 * Lists setting options, with each row showing the localized text of its displayName resource and
 * a checkmark when that text equals selectedName. Tapping a row hands the whole SettingsUiModel to
 * SettingsBottomSheetInteraction.onItemClicked, and onPressItemClicked is never called here. The
 * list and the selected name are fixed when the adapter is built.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.remoteplugin.merfidscanner_zebra.databinding.ListItemSelectionBinding
import com.calvodex.remoteplugin.merfidscanner_zebra.model.SettingsUiModel

/**
 * selectedName is a display string, not an id. A row is marked when its localized name equals it,
 * so the match depends on the current locale.
 */
class SettingsAdapter(
    private val selectedName: String,
    private val settingList: ArrayList<SettingsUiModel>,
    private val settingsBottomSheetInteraction: SettingsBottomSheetInteraction
) : RecyclerView.Adapter<SettingsAdapter.ListItemSelectionViewHolder>(){

    inner class ListItemSelectionViewHolder(val listItemBinding: ListItemSelectionBinding) : RecyclerView.ViewHolder(listItemBinding.root){
        fun onBind(settingsUiModel: SettingsUiModel) {
            // displayName is a string resource id, resolved through the row's context, so the text
            // follows the current configuration.
            val settingName = itemView.context.getString(settingsUiModel.displayName)
            listItemBinding.tvName.text = settingName
            if (settingName == selectedName) {
                listItemBinding.ivSelected.visibility = View.VISIBLE
            }
            listItemBinding.listItemLay.setOnClickListener {
                settingsBottomSheetInteraction.onItemClicked(settingsUiModel)
            }
        }
    }

    override fun onBindViewHolder(holder: ListItemSelectionViewHolder, position: Int) {
        // The position indexes settingList directly; because the list is the caller's object,
        // changes to it appear only after a notify call.
        holder.onBind(settingList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemSelectionViewHolder {
        val binding = ListItemSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ListItemSelectionViewHolder(binding)
    }

    override fun getItemCount(): Int = settingList.size
}
