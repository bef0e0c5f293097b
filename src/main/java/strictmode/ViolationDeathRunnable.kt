/*
 * Logs the fragment strict-mode violation with the fragment name, then throws that same violation
 * out of run.
 */
package strictmode

import android.util.Log
import androidx.fragment.app.strictmode.Violation

class ViolationDeathRunnable(
    private val fragmentName: String?,
    private val violation: Violation
) :
    Runnable {
    override fun run() {
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
        throw violation
    }
}
