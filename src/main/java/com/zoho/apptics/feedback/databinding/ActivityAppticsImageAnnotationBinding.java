/*
 * Abstract binding for the image-annotation screen. It holds final references to the toolbar, the
 * AppticsImageAnnotation drawing view, a bottom bar, a LinearLayout and six ImageView icons, plus
 * one observable draw-style variable. Subclasses fill the fields through the constructor and
 * implement setDrawStyle. Callers get an instance from inflate, which builds the tree from
 * R.layout.activity_apptics_image_annotation, or from bind, which wraps a tree that already
 * exists. The overloads with no component use DataBindingUtil.getDefaultComponent().
 */
package com.zoho.apptics.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.zoho.apptics.feedback.R;
import com.zoho.apptics.feedback.annotation.AppticsImageAnnotation;

public abstract class ActivityAppticsImageAnnotationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView blur;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView rectangle;

  @NonNull
  public final ImageView scribble;

  @NonNull
  public final AppticsImageAnnotation scribblingView;

  @NonNull
  public final ImageView smartMask;

  @NonNull
  public final Toolbar toolbarForZAImageAnnotation;

  /**
   * Assigned by the subclass's setDrawStyle, which also registers for the field's changes and
   * requests a rebind; writing it directly skips both steps.
   */
  @Bindable
  public ObservableField mDrawStyle;

  public ActivityAppticsImageAnnotationBinding(Object _bindingComponent, View _root,
      ImageView arrow, ImageView blur, RelativeLayout bottomBar,
      ImageView clear, LinearLayout linearLayout, ImageView rectangle, ImageView scribble,
      AppticsImageAnnotation scribblingView, ImageView smartMask, Toolbar toolbarForZAImageAnnotation) {
    // The third argument 1 reserves one observable slot, which the subclass uses for drawStyle at
    // local id 0.
    super(_bindingComponent, _root, 1);
    this.arrow = arrow;
    this.blur = blur;
    this.bottomBar = bottomBar;
    this.clear = clear;
    this.linearLayout = linearLayout;
    this.rectangle = rectangle;
    this.scribble = scribble;
    this.scribblingView = scribblingView;
    this.smartMask = smartMask;
    this.toolbarForZAImageAnnotation = toolbarForZAImageAnnotation;
  }

  public abstract void setDrawStyle(@Nullable ObservableField drawStyle);

  @Nullable
  public ObservableField getDrawStyle() {
    return mDrawStyle;
  }

  @NonNull
  public static ActivityAppticsImageAnnotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so only the component
    // differs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppticsImageAnnotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppticsImageAnnotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding tied to this layout id; with
    // attachToRoot true the new tree is added to root at once.
    return ViewDataBinding.<ActivityAppticsImageAnnotationBinding>inflateInternal(inflater, R.layout.activity_apptics_image_annotation, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAppticsImageAnnotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflater drops the root element's layout parameters, and the caller must
    // add the returned root view to a hierarchy itself.
    return ViewDataBinding.<ActivityAppticsImageAnnotationBinding>inflateInternal(inflater, R.layout.activity_apptics_image_annotation, null, false, component);
  }

  public static ActivityAppticsImageAnnotationBinding bind(@NonNull View view) {
    // Same lookup as the two-argument form, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppticsImageAnnotationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on a view tree that was already inflated from it,
    // and casts it to this type.
    return (ActivityAppticsImageAnnotationBinding)bind(component, view, R.layout.activity_apptics_image_annotation);
  }
}
