/*
 * Concrete binding that tints the four drawing-tool icons from the drawStyle observable.
 * setDrawStyle, or setVariable with BR.drawStyle, registers the field at local id 0, stores it,
 * sets dirty bit 0x1 and requests a rebind. executeBindings then reads the field's value under the
 * lock, turns a null field or value into 0, and passes that integer to setColorFilterForDrawable
 * for arrow, blur, rectangle and scribble. Bit 0x2 is the full-refresh bit that invalidateAll
 * sets.
 */
package com.zoho.apptics.feedback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zoho.apptics.feedback.BR;
import com.zoho.apptics.feedback.R;

public class ActivityAppticsImageAnnotationBindingImpl extends ActivityAppticsImageAnnotationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expression take slots 5 to 9; slots 1 to 4 hold the four tinted
        // icons, and slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.toolbarForZAImageAnnotation, 5);
        sViewsWithIds.put(R.id.scribblingView, 6);
        sViewsWithIds.put(R.id.bottomBar, 7);
        sViewsWithIds.put(R.id.smartMask, 8);
        sViewsWithIds.put(R.id.clear, 9);
    }

    public ActivityAppticsImageAnnotationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots cover indices 0 through 9, all of which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAppticsImageAnnotationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.zoho.apptics.feedback.annotation.AppticsImageAnnotation) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        // The tool icons get fixed string tags (arrow "0", blur "1", scribble "2", rectangle "3"),
        // replacing the tags they carried from the layout; the root's tag is cleared.
        this.arrow.setTag("0");
        this.blur.setTag("1");
        this.linearLayout.setTag(null);
        this.rectangle.setTag("3");
        this.scribble.setTag("2");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes executeBindings' 0x3 test, so all four icons are tinted on
                // the first pass even if drawStyle was never set.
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
        // BR.drawStyle is the only accepted id; any other id returns false. A value that is not an
        // ObservableField throws ClassCastException at the cast.
        if (BR.drawStyle == variableId) {
            setDrawStyle((androidx.databinding.ObservableField) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDrawStyle(@Nullable androidx.databinding.ObservableField DrawStyle) {
        // Registering at local id 0 before storing makes later changes to this field arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, DrawStyle);
        this.mDrawStyle = DrawStyle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding, then requestRebind schedules executeBindings to
        // apply the new tint.
        notifyPropertyChanged(BR.drawStyle);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local id 0 is the slot that setDrawStyle registers; notifications with any other id
            // are ignored.
            case 0 :
                return onChangeDrawStyle((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDrawStyle(androidx.databinding.ObservableField DrawStyle, int fieldId) {
        // Only a BR._all notification, which ObservableField.set sends, marks the tint dirty;
        // returning true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        java.lang.Integer drawStyleGet = null;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change that arrives while bindings
            // run sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField drawStyle = mDrawStyle;
        int javaLangObjectNullJavaLangIntegerZeroDrawStyleGet = 0;

        // Mask 0x3 covers both the drawStyle bit and the full-refresh bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null field and a null value both end as 0. A field holding 5 passes 5, and a
                // value that is not an Integer fails the cast.
                if (drawStyle != null) {
                    // read DrawStyle.get()
                    drawStyleGet = (java.lang.Integer) drawStyle.get();
                }


                // read (DrawStyle.get()) != (null) ? (DrawStyle.get()) : (0)
                javaLangObjectNullJavaLangIntegerZeroDrawStyleGet = ((drawStyleGet) != (null)) ? (drawStyleGet) : (0);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same integer goes to all four tool icons; clear and smartMask are never passed
            // to it.
            com.zoho.apptics.feedback.ui.AppticsImageAnnotationActivityKt.setColorFilterForDrawable(this.arrow, javaLangObjectNullJavaLangIntegerZeroDrawStyleGet);
            com.zoho.apptics.feedback.ui.AppticsImageAnnotationActivityKt.setColorFilterForDrawable(this.blur, javaLangObjectNullJavaLangIntegerZeroDrawStyleGet);
            com.zoho.apptics.feedback.ui.AppticsImageAnnotationActivityKt.setColorFilterForDrawable(this.rectangle, javaLangObjectNullJavaLangIntegerZeroDrawStyleGet);
            com.zoho.apptics.feedback.ui.AppticsImageAnnotationActivityKt.setColorFilterForDrawable(this.scribble, javaLangObjectNullJavaLangIntegerZeroDrawStyleGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): drawStyle
        flag 1 (0x2L): null
    flag mapping end*/
}
