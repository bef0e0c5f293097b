package app.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

class ListenerReleaser {
    @JvmField
    val listeners = ArrayList<PoolingContainerListener>()

    // Releases listeners from the last added to the first.
    fun releaseAll() {
        for (index in listeners.indices.reversed()) {
            listeners[index].onRelease()
        }
    }
}
