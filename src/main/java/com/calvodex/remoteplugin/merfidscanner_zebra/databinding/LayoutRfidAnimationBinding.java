/*
 * Holds typed references to the three image views of the RFID animation layout, whose root is a
 * ConstraintLayout. inflate builds the view tree from the layout resource and passes it to bind.
 * bind finds the three images by id, stops at the first one absent, and wraps them together with
 * the root.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.remoteplugin.merfidscanner_zebra.R;

public final class LayoutRfidAnimationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView animationPlayRfid;

  @NonNull
  public final AppCompatImageView animationResumeRfid;

  @NonNull
  public final AppCompatImageView animationRfid;

  public LayoutRfidAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView animationPlayRfid,
      @NonNull AppCompatImageView animationResumeRfid, @NonNull AppCompatImageView animationRfid) {
    this.rootView = rootView;
    this.animationPlayRfid = animationPlayRfid;
    this.animationResumeRfid = animationResumeRfid;
    this.animationRfid = animationRfid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRfidAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since the view is added to it with
   * addView.
   */
  @NonNull
  public static LayoutRfidAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so the layout params come from the parent while the returned
    // view stays the layout root.
    View root = inflater.inflate(R.layout.layout_rfid_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRfidAnimationBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Lookups run in order: play, resume, then the base animation image. The first null breaks out
    // with id naming that view, and the return skips the throw only when all three exist.
    missingId: {
      id = R.id.animation_play_rfid;
      AppCompatImageView animationPlayRfid = ViewBindings.findChildViewById(rootView, id);
      if (animationPlayRfid == null) {
        break missingId;
      }

      id = R.id.animation_resume_rfid;
      AppCompatImageView animationResumeRfid = ViewBindings.findChildViewById(rootView, id);
      if (animationResumeRfid == null) {
        break missingId;
      }

      id = R.id.animation_rfid;
      AppCompatImageView animationRfid = ViewBindings.findChildViewById(rootView, id);
      if (animationRfid == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, otherwise this cast fails before any binding
      // is returned.
      return new LayoutRfidAnimationBinding((ConstraintLayout) rootView, animationPlayRfid,
          animationResumeRfid, animationRfid);
    }
    // getResourceName turns the numeric id into its resource name. For example, if only the resume
    // image is absent, the message names animation_resume_rfid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
