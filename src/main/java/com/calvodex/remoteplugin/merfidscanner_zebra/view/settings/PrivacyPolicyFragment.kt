/*
 * Shows a WebView that loads the URL from R.string.privacy_policy_url, plus a back button handled
 * by PrivacyPolicyBackClickListener. The binding is attached in onViewCreated and used only there.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.view.settings

import android.os.Bundle
import android.view.View
import app.settings.listeners.PrivacyPolicyBackClickListener
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.databinding.FragmentPrivacyPolicyBinding
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.BaseFragment

class PrivacyPolicyFragment : BaseFragment(R.layout.fragment_privacy_policy) {

    private lateinit var _binding: FragmentPrivacyPolicyBinding
    private val binding get() = _binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind wraps the view passed in, so that view must come from the fragment_privacy_policy
        // layout given to BaseFragment.
        _binding = FragmentPrivacyPolicyBinding.bind(view)
        binding.backButton.setOnClickListener(PrivacyPolicyBackClickListener(this))
        // JavaScript is turned off before loadUrl, so the page loads with it disabled.
        binding.privacyPolicyWebView.settings.javaScriptEnabled = false
        val url = getString(R.string.privacy_policy_url)
        binding.privacyPolicyWebView.loadUrl(url)
    }
}
