/*
 * Concrete attachment-row binding that copies an AppticsFeedbackAttachment's thumbnail, name and
 * size into the row's icon and two text views. setAttachment, or setVariable with BR.attachment,
 * stores the attachment, sets dirty bit 0x1 and requests a rebind. executeBindings then reads the
 * three properties once and passes them to setThumbnailBitmap and TextViewBindingAdapter.setText.
 * Bit 0x2 is the full-refresh bit set by invalidateAll.
 */
package com.zoho.apptics.feedback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zoho.apptics.feedback.BR;
import com.zoho.apptics.feedback.R;

public class ZaAttachmentItemBindingImpl extends ZaAttachmentItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the close icon needs an id lookup (slot 4); the root and the three views with
        // values take slots 0 to 3.
        sViewsWithIds.put(R.id.closeIcon, 4);
    }

    public ZaAttachmentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots cover indices 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ZaAttachmentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the layout tags on the views that receive values; the close icon keeps its own.
        this.attachmentIcon.setTag(null);
        this.attachmentListItemLayout.setTag(null);
        this.attachmentMainTitle.setTag(null);
        this.attachmentSubTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 passes the 0x3 test in executeBindings, so the first pass writes the row
                // even if setAttachment was never called.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.attachment is accepted, and other ids return false; a value of another type
        // throws ClassCastException at the cast.
        if (BR.attachment == variableId) {
            setAttachment((com.zoho.apptics.feedback.data.AppticsFeedbackAttachment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttachment(@Nullable com.zoho.apptics.feedback.data.AppticsFeedbackAttachment Attachment) {
        // The store happens before the dirty bit is set, so the rebind that follows always reads
        // the new reference.
        this.mAttachment = Attachment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the attachment is never registered as an observable.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String attachmentName = null;
        android.graphics.Bitmap attachmentThumbnail = null;
        java.lang.String attachmentSize = null;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setAttachment during the pass sets
            // a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zoho.apptics.feedback.data.AppticsFeedbackAttachment attachment = mAttachment;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null attachment the three locals stay null, so the row gets a null
                // thumbnail and null text instead of being skipped.
                if (attachment != null) {
                    // read attachment.name
                    attachmentName = attachment.getName();
                    // read attachment.size
                    attachmentSize = attachment.getSize();
                    // read attachment.thumbnail
                    attachmentThumbnail = attachment.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, an attachment whose getName returns "a.png" and whose getSize returns
            // "12 KB" shows those strings as title and subtitle, with its thumbnail bitmap in the
            // icon.
            com.zoho.apptics.feedback.ui.AppticsFeedbackActivityKt.setThumbnailBitmap(this.attachmentIcon, attachmentThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attachmentMainTitle, attachmentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attachmentSubTitle, attachmentSize);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): attachment
        flag 1 (0x2L): null
    flag mapping end*/
}
