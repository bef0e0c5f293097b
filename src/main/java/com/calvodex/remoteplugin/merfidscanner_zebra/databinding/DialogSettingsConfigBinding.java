/*
 * Gives typed access to the views of the dialog_settings_config layout: the TextInputLayout and
 * the TextInputEditText inside it. inflate builds the layout and hands its top view to bind. bind
 * looks up both views by id and returns the holder only when both exist, otherwise it throws
 * naming the missing id.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvodex.remoteplugin.merfidscanner_zebra.R;

/**
 * Holds the views of dialog_settings_config: the numeric field of the setting dialog.
 */
public final class DialogSettingsConfigBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextInputEditText editTextPrimary;

  @NonNull
  public final TextInputLayout textInputLayoutPrimary;

  public DialogSettingsConfigBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText
      editTextPrimary, @NonNull TextInputLayout textInputLayoutPrimary) {
    this.rootView = rootView;
    this.editTextPrimary = editTextPrimary;
    this.textInputLayoutPrimary = textInputLayoutPrimary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingsConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingsConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is not attached during inflation, so root stays the FrameLayout that bind
    // expects. If attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_settings_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingsConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below rootView, so the edit text is found even though it is
      // nested inside the input layout.
      id = R.id.edit_text_primary;
      TextInputEditText editTextPrimary = ViewBindings.findChildViewById(rootView, id);
      if (editTextPrimary == null) {
        break missingId;
      }

      // Looked up second, so it is named in the error only when the edit text was found.
      id = R.id.text_input_layout_primary;
      TextInputLayout textInputLayoutPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPrimary == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException on this cast.
      return new DialogSettingsConfigBinding((FrameLayout) rootView, editTextPrimary,
          textInputLayoutPrimary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
