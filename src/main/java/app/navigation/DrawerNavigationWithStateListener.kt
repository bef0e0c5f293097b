package app.navigation

import android.view.MenuItem
import androidx.customview.widget.Openable
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView

/**
 * Same close-on-select behavior as [DrawerNavigationListener], but captures
 * [navController], [saveState] and [navigationView] and forwards to the 3-arg
 * `NavigationUI.onNavDestinationSelected(item, navController, saveState)` overload.
 *
 * ```
 * val nav = NavigationUI.onNavDestinationSelected(item, navController, saveState)
 * ... same close logic ...
 * return nav
 * ```
 */
internal class DrawerNavigationWithStateListener(
	private val navController: NavController,
	private val saveState: Boolean,
	private val navigationView: NavigationView
) : NavigationView.OnNavigationItemSelectedListener {
	override fun onNavigationItemSelected(item: MenuItem): Boolean {
		// saveState goes straight to NavigationUI. The rest of the method matches
		// DrawerNavigationListener.
		val handled = NavigationUI.onNavDestinationSelected(item, navController, saveState)
		if (handled) {
			val parent = navigationView.parent
			// Only the immediate parent counts. An Openable further up the tree is not closed.
			if (parent is Openable) {
				parent.close()
			} else {
				val sheetBehavior = NavigationUI.findBottomSheetBehavior(navigationView)
				// Without a bottom sheet this does nothing. The handled result is returned
				// unchanged.
				sheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
			}
		}
		return handled
	}
}
