package com.zoho.apptics.common

import androidx.annotation.StyleRes
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.di.AppticsCoreGraph
import java.util.Locale

object AppticsSettings {

    fun setLocale(locale: Locale) {

        AppticsModule.setLocale(locale)
    }

    fun setThemeRes(@StyleRes res: Int) {

        AppticsModule.setThemeRes(res)
    }

    fun setPopupThemeRes(@StyleRes res: Int) {

        AppticsModule.setPopupThemeRes(res)
    }

    var trackingStatus: AppticsTrackingState
        set(value) {
            // Setting UNKNOWN stores -1, the same value as NO_TRACKING.
            AppticsCoreGraph.appticsDeviceTrackingState.setCurrentTrackingState(value.value)
        }
        get() {
            val currentTrackingState = AppticsCoreGraph.appticsDeviceTrackingState.getCurrentTrackingState()
            // The first enum constant with a matching value wins, so a stored -1 maps to
            // NO_TRACKING; unmatched values map to UNKNOWN.
            return AppticsTrackingState.values().find {
                it.value == currentTrackingState
            } ?: AppticsTrackingState.UNKNOWN
        }

}
