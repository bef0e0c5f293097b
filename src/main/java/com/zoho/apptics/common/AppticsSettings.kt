/*
 * Forwards locale and theme settings into AppticsModule and exposes tracking status backed by the
 * integer in AppticsCoreGraph.
 */
package com.zoho.apptics.common

import androidx.annotation.StyleRes
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.di.AppticsCoreGraph
import java.util.Locale

object AppticsSettings {

    fun setLocale(locale: Locale) {

        AppticsModule.locale = locale
    }

    fun setThemeRes(@StyleRes res: Int) {

        AppticsModule.themeRes = res
    }

    fun setPopupThemeRes(@StyleRes res: Int) {

        AppticsModule.popupThemeRes = res
    }

    var trackingStatus: AppticsTrackingState
        set(value) {
            AppticsCoreGraph.appticsDeviceTrackingState.currentTrackingState = value.value
        }
        get() {
            val currentTrackingState = AppticsCoreGraph.appticsDeviceTrackingState.currentTrackingState
            // The first enum entry with the stored value wins, so a stored -1 reads as
            // NO_TRACKING, and an unmatched integer gives UNKNOWN.
            return AppticsTrackingState.values().find {
                it.value == currentTrackingState
            } ?: AppticsTrackingState.UNKNOWN
        }

}
