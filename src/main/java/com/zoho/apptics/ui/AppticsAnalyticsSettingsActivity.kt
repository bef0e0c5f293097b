package com.zoho.apptics.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.R

/**
 * The tracking settings screen AppticsAnalytics.openSettings opens: the settings widget, in the
 * theme set through AppticsSettings.
 */
class AppticsAnalyticsSettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (AppticsModule.themeRes != 0) {
            setTheme(AppticsModule.themeRes)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.apptics_analytics_settings)
    }
}
