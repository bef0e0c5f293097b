/*
 * Wraps the chip item layout, whose root is itself a Chip, so rootView and cpItem refer to the
 * same view. inflate reads R.layout.item_chip and hands the root to bind, which casts it without
 * any child lookup.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.calvodex.remoteplugin.merfidscanner_zebra.R;

public final class ItemChipBinding implements ViewBinding {
  @NonNull
  public final Chip rootView;

  @NonNull
  public final Chip cpItem;

  public ItemChipBinding(@NonNull Chip rootView, @NonNull Chip cpItem) {
    this.rootView = rootView;
    this.cpItem = cpItem;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipBinding bind(@NonNull View rootView) {
    // Explicit check because no id lookup runs here that would otherwise catch a null root; the
    // message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the item, so a root that is not a Chip fails with ClassCastException.
    Chip cpItem = (Chip) rootView;

    return new ItemChipBinding((Chip) rootView, cpItem);
  }
}
