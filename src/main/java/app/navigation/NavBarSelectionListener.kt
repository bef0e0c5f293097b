package app.navigation

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationBarView

/**
 * A [NavigationBarView.OnItemSelectedListener] that forwards each selected item to
 * `NavigationUI.onNavDestinationSelected(item, navController, saveState)` and returns
 * whether the selection was handled.
 */
internal class NavBarSelectionListener(
    private val navController: NavController,
    private val saveState: Boolean
) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // If this returns false, NavigationBarView does not mark the tapped item as selected.
        return NavigationUI.onNavDestinationSelected(item, navController, saveState)
    }
}
