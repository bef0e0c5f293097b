package app.navigation

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

/**
 * Routes the toolbar navigate-up button through NavigationUI using the captured
 * navController and appBarConfiguration.
 */
internal class NavigateUpClickListener(
    private val navController: NavController,
    private val appBarConfiguration: AppBarConfiguration
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The Boolean from navigateUp is dropped, so the click is consumed whether or not
        // navigation happened.
        NavigationUI.navigateUp(navController, appBarConfiguration)
    }
}
