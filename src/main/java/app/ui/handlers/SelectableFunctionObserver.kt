/*
 * Forwards every LiveData change to the callback, whatever the type value.
 */
package app.ui.handlers

class SelectableFunctionObserver(@JvmField val callback: (Any?) -> Unit, @JvmField val type: Int) :
    androidx.lifecycle.Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (type == 0) {
            callback(value)
        } else {
            callback(value)
        }
    }
}
