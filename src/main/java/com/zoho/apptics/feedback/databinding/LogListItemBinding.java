/*
 * Abstract binding for one log-line row, R.layout.log_list_item. It exposes the row's only
 * TextView as log and declares no variables. inflate builds a new row from the layout and bind
 * wraps a row already inflated; the overloads with no component argument use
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

public abstract class LogListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView log;

  public LogListItemBinding(Object _bindingComponent, View _root,
      TextView log) {
    // The 0 means no observable fields are tracked for this row.
    super(_bindingComponent, _root, 0);
    this.log = log;
  }

  @NonNull
  public static LogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root at once; false only uses root to resolve the row's
    // layout params.
    return ViewDataBinding.<LogListItemBinding>inflateInternal(inflater, R.layout.log_list_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must attach the returned row's root view itself.
    return ViewDataBinding.<LogListItemBinding>inflateInternal(inflater, R.layout.log_list_item, null, false, component);
  }

  public static LogListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LogListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for this layout id on an existing view; the view must come from
    // log_list_item.
    return (LogListItemBinding)bind(component, view, R.layout.log_list_item);
  }
}
