package app.navigation.glue

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController

class NavControllerLifecycleObserver(private val navController: NavController): LifecycleEventObserver {
    /**
     * Records the host's lifecycle state and, once a graph is set, forwards the event
     * to every entry on the back stack.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The host state is stored even without a graph; only the forwarding waits for one.
        navController.hostLifecycleState = event.targetState
        if (navController._graph != null) {
            navController.backQueue.forEach { entry ->
                entry.handleLifecycleEvent(event)
            }
        }
    }
}
