/*
 * Runs one deferred action picked by type, casting target to the class that branch needs, so a
 * target of the wrong class fails with ClassCastException. Types 0 to 3 have their own branches,
 * and any other value reaches the lifecycle dispatcher branch. The activity branch tries a
 * reflective relaunch below API 28 and falls back to a plain recreate whenever that path is
 * unavailable or throws.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.ContentLoadingProgressBar
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.lifecycle.AppLifeCycleEvents
import com.zoho.apptics.core.lifecycle.LifeCycleDispatcher
import compat.RecreateHelper
import compat.SetTokenRunnable
import compat.UnregisterCallbacksRunnable

// Runnable that performs one of several deferred actions on its target, selected by type.
class TaskRunnable(
    val target: Any,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> AppCompatDelegate.e(target as Context)
            1 -> {
                val activity = target as Activity
                // A finishing activity is skipped, so no recreate happens for it.
                if (!activity.isFinishing) {
                    // Relaunch through the activity thread where possible, otherwise fall back to a plain recreate
                    var handled = true
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate()
                    } else if ((!RecreateHelper.needsRelaunchCall() || RecreateHelper.relaunchMethod != null) &&
                        (RecreateHelper.performStopCompatMethod != null || RecreateHelper.performStopMethod != null)
                    ) {
                        // Reached only when the needed reflected methods exist; any exception
                        // inside, including the rethrow below, sets handled to false.
                        try {
                            val token = RecreateHelper.tokenField.get(activity)
                            if (token != null) {
                                val activityThread = RecreateHelper.mainThreadField.get(activity)
                                if (activityThread != null) {
                                    val application = activity.application
                                    val callbacks = RecreateHelper.LifecycleCheckCallbacks(activity)
                                    // Callbacks are registered before the relaunch, and the token
                                    // reaches them through a posted SetTokenRunnable.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val mainHandler: Handler = RecreateHelper.mainHandler
                                    mainHandler.post(SetTokenRunnable(callbacks, token))
                                    try {
                                        if (RecreateHelper.needsRelaunchCall()) {
                                            RecreateHelper.relaunchMethod.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } catch (e: Throwable) {
                                        // Unregistration is posted on failure as well, so the
                                        // callbacks are not left attached.
                                        RecreateHelper.mainHandler.post(UnregisterCallbacksRunnable(application, callbacks))
                                        throw e
                                    }
                                    // Unregistration is posted after the token runnable, so the
                                    // handler runs it after that one.
                                    mainHandler.post(UnregisterCallbacksRunnable(application, callbacks))
                                } else {
                                    handled = false
                                }
                            } else {
                                handled = false
                            }
                        } catch (e: Throwable) {
                            handled = false
                        }
                    } else {
                        handled = false
                    }
                    // Any path that could not relaunch ends in a plain recreate.
                    if (!handled) {
                        activity.recreate()
                    }
                }
            }
            2 -> {
                val progressBar = target as ContentLoadingProgressBar
                // Two fields are reset to false and -1, then visibility 8, which is View.GONE,
                // hides the bar.
                progressBar.b = false
                progressBar.a = -1L
                progressBar.visibility = 8
            }
            3 -> (target as androidx.room.e_2).b.onQuery(target.c, target.d)
            else -> {
                val dispatcher = target as LifeCycleDispatcher
                // Nothing runs unless g is set. With h clear, ON_START is dispatched and f set, so
                // the block below follows at once with ON_STOP; with h set, ON_STOP runs only if f
                // was already true.
                if (dispatcher.g) {
                    if (!dispatcher.h) {
                        dispatcher.`dispatchAppLifeCycleEvent$core_release`(AppLifeCycleEvents.ON_START)
                        dispatcher.f = true
                    }
                    if (dispatcher.f) {
                        // f is cleared first, then ON_STOP is dispatched, in-memory engagements
                        // are processed and work is scheduled, in that order.
                        dispatcher.f = false
                        dispatcher.`dispatchAppLifeCycleEvent$core_release`(AppLifeCycleEvents.ON_STOP)
                        dispatcher.b.processInMemEngagements()
                        AppticsModule.Companion.`scheduleWork$core_release`()
                    }
                }
            }
        }
    }
}
