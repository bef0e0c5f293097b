package app.navigation

import android.view.MenuItem
import androidx.arch.core.util.Function
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.material.navigation.NavigationBarView

/**
 * A [NavigationBarView.OnItemSelectedListener] that captures [navController] and forwards
 * each item-selected event to [NavigationUI.onNavDestinationSelected].
 */
internal class NavItemSelectionListener(
	private val navController: NavController
) : NavigationBarView.OnItemSelectedListener {
	override fun onNavigationItemSelected(item: MenuItem): Boolean {
		// This is the two-argument overload, so no saveState flag is passed, unlike
		// NavBarSelectionListener.
		return NavigationUI.onNavDestinationSelected(item, navController)
	}
}

/**
 * Executes the captured SQL statement on the database it is applied to.
 */
internal class ExecSqlFunction(
	private val sql: String
) : Function<SupportSQLiteDatabase, Any?> {
	/**
	 * apply runs the single captured statement with no bind arguments. It returns null because
	 * Function requires a return value.
	 */
	override fun apply(input: SupportSQLiteDatabase): Any? {
		input.execSQL(sql)
		return null
	}
}
