package com.zoho.apptics.analytics

import com.zoho.apptics.analytics.internal.di.ZAnalyticsGraph

object AppticsScreenTracker {

    /**
     * TO KNOW USER'S ENTER SCREEN IN YOUR APP
     * @param screenName the name of the screen
     */
    fun inScreen(screenName: String) {
        // Use the same screenName here and in the matching outScreen call for that screen.
        ZAnalyticsGraph.screenTracker.processInScreen(screenName)
    }

    /**
     * TO KNOW USER'S EXIT SCREEN IN YOUR APP
     * @param screenName the name of the screen
     */
    fun outScreen(screenName: String) {
        ZAnalyticsGraph.screenTracker.processOutScreen(screenName)
    }

}
