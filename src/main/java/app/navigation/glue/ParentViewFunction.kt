/*
 * Maps a view to its parent, yielding null when the parent is not a View.
 */
package app.navigation.glue

import android.view.View

class ParentViewFunction : (View) -> View? {
    override fun invoke(view: View): View? = view.parent as? View

    companion object {
        @JvmField
        val INSTANCE = ParentViewFunction()
    }
}
