/*
 * Copies the lifecycle's started state onto the registry's f field: ON_START sets it true, ON_STOP
 * sets it false, and any other event leaves it as it is.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

class SavedStateRegistryObserver(val savedStateRegistry: SavedStateRegistry) :
    LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        if (event == Lifecycle.Event.ON_START) {
            savedStateRegistry.f = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            savedStateRegistry.f = false
        }
    }

}
