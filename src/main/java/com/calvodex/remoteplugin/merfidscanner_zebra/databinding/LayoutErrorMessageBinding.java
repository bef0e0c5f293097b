/*
 * Wraps the error-message layout in typed fields: a RelativeLayout root holding an icon, a message
 * text and a retry-or-logout button. Either inflate overload builds the view tree from the layout
 * resource and passes it to bind. bind looks up each required child and builds the binding, and
 * callers can also call it on a view they already have. The binding only holds references to the
 * views.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvodex.remoteplugin.merfidscanner_zebra.R;

public final class LayoutErrorMessageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivErrorIcon;

  /**
   * This is the same object as rootView, because bind casts the root for it instead of searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout layEmptyMessageParent;

  @NonNull
  public final MaterialButton retryOrLogoutButton;

  @NonNull
  public final TextView tvErrorMessage;

  public LayoutErrorMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivErrorIcon, @NonNull RelativeLayout layEmptyMessageParent,
      @NonNull MaterialButton retryOrLogoutButton, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.ivErrorIcon = ivErrorIcon;
    this.layEmptyMessageParent = layEmptyMessageParent;
    this.retryOrLogoutButton = retryOrLogoutButton;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since it receives the view through
   * addView.
   */
  @NonNull
  public static LayoutErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while still
    // returning the layout root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.layout_error_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorMessageBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this block with id still naming that view, so only the
    // first missing view in check order is reported. A full pass returns before the throw below.
    missingId: {
      id = R.id.iv_error_icon;
      ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorIcon == null) {
        break missingId;
      }

      RelativeLayout layEmptyMessageParent = (RelativeLayout) rootView;

      id = R.id.retry_or_logout_button;
      MaterialButton retryOrLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (retryOrLogoutButton == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new LayoutErrorMessageBinding((RelativeLayout) rootView, ivErrorIcon,
          layEmptyMessageParent, retryOrLogoutButton, tvErrorMessage);
    }
    // For example, if the icon is found but the button is not, id is R.id.retry_or_logout_button
    // here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
