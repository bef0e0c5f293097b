package com.zoho.apptics.feedback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zoho.apptics.feedback.BR;
import com.zoho.apptics.feedback.R;

/**
 * Binding for the landscape variant of the feedback form, chosen by the mapper when the root's tag
 * names the layout-land folder. mapBindings fills a 19-entry array using the static id table, and
 * the constructor passes those slots to the shared parent. This variant supplies logsDivider and
 * middleGuideline but passes null for diagnosticInfoDivider. As in the default variant, setting
 * the view model only stores it, and executeBindings only resets the dirty flags.
 */
public class ActivityAppticsFeedbackActivityBindingLandImpl extends ActivityAppticsFeedbackActivityBinding {

    /**
     * Uses the same id-to-slot idea as the portrait table, but slots shift from 4 onward because
     * middleGuideline takes slot 4. For example, feedbackMessage is at 5 here but at 4 in
     * portrait.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarForFeedbackPage, 1);
        sViewsWithIds.put(R.id.mailLayout, 2);
        sViewsWithIds.put(R.id.mailLayoutDivider, 3);
        sViewsWithIds.put(R.id.middleGuideline, 4);
        sViewsWithIds.put(R.id.feedbackMessage, 5);
        sViewsWithIds.put(R.id.attachmentHeader, 6);
        sViewsWithIds.put(R.id.attachments_list, 7);
        sViewsWithIds.put(R.id.attachmentLayout, 8);
        sViewsWithIds.put(R.id.systemLogsLayout, 9);
        sViewsWithIds.put(R.id.diagnosticInfoLayout, 10);
        sViewsWithIds.put(R.id.logsDivider, 11);
        sViewsWithIds.put(R.id.systemLogsText, 12);
        sViewsWithIds.put(R.id.systemLogsSwitch, 13);
        sViewsWithIds.put(R.id.systemLogsViewButton, 14);
        sViewsWithIds.put(R.id.systemLogsDivider, 15);
        sViewsWithIds.put(R.id.diagnosticInfoText, 16);
        sViewsWithIds.put(R.id.diagnosticViewButton, 17);
        sViewsWithIds.put(R.id.diagnosticInfoSwitch, 18);
    }

    public ActivityAppticsFeedbackActivityBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 19 is 18 views with ids plus the root in slot 0. Editing this table without
        // adjusting the count, or the casts below, would break the casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private ActivityAppticsFeedbackActivityBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.view.View) null
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on its root under the library's dataBinding key, which is what
        // later lookups on this view return.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Called only after every parent field is set, so the scheduled rebind acts on a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the single pending bit; setting it makes hasPendingBindings true until
                // executeBindings zeroes the flags.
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
        // Any id other than BR.viewModel (3), such as BR.drawStyle (2), is rejected with false and
        // stores nothing.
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
        // Stores the reference only, with no notifyPropertyChanged call and no rebind request.
        this.mViewModel = ViewModel;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields declared, no change callback can report a change.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the pending state and writes no view properties.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones, which counts as pending, until invalidateAll in the constructor sets it
     * to 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
