/*
 * Lets a plain callback observe LiveData by forwarding each changed value unchanged.
 */
package app.ui.handlers

class AssetScanStateObserver(@JvmField val callback: (Any?) -> Unit) : androidx.lifecycle.Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
