/*
 * Abstract binding for the za_mail_spinner_layout layout. The inflate overloads without a
 * component pass the default data binding component to the deprecated overloads. Those pass the
 * layout id to ViewDataBinding.inflateInternal, which builds the concrete binding. bind does the
 * same for an existing view.
 */
package com.zoho.apptics.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zoho.apptics.feedback.R;

/**
 * Binding for za_mail_spinner_layout. Its root is the account row's TextView; it has no other
 * views and declares no variables.
 */
public abstract class ZaMailSpinnerLayoutBinding extends ViewDataBinding {

  public ZaMailSpinnerLayoutBinding(Object _bindingComponent, View _root) {
    // The 0 means the binding observes no fields or variables.
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static ZaMailSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ZaMailSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZaMailSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete binding class; attachToRoot decides whether the inflated
    // row joins the given parent.
    return ViewDataBinding.<ZaMailSpinnerLayoutBinding>inflateInternal(inflater, R.layout.za_mail_spinner_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ZaMailSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller adds the view itself.
    return ViewDataBinding.<ZaMailSpinnerLayoutBinding>inflateInternal(inflater, R.layout.za_mail_spinner_layout, null, false, component);
  }

  /**
   * Binds a view that was already inflated, using the default component.
   */
  public static ZaMailSpinnerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZaMailSpinnerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from za_mail_spinner_layout.
    return (ZaMailSpinnerLayoutBinding)bind(component, view, R.layout.za_mail_spinner_layout);
  }
}
