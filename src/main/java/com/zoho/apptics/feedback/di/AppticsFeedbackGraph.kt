package com.zoho.apptics.feedback.di

import android.content.Context
import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.apptics.feedback.FeedbackAppLifeCycle
import com.zoho.apptics.feedback.ShakeDetector

/*
 * A class to hold the Lazy implementation of the Shake detector, LifeCycle Listener and SharedPreference
 */
internal object AppticsFeedbackGraph {

    /**
     * Created on first access, so AppticsFeedback.context must already be set by then.
     */
    val preference by lazy {
        AppticsFeedback.getContext().getSharedPreferences("feedback_settings", Context.MODE_PRIVATE)
    }

    val shakeDetector: ShakeDetector by lazy {
        ShakeDetector()
    }

    /**
     * Shares the single shakeDetector instance rather than creating its own.
     */
    val feedbackLifeCycle: FeedbackAppLifeCycle by lazy{
        FeedbackAppLifeCycle(AppticsFeedback.getContext(), shakeDetector)
    }
}
