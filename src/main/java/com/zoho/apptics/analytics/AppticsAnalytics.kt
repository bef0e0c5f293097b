package com.zoho.apptics.analytics

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper

import com.zoho.apptics.analytics.databinding.AppticsReviewConsentLayoutBinding
import com.zoho.apptics.analytics.internal.di.ZAnalyticsGraph
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.LocaleContextWrapper
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.engage.AppticsEngagement
import com.zoho.apptics.ui.AppticsAnalyticsSettingsActivity

import consent.CustomizeClickListener
import consent.NegativeConsentListener
import consent.NeutralConsentListener
import consent.PositiveConsentListener

/**
 * This class provides methods to interact with AppticsAnalytics functionalities.
 */
object AppticsAnalytics : AppticsModule() {

    /**
     * Shows the review privacy popup. callBackForCustomReviewAction is handed to the listener of the
     * customize button, which is triggered when user selects that button.
     * @param activity Activity
     * @param callBackForCustomReviewAction (()->Unit)?
     * @param logoIconRes Int
     * @param showOnlyOnce Boolean
     */
    @JvmStatic
    @JvmOverloads
    fun showReviewTrackingSettingsPopup(
        activity: Activity,
        callBackForCustomReviewAction: (() -> Unit)? = null,
        logoIconRes: Int = -1,
        showOnlyOnce: Boolean = false
    ) {
        // The flag is shared with showDefaultDeviceTrackingConsent and resetConsentPref, so a
        // once-only call of either popup suppresses later once-only calls of both. A call with
        // showOnlyOnce false always shows.
        if (showOnlyOnce && ZAnalyticsGraph.preference.getBoolean("dontShowConsentAgain", false)) {
            return
        }
        // Strings are read through the locale-wrapped context, while the view is inflated with the
        // popup theme from the plain activity.
        val wrappedContext = LocaleContextWrapper.wrap(activity)
        val binding = AppticsReviewConsentLayoutBinding.inflate(LayoutInflater.from(ContextThemeWrapper(activity, popupThemeRes)))
        binding.title.text = wrappedContext.resources.getString(R.string.apptics_privacy_onboarding_label)
        binding.desc.text = wrappedContext.resources.getString(R.string.apptics_privacy_onboarding_description)
        binding.customizeButton.text = wrappedContext.resources.getString(R.string.apptics_privacy_onboarding_button_title_reviewprivacy)

        // A value of -1 keeps the logo the layout already defines.
        if (logoIconRes != -1) {
            binding.logoImage.setImageResource(logoIconRes)
        }

        val builder = AlertDialog.Builder(activity, popupThemeRes)
        builder.setView(binding.root)
        // Not cancelable, so back press and outside touches do not dismiss it. Closing is left to
        // the customize listener, which receives the dialog.
        val alertDialog = builder.setCancelable(false).create()

        // Must be set after create(), because the listener needs the dialog instance.
        binding.customizeButton.setOnClickListener(CustomizeClickListener(callBackForCustomReviewAction, activity, alertDialog))

        alertDialog.show()

        // Written after show(), so the flag is set as soon as the popup appears, whatever the user
        // then picks. apply() persists asynchronously.
        if (showOnlyOnce) {
            ZAnalyticsGraph.preference.edit().putBoolean("dontShowConsentAgain",true).apply()
        }
    }


    override fun getModuleName(): Modules {
        return Modules.ANALYTICS
    }

    internal fun addEngagementData(engagement: AppticsEngagement) {
        val engagementManager = engagementManagerLazy.value
        engagementManager.processEngagement(engagement)
    }

