package app.navigation.glue

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation

class FindNavControllerFunction : (View) -> NavController? {
    // Returns the controller attached to this view itself, or null.
    override fun invoke(view: View): NavController? = Navigation.getViewNavController(view)

    companion object {
        // Holds no state, so this single shared instance can be reused everywhere.
        @JvmField
        val INSTANCE = FindNavControllerFunction()
    }
}
