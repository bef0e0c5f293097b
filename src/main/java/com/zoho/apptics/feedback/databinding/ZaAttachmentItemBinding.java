/*
 * Abstract binding for an attachment row that shows an icon, a main title, a subtitle and a close
 * icon inside a RelativeLayout, with one AppticsFeedbackAttachment variable. The subclass fills
 * the view fields in its constructor and implements setAttachment, which pushes the attachment's
 * thumbnail, name and size into the row. Rows are created by inflate from
 * R.layout.za_attachment_item or wrapped by bind; the overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.zoho.apptics.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zoho.apptics.feedback.R;
import com.zoho.apptics.feedback.data.AppticsFeedbackAttachment;

public abstract class ZaAttachmentItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView attachmentIcon;

  @Nullable
  public final RelativeLayout attachmentListItemLayout;

  @NonNull
  public final TextView attachmentMainTitle;

  @NonNull
  public final TextView attachmentSubTitle;

  @NonNull
  public final ImageView closeIcon;

  /**
   * A plain object rather than an observable: edits inside the attachment do not refresh the row,
   * only a new setAttachment call does.
   */
  @Bindable
  public AppticsFeedbackAttachment mAttachment;

  public ZaAttachmentItemBinding(Object _bindingComponent, View _root,
      ImageView attachmentIcon, RelativeLayout attachmentListItemLayout, TextView attachmentMainTitle,
      TextView attachmentSubTitle, ImageView closeIcon) {
    // 0 observable slots, consistent with mAttachment not being observed.
    super(_bindingComponent, _root, 0);
    this.attachmentIcon = attachmentIcon;
    this.attachmentListItemLayout = attachmentListItemLayout;
    this.attachmentMainTitle = attachmentMainTitle;
    this.attachmentSubTitle = attachmentSubTitle;
    this.closeIcon = closeIcon;
  }

  /**
   * The implementation stores the attachment and schedules a rebind; null is accepted and empties
   * the row.
   */
  public abstract void setAttachment(@Nullable AppticsFeedbackAttachment attachment);

  @Nullable
  public AppticsFeedbackAttachment getAttachment() {
    return mAttachment;
  }

  @NonNull
  public static ZaAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ZaAttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZaAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates za_attachment_item, optionally adding it to root, and returns its binding.
    return ViewDataBinding.<ZaAttachmentItemBinding>inflateInternal(inflater, R.layout.za_attachment_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ZaAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach; the caller adds the row's root view.
    return ViewDataBinding.<ZaAttachmentItemBinding>inflateInternal(inflater, R.layout.za_attachment_item, null, false, component);
  }

  public static ZaAttachmentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZaAttachmentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found on a view already inflated from za_attachment_item.
    return (ZaAttachmentItemBinding)bind(component, view, R.layout.za_attachment_item);
  }
}