    /**
     * Initializes the AppticsAnalytics module with the provided application instance.
     *
     * @param application The application instance.
     * @param automaticActivityTrackingStatus need to pass true if activity lifecycle tracking required
     * @param automaticSessionTrackingStatus need to pas true if user session tracking required
     */
    @JvmOverloads
    fun init(application: Application, automaticSessionTrackingStatus: Boolean = true, automaticActivityTrackingStatus: Boolean = true) {
        // When the module does not initialize, neither lifecycle listener is registered.
        val initialize = initModule(application)

        if (!initialize) {
            return
        }

        // Session tracking is the second positional parameter and activity tracking the third.
        // Java overloads follow that order, not the order in the doc.
        if (automaticActivityTrackingStatus) {
            AppticsCoreGraph.appticsLifeCycleDispatcher.addActivityLifeCycleListener(ZAnalyticsGraph.activityLifeCycle)
        }
        if (automaticSessionTrackingStatus) {
            AppticsCoreGraph.appticsLifeCycleDispatcher.addAppLifeCycleListener(ZAnalyticsGraph.appLifeCycle)
        }
    }

    /**
     * open the Apptics analytics settings screen
     * @param activity Activity
     */
    fun openSettings(activity: Activity) {
        val intent = Intent(activity,AppticsAnalyticsSettingsActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Resets the shared preference flag so that a consent popup shown only once can be shown again
     */
    fun resetConsentPref(){
        // Clears the flag shared by both popups, so either can be shown once more.
        ZAnalyticsGraph.preference.edit().putBoolean("dontShowConsentAgain",false).apply()
    }

    /**
     * This method shows the default dialog asking the user for data tracking consent.
     *
     * @param activity The activity from which to show the consent UI.
     * @param showOnlyOnce  A boolean flag whether to show the consent UI only once, even if called multiple times.
     *                      If `true`, subsequent calls will return immediately if consent has already been shown.
     * @param onComplete A callback function to be invoked when the consent process is complete,
     *                  regardless of the user's choice. This is useful for performing actions after consent is handled.
     *
     * **Behavior:**
     * 1. If `showOnlyOnce` is true and consent has already been shown, `onComplete` is invoked and the function returns.
     * 2. A dialog is built using the popup theme, a localized title, message and three buttons.
     * 3. Button actions are hooked up to the `onComplete` callback using `PositiveConsentListener`,
     *    `NegativeConsentListener`, and `NeutralConsentListener`.
     * 4. If `showOnlyOnce` is true, a flag is set in a shared preference to indicate consent has been shown.
     */
    @JvmOverloads
    fun showDefaultDeviceTrackingConsent(
        activity: Activity,
        showOnlyOnce: Boolean = false,
        onComplete: (() -> Unit)? = null
    ) {
        // Unlike the review popup, onComplete still runs when the dialog is skipped, so callers
        // can always continue from it.
        if (showOnlyOnce && ZAnalyticsGraph.preference.getBoolean("dontShowConsentAgain", false)) {
            onComplete?.invoke()
            return
        }

        val wrappedContext = LocaleContextWrapper.wrap(activity)
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity, popupThemeRes)
        builder.setTitle(wrappedContext.resources.getString(R.string.apptics_user_permission_title))
        builder.setMessage(wrappedContext.resources.getString(R.string.apptics_user_permission_desc))
        builder.setPositiveButton(
            wrappedContext.resources.getString(R.string.apptics_user_permission_opt1),
            PositiveConsentListener(onComplete)
        )
        builder.setNegativeButton(
            wrappedContext.resources.getString(R.string.apptics_user_permission_opt2),
            NegativeConsentListener(onComplete)
        )

        builder.setNeutralButton(wrappedContext.resources.getString(R.string.apptics_user_permission_opt3), NeutralConsentListener(onComplete))

        // Not cancelable, so the user must pick one of the three buttons. Each one carries
        // onComplete.
        builder.setCancelable(false).create().show()

        // Same flag as the review popup. It is set once the dialog is shown, not once a choice is
        // made.
        if (showOnlyOnce) {
            ZAnalyticsGraph.preference.edit().putBoolean("dontShowConsentAgain", true).apply()
        }
    }
}
