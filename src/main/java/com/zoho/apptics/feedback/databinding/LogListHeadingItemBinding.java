/*
 * Abstract binding for the log heading row, R.layout.log_list_heading_item. It exposes the row's
 * single TextView as log and has no bindable variables. Instances come from inflate, which builds
 * the row, or from bind, which wraps a row already inflated. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zoho.apptics.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zoho.apptics.feedback.R;

public abstract class LogListHeadingItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView log;

  public LogListHeadingItemBinding(Object _bindingComponent, View _root,
      TextView log) {
    // 0 observable slots, since the layout declares no variables to watch.
    super(_bindingComponent, _root, 0);
    this.log = log;
  }

  @NonNull
  public static LogListHeadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LogListHeadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LogListHeadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the list's parent with attachToRoot false applies the parent's layout params without
    // adding the row to it.
    return ViewDataBinding.<LogListHeadingItemBinding>inflateInternal(inflater, R.layout.log_list_heading_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LogListHeadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the row's root layout attributes from the XML are not applied until it
    // is added somewhere.
    return ViewDataBinding.<LogListHeadingItemBinding>inflateInternal(inflater, R.layout.log_list_heading_item, null, false, component);
  }

  public static LogListHeadingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LogListHeadingItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for a view that was inflated from log_list_heading_item and casts it to
    // this type.
    return (LogListHeadingItemBinding)bind(component, view, R.layout.log_list_heading_item);
  }
}
