/*
 * Shows a bottom sheet whose three text fields are filled from string resources, one of them
 * formatted with a version literal. The view binding is created in onCreateView, read in
 * onViewCreated and cleared in onDestroyView. That keeps the fragment from holding on to views
 * once they are torn down.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.view.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.databinding.FragmentAboutBinding

class AboutBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var binding: FragmentAboutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the bottom sheet uses the
        // app theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentBinding = FragmentAboutBinding.inflate(inflater, container, false)
        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The literal fills the format argument of R.string.version.
        binding!!.tvVersion.text = getString(R.string.version, "1.0-alpha02")
        binding!!.tvUrl.text = getString(R.string.sdp_website_link)
        binding!!.tvContact.text = getString(R.string.sdp_product_contact_number)
    }

    companion object {
        const val TAG = "about_bottom_sheet"
    }
}
