package app.navigation

import android.view.MenuItem
import androidx.customview.widget.Openable
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView

/**
 * Navigation listener for a [NavigationView]. It captures [navController] and
 * [navigationView]; after a handled selection it closes the surrounding [Openable]
 * or, failing that, hides the enclosing bottom sheet:
 *
 * ```
 * val nav = NavigationUI.onNavDestinationSelected(item, navController)
 * if (nav) {
 *     val parent = navigationView.parent
 *     if (parent is Openable) parent.close() else {
 *         val sheet = NavigationUI.findBottomSheetBehavior(navigationView)
 *         if (sheet != null) sheet.state = BottomSheetBehavior.STATE_HIDDEN
 *     }
 * }
 * return nav
 * ```
 */
internal class DrawerNavigationListener(
	private val navController: NavController,
	private val navigationView: NavigationView
) : NavigationView.OnNavigationItemSelectedListener {
	override fun onNavigationItemSelected(item: MenuItem): Boolean {
		val handled = NavigationUI.onNavDestinationSelected(item, navController)
		// An item that is not handled leaves the drawer or sheet open.
		if (handled) {
			val parent = navigationView.parent
			// Only the direct parent is checked. DrawerLayout implements Openable, so a drawer is
			// closed here.
			if (parent is Openable) {
				parent.close()
			} else {
				val sheetBehavior = NavigationUI.findBottomSheetBehavior(navigationView)
				// This is null when there is no bottom sheet ancestor. In that case nothing is
				// closed, but true is still returned.
				sheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
			}
		}
		return handled
	}
}
