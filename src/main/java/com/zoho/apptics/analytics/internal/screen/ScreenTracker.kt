package com.zoho.apptics.analytics.internal.screen

import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import java.util.concurrent.ConcurrentHashMap

internal class ScreenTracker {
    /**
     * Keyed by screen name, so each name holds at most one visit at a time.
     */
    val screens = ConcurrentHashMap<String, Screen>()
    var currentScreen = ""
        private set

    /**
     * @sdkDocumentation This function is used to track a user's entry into a particular screen within an application.
     * It creates a new [Screen] object for the specified [screenName], sets its start time to the current time,
     * and stores other relevant information such as the service provider, orientation, battery level, edge status and network status.
     * The [Screen] object is then added to a [screens] map, which keeps track of all the screens that have been visited by the user.
     * @param screenName Name of the screen which has to be tracked for entry
     */
    fun processInScreen(screenName: String) {
        var screen = Screen(screenName)
        screen.startTime = getCurrentTime()
        AppticsAnalytics.getContext()
        screen.serviceProvider = AppticsModule.serviceProvider
        screen.orientation = AppticsModule.orientation.value
        screen.batteryIn =   AppticsModule.batteryLevel
        screen.edge = AppticsModule.edgeStatus
        screen.networkStatus = AppticsModule.networkStatus
        // Re-entering a name replaces any earlier visit that has not been reported yet.
        screens[screenName] = screen
        // This is not cleared on exit, so events registered after leaving a screen still carry its
        // name.
        currentScreen = screenName
    }

    /**
     * @sdkDocumentation This function is used to track a user's exit from a particular screen within an application.
     * It retrieves the corresponding [Screen] object from the [screens] map based on the [screenName],
     * sets its end time to the current time, and stores other relevant information such as the battery level.
     * The updated [Screen] object is then passed to [AppticsAnalytics] as engagement data.
     * @param screenName Name of the Screen
     */
    fun processOutScreen(screenName: String) {
        // Exiting a name that was never entered does nothing. The entry is removed when it is
        // reported, so a repeated exit reports nothing.
        screens.remove(screenName)?.also { screen ->
            screen.endTime = getCurrentTime()
            // The session start is read at exit, not at entry.
            screen.sessionStartTime = AppticsModule.sessionStartTime
            AppticsAnalytics.getContext()
            screen.batteryOut = AppticsModule.batteryLevel
            AppticsAnalytics.addEngagementData(screen)
        }
    }
}
