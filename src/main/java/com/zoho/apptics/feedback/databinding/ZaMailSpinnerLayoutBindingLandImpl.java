package com.zoho.apptics.feedback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for the layout-land variant, whose views, ids and tags are those of the portrait one.
 */
public class ZaMailSpinnerLayoutBindingLandImpl extends ZaMailSpinnerLayoutBindingImpl {

    public ZaMailSpinnerLayoutBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
