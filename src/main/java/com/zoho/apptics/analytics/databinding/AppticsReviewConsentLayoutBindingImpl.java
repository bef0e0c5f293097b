/*
 * Binds the review-consent layout by finding its views once and exposing them as fields. It
 * declares no variables, so its dirty flag only tracks whether a rebind is pending. Construction
 * maps the views, tags the root with this binding, and marks itself dirty; executeBindings later
 * clears the flag.
 */
package com.zoho.apptics.analytics.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.apptics.analytics.R;

public class AppticsReviewConsentLayoutBindingImpl extends AppticsReviewConsentLayoutBinding {

    @Nullable
    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        // Keys are view ids and values are slots in the array that mapBindings returns. Slot 0
        // holds the root, so the six children take slots 1 to 6.
        viewIdIndices.put(R.id.consent_image, 1);
        viewIdIndices.put(R.id.privacy_image, 2);
        viewIdIndices.put(R.id.logo_image, 3);
        viewIdIndices.put(R.id.title, 4);
        viewIdIndices.put(R.id.desc, 5);
        viewIdIndices.put(R.id.customizeButton, 6);

    }

    /**
     * -1 sets every bit, so the binding counts as pending until executeBindings() clears it.
     */
    public long dirtyFlags = -1;

    public AppticsReviewConsentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root plus the six ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdIndices));
    }

    private AppticsReviewConsentLayoutBindingImpl (DataBindingComponent bindingComponent, View root,
                Object[] bindings) {
        // Each cast follows the slot numbers above. For example, consent_image was put at slot 1
        // and is read here as a FrameLayout, so changing one side without the other breaks the
        // cast.
        super(bindingComponent, root, (FrameLayout) bindings[1]
                    , (Button) bindings[6]
                    , (TextView) bindings[5]
                    , (ImageView) bindings[3]
                    , (ImageView) bindings[2]
                    , (TextView) bindings[4]
                    );
        ((ScrollView) bindings[0]).setTag(null);
        // Stores this binding on the root under the dataBinding id so it can later be looked up
        // from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag writes are synchronized, matching hasPendingBindings and executeBindings().
        synchronized(this) {
                // Only bit 0x1 is used, since there are no variables or fields to track
                // separately.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

}
