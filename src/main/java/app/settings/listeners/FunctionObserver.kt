/*
 * Wraps a lambda as a LiveData Observer, so every emitted value, null included, goes straight to
 * it.
 */
package app.settings.listeners

import androidx.lifecycle.Observer

class FunctionObserver (private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }    }
