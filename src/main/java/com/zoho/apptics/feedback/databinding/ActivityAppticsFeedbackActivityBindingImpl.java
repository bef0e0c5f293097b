package com.zoho.apptics.feedback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zoho.apptics.feedback.BR;
import com.zoho.apptics.feedback.R;

/**
 * Binding for the default (portrait) variant of the feedback form. A static table gives each view
 * with an id a slot in an 18-entry array, and mapBindings fills that array from the root. The
 * private constructor hands those slots to the parent's fields, passing null for logsDivider and
 * middleGuideline, which this variant lacks. The view model is only stored, and executeBindings
 * only clears the dirty flags, so no binding expression ever updates a view.
 */
public class ActivityAppticsFeedbackActivityBindingImpl extends ActivityAppticsFeedbackActivityBinding {

    /**
     * Maps view ids to array slots 1 to 17; slot 0 is the root ConstraintLayout, which is read
     * positionally.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarForFeedbackPage, 1);
        sViewsWithIds.put(R.id.mailLayout, 2);
        sViewsWithIds.put(R.id.mailLayoutDivider, 3);
        sViewsWithIds.put(R.id.feedbackMessage, 4);
        sViewsWithIds.put(R.id.attachmentHeader, 5);
        sViewsWithIds.put(R.id.attachments_list, 6);
        sViewsWithIds.put(R.id.attachmentLayout, 7);
        sViewsWithIds.put(R.id.systemLogsLayout, 8);
        sViewsWithIds.put(R.id.diagnosticInfoLayout, 9);
        sViewsWithIds.put(R.id.systemLogsDivider, 10);
        sViewsWithIds.put(R.id.systemLogsText, 11);
        sViewsWithIds.put(R.id.systemLogsViewButton, 12);
        sViewsWithIds.put(R.id.systemLogsSwitch, 13);
        sViewsWithIds.put(R.id.diagnosticInfoDivider, 14);
        sViewsWithIds.put(R.id.diagnosticInfoText, 15);
        sViewsWithIds.put(R.id.diagnosticViewButton, 16);
        sViewsWithIds.put(R.id.diagnosticInfoSwitch, 17);
    }

    public ActivityAppticsFeedbackActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 18 covers the 17 views with ids plus the root at index 0. The null argument
        // means the layout has no included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    private ActivityAppticsFeedbackActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (android.view.View) null
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) null
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // After the root's layout tag is cleared, the binding is stored under the library's
        // dataBinding key so later lookups on this root return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs last, once all fields are assigned, so the rebind it schedules sees a complete
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with a single pending bit, so
                // hasPendingBindings reports true until executeBindings resets it to 0.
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
        // Only the viewModel id (3) is accepted. For example, BR.attachment (1) leaves the binding
        // unchanged and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.zoho.apptics.feedback.ui.AppticsFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zoho.apptics.feedback.ui.AppticsFeedbackViewModel ViewModel) {
        // Assigns the field without raising a change notification or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so nothing ever marks this binding dirty through here.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the method's whole effect; no view is written.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set so the binding counts as pending until the constructor's invalidateAll
     * narrows it to 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
