/*
 * Lists the states a reader connection can be reported in.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.utils

enum class ConnectionStatus {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    IDLE_STATE,
    NOT_CONNECTED,
    CONNECTION_FAILED
}
