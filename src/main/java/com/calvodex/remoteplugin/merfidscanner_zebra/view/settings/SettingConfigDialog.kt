/*
 * newInstance packs four strings into the fragment arguments, and onCreate unpacks them into
 * fields. onCreateDialog builds a number-only text field from those fields. onResume then replaces
 * the positive button's click handler once the dialog is shown, so a tap no longer closes it on
 * its own. onPositiveButtonClick reads the trimmed text, hands the parsed number to the matching
 * listener and dismisses. On empty input it shows a toast and leaves the dialog open. The
 * listeners are plain properties set through setOnCompletionListener.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.view.settings

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.settings.listeners.SettingsActionClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.databinding.DialogSettingsConfigBinding
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.Constants

/**
 * Asks for one numeric setting. The key decides which listener receives the value: the two stop
 * trigger counts as a Short, every other key as an Int (SettingsActionClickListener).
 */
class SettingConfigDialog : DialogFragment() {

    private lateinit var _binding: DialogSettingsConfigBinding
    val binding get() = _binding
    private lateinit var title: String
    private lateinit var oldValue: String
    private lateinit var helperText: String
    lateinit var key: String
    var timeoutListener: ((key: String, value: Int) -> Unit?)? = null
    var stopTriggerModeListener: ((key: String, value: Short) -> Unit?)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 0)
        if (arguments != null) {
            // Each required argument throws IllegalArgumentException when missing; with no
            // arguments at all the lateinit fields stay unset, and onCreateDialog fails on first
            // access.
            key = requireArguments().getString(KEY) ?: throw IllegalArgumentException()
            title = requireArguments().getString(TITLE) ?: throw IllegalArgumentException()
            oldValue =
                requireArguments().getString(OLD_VALUE) ?: throw IllegalArgumentException()
            helperText =
                requireArguments().getString(HELPER_TEXT) ?: throw IllegalArgumentException()
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogSettingsConfigBinding.inflate(layoutInflater, null, false)
        val textInputLayout = binding.textInputLayoutPrimary
        textInputLayout.isHelperTextEnabled = helperText != null
        textInputLayout.helperText = helperText
        binding.editTextPrimary.setText(oldValue)
        // TYPE_CLASS_NUMBER without flags gives a digits-only keyboard, so no sign or decimal
        // point can be typed.
        binding.editTextPrimary.inputType = InputType.TYPE_CLASS_NUMBER
        return MaterialAlertDialogBuilder(requireContext(), R.style.AppTheme_Dialog)
            .setView(binding.root)
            .setTitle(title)
            .setPositiveButton(R.string.okay, null)
            .create()
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        // DialogFragment shows its dialog in onStart, so by onResume the positive button exists
        // and getButton returns it.
        if (dialog is AlertDialog) {
            val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.setOnClickListener(SettingsActionClickListener(this, 0))
        }
    }


    /**
     * Trims the text, for example " 15 " becomes "15", then parses it as Int for TIMEOUT or Short
     * for STOPTRIGGERMODE. For any other key it does nothing and leaves the dialog open.
     */
    private fun onPositiveButtonClick() {
        val value = binding.editTextPrimary.text.toString().trim()
        if (key.equals(TIMEOUT)) {
            when {
                value.isNotEmpty() -> {
                    // toInt accepts only values up to 2147483647; a longer digit string makes it
                    // throw NumberFormatException.
                    timeoutListener?.invoke(key, value.toInt())
                    dismiss()
                }
                else -> Toast.makeText(context, "Enter valid value", Toast.LENGTH_SHORT).show()
            }
        }
        else if(key.equals(STOPTRIGGERMODE)){
            when {
                value.isNotEmpty() -> {
                    // toShort accepts only 0 to 32767 here, so an entry such as 40000 makes it
                    // throw NumberFormatException.
                    stopTriggerModeListener?.invoke(key, value.toShort())
                    dismiss()
                }
                else -> Toast.makeText(context, "Enter valid value", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Must be called before the user confirms; if a listener is null, the value is dropped and the
     * dialog still dismisses.
     */
    fun setOnCompletionListener(
        timeoutListener: (key: String, value: Int) -> Unit,
        stopTriggerModeListener: (key: String, value: Short) -> Unit
    ) {
        this.timeoutListener = timeoutListener
        this.stopTriggerModeListener = stopTriggerModeListener

    }

    companion object {
        const val KEY = "key"
        const val TITLE = "title"
        const val OLD_VALUE = "old_value"
        const val HELPER_TEXT = "helperText"
        const val TAG = "settings_Config_Dialog"
        const val START_PERIODIC_TIMEOUT = Constants.SettingsOptions.START_SETTINGS_PERIODIC_TIMEOUT
        /**
         * onPositiveButtonClick compares the key against these two: TIMEOUT selects the Int
         * listener and STOPTRIGGERMODE the Short one.
         */
        const val TIMEOUT = Constants.SettingsOptions.STOP_SETTINGS_DURATION_TIMEOUT
        const val STOPTRIGGERMODE = Constants.SettingsOptions.STOP_SETTINGS_TAG_OBSERVATION

        /**
         * Values go into the fragment arguments so onCreate can read them again after the fragment
         * is recreated.
         */
        fun newInstance(key: String, existedValue: String, title: String, helperText: String?) =
            SettingConfigDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY, key)
                    putString(TITLE, title)
                    putString(OLD_VALUE, existedValue)
                    putString(HELPER_TEXT, helperText)
                }
            }
    }
}
