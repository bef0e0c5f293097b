/*
 * Binds the available-reader item layout, whose root is a MaterialCardView containing a connect
 * button, an image and a reader-name text. inflate creates the views from the layout resource and
 * hands the root to bind. bind resolves the three children by id and returns a binding, or throws
 * on the first one not found.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.calvodex.remoteplugin.merfidscanner_zebra.R;

public final class ListItemAvailableReaderBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialButton connectBtn;

  @NonNull
  public final ShapeableImageView ivRfid;

  @NonNull
  public final MaterialTextView tvReaderName;

  public ListItemAvailableReaderBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton connectBtn, @NonNull ShapeableImageView ivRfid,
      @NonNull MaterialTextView tvReaderName) {
    this.rootView = rootView;
    this.connectBtn = connectBtn;
    this.ivRfid = ivRfid;
    this.tvReaderName = tvReaderName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAvailableReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since the card is added to it with
   * addView.
   */
  @NonNull
  public static ListItemAvailableReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand instead of by the inflater, so the value passed to bind is the
    // card root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_available_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAvailableReaderBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Checks run in order: connect button, image, then reader name. A break leaves id on the
    // failed lookup, and only a complete set reaches the return.
    missingId: {
      id = R.id.connect_btn;
      MaterialButton connectBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectBtn == null) {
        break missingId;
      }

      id = R.id.iv_rfid;
      ShapeableImageView ivRfid = ViewBindings.findChildViewById(rootView, id);
      if (ivRfid == null) {
        break missingId;
      }

      id = R.id.tv_reader_name;
      MaterialTextView tvReaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvReaderName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView.
      return new ListItemAvailableReaderBinding((MaterialCardView) rootView, connectBtn, ivRfid,
          tvReaderName);
    }
    // For example, if the button is present but the image is absent, the name text is never looked
    // up and the message names iv_rfid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
