/*
 * The two activity events a listener receives: start and stop.
 */
package com.zoho.apptics.core.lifecycle

enum class ActivityLifeCycleEvents {
    ON_START,
    ON_STOP
}
