/*
 * Navigation rail item view. It supplies the rail's item layout and icon margin resources to
 * NavigationBarItemView, and it adjusts the measured height when the parent gives no height limit.
 */
package app.navrail;

import android.content.Context;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.android.material.R;
import com.google.android.material.navigation.NavigationBarItemView;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class NavigationRailItemView extends NavigationBarItemView {
    @Override
    @LayoutRes
    public final int getItemLayoutResId() {
        return R.layout.mtrl_navigation_rail_item;
    }

    @Override
    @DimenRes
    public final int getItemDefaultMarginResId() {
        return R.dimen.mtrl_navigation_rail_icon_margin;
    }

    public NavigationRailItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // With an UNSPECIFIED height, the measured height becomes the larger of the measured
        // height and the spec size. The measured width and its state are kept. For example, a
        // measured 40 with a spec size of 56 becomes 56, because resolveSizeAndState returns the
        // given size in this mode.
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(getMeasuredWidthAndState(), View.resolveSizeAndState(Math.max(getMeasuredHeight(), MeasureSpec.getSize(heightSpec)), heightSpec, 0));
        }
    }
}
