/*
 * The two app-wide lifecycle events a listener receives: start and stop.
 */
package com.zoho.apptics.core.lifecycle

enum class AppLifeCycleEvents {
    ON_START,
    ON_STOP
}
