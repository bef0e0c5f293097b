package com.zoho.apptics.analytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zoho.apptics.analytics.R;

/**
 * Holds the six views of the consent layout. The fields are final and set once, and the
 * constructor passes 0 local observable fields to ViewDataBinding.
 */
public abstract class AppticsReviewConsentLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout consentImage;
    @NonNull
    public final Button customizeButton;
    @NonNull
    public final TextView desc;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView privacyImage;
    @NonNull
    public final TextView title;

    public AppticsReviewConsentLayoutBinding(Object _bindingComponent, View _root, FrameLayout consentImage, Button customizeButton, TextView desc, ImageView logoImage, ImageView privacyImage, TextView title) {
        super(_bindingComponent, _root,0);
        this.consentImage = consentImage;
        this.customizeButton = customizeButton;
        this.desc = desc;
        this.logoImage = logoImage;
        this.privacyImage = privacyImage;
        this.title = title;
    }

    /**
     *
     * @param _view The root view of the inflated layout.
     * @return The bound view.
     */
    public static AppticsReviewConsentLayoutBinding bind(@NonNull View _view) {
        // Uses DataBindingUtil's default component. The two-argument bind does the work.
        return bind(_view,  DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @param layoutInflater A LayoutInflater instance to use to inflate the layout.
     * @param root (optional) The optional parent to attach the inflated layout to.
     * @param attachToParent Whether the inflated layout should be attached to the parent ({@code root}).
     * @return The bound view.
     */
    @NonNull
    public static AppticsReviewConsentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup root, boolean attachToParent) {
        // root and attachToParent pass straight to LayoutInflater. When attachToParent is false,
        // root only supplies layout params.
        return inflate(layoutInflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @param _view The root view of the inflated layout.
     * @param _bindingComponent The binding component to use.
     * @return The bound view.
     * @deprecated Use {@link #bind(View)} instead.
     */
    @Deprecated
    public static AppticsReviewConsentLayoutBinding bind(@NonNull View _view,
            @Nullable Object _bindingComponent) {
        // The cast holds only for a view inflated from apptics_review_consent_layout. A root whose
        // tag does not match makes getDataBinder throw instead.
        return (AppticsReviewConsentLayoutBinding)bind(_bindingComponent, _view, R.layout.apptics_review_consent_layout);
    }

    /**
     *
     * @param inflater A LayoutInflater instance to use to inflate the layout.
     * @param root (optional) The optional parent to attach the inflated layout to.
     * @param attachToParent Whether the inflated layout should be attached to the parent ({@code root}).
     * @param _bindingComponent The binding component to use.
     * @return The bound view.
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     */
    @Deprecated
    @NonNull
    public static AppticsReviewConsentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToParent, @Nullable Object _bindingComponent) {
        // The layout id is fixed here, so callers cannot inflate another layout through this
        // class.
        return (AppticsReviewConsentLayoutBinding)inflateInternal(inflater, R.layout.apptics_review_consent_layout, root, attachToParent, _bindingComponent);
    }

    /**
     *
     * @param layoutInflater A LayoutInflater instance to use to inflate the layout.
     * @return The bound view.
     */
    @NonNull
    public static AppticsReviewConsentLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Equivalent to inflating with a null parent and the default component.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @param inflater A LayoutInflater instance to use to inflate the layout.
     * @param component The binding component to use.
     * @return The bound view.
     * @deprecated Use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    @NonNull
    public static AppticsReviewConsentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and false, the root's layout params from the XML are not applied and
        // nothing is attached.
        return (AppticsReviewConsentLayoutBinding)inflateInternal(inflater, R.layout.apptics_review_consent_layout, null, false, component);
    }
}
