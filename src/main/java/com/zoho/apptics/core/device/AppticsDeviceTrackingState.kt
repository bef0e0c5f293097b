/*
 * A tracking state number, its dirty flag, read-only crash and usage flags, and a suspend sync.
 */
package com.zoho.apptics.core.device

interface AppticsDeviceTrackingState {
    suspend fun syncDeviceTrackingState()
    var currentTrackingState: Int
    var isDirty: Boolean
    val isCrashTrackingEnabled: Boolean
    val isUsageTrackingEnabled: Boolean
}
