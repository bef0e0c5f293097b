/*
 * Insets listener for a NavigationRailView. It adds system insets to the relative padding it is
 * given and then applies that padding to the view. Top and bottom padding each grow by the system
 * bar inset only when the rail's matching flag (j for top, k for bottom) is true. When that flag
 * is null, the rail's fits-system-windows setting decides instead. The start padding always grows
 * by the system window inset on the view's leading side. The insets object is returned as
 * received.
 */
package app.navrail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.navigationrail.NavigationRailView;

public final class WindowInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final NavigationRailView railView;

    public WindowInsetsListener(NavigationRailView navigationRailView) {
        this.railView = navigationRailView;
    }

    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    @NonNull
    public final WindowInsetsCompat onApplyWindowInsets(View view, @NonNull WindowInsetsCompat windowInsetsCompat, @NonNull ViewUtils.RelativePadding relativePadding) {
        Boolean bool = railView.j;
        NavigationRailView navigationRailView = railView;
        // A non-null j overrides getFitsSystemWindows, so an explicit false skips the top inset
        // even on a rail that fits system windows.
        boolean booleanValue = bool != null ? bool.booleanValue() : ViewCompat.getFitsSystemWindows(navigationRailView);
        ViewUtils.RelativePadding relativePadding2 = relativePadding;
        if (booleanValue) {
            // For example, a top padding of 8 with a system bar top inset of 24 gives 32.
            relativePadding2.top += windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        }
        Boolean bool2 = this.railView.k;
        NavigationRailView navigationRailView2 = this.railView;
        boolean booleanValue2 = bool2 != null ? bool2.booleanValue() : ViewCompat.getFitsSystemWindows(navigationRailView2);
        ViewUtils.RelativePadding relativePadding3 = relativePadding;
        if (booleanValue2) {
            relativePadding3.bottom += windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        }
        // Layout direction 1 is right-to-left. There the start edge is on the right, so the right
        // inset is added; left-to-right adds the left inset.
        boolean z = ViewCompat.getLayoutDirection(view) == 1;
        int systemWindowInsetLeft = windowInsetsCompat.getSystemWindowInsetLeft();
        int systemWindowInsetRight = windowInsetsCompat.getSystemWindowInsetRight();
        ViewUtils.RelativePadding relativePadding4 = relativePadding;
        relativePadding4.start += z ? systemWindowInsetRight : systemWindowInsetLeft;
        // Padding is applied only after all three edges are adjusted, so the view is given its
        // padding once.
        relativePadding4.applyToView(view);
        return windowInsetsCompat;
    }
}
