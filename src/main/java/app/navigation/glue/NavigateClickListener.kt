/*
 * Navigates, on click, from the clicked view's NavController to the stored destination id with the
 * stored arguments.
 */
package app.navigation.glue

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation

class NavigateClickListener(private val destinationId: Int, private val arguments: Bundle?): View.OnClickListener {
    override fun onClick(v: View) {
        Navigation.findNavController(v).navigate(destinationId, arguments)
    }
}
