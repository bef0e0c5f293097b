/*
 * Callback that receives an activity start or stop together with that activity.
 */
package com.zoho.apptics.core.lifecycle

import android.app.Activity

interface ActivityLifeCycleListener {
    fun onLifeCycleEvent(event: ActivityLifeCycleEvents, activity: Activity)
}
