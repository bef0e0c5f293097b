/*
 * Defines the abstract base for Apptics modules, plus a companion holding process-wide state that
 * all modules share. The first initModule call sets up AppticsCoreGraph (context, device manager,
 * lifecycle dispatcher, crash listener and tracking defaults) under a lock. Every call then
 * registers the module in activeModules, which is deduplicated by the module's Modules value. The
 * companion also exposes device and app facts read fresh on each access, two preference-backed
 * settings, a probe for which optional modules are on the classpath, and scheduling of a deferred
 * stats sync job.
 */
package com.zoho.apptics.core

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.exceptions.ExceptionManager
import com.zoho.apptics.core.feedback.FeedbackManager
import com.zoho.apptics.crash.AppticsCrashTracker
import com.zoho.apptics.feedback.AppticsFeedback
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses must implement getModuleName, and equality, hashing and registration in activeModules
 * all depend on it.
 */
abstract class AppticsModule() {

    companion object {
        /**
         * The first initModule call sets this to the current time. It stays 0 until then, and
         * isValidSession treats 0 as no session.
         */
        var sessionStartTime = 0L
            internal set

        /**
         * Battery level captured once at first initialization, unlike batteryLevel below, which is
         * read again on every access.
         */
        var batteryLevelIn = 0
            internal set

        /**
         * When non-null, LocaleContextWrapper.wrap applies this locale; null leaves contexts
         * unchanged.
         */
        var locale: Locale? = null
            internal set

        var themeRes: Int = 0
            internal set

        var popupThemeRes: Int = 0
            internal set

        //Elements in this hashSet are unique.
        internal val activeModules = LinkedHashSet<AppticsModule>()

        /**
         * Marks that the one-time setup in initModule has started; it is checked and set inside
         * the lock, so that setup runs at most once.
         */
        private val isInitialized = AtomicBoolean(false)
        private val lock = Any()

        /**
         * -1 means not yet read; only initModule assigns this, with the value taken from the
         * context.
         */
        var defaultTrackingStatus = -1
            private set
        var anonymityType = -1
            private set

        /**
         * Returns the entry's moduleId when its implementing class is present, or null when it is
         * not. A present module can still return -1, so null and -1 mean different things.
         */
        fun getModuleId(module: Modules): Int? {
            val moduleValue: Int? = when (module) {
                Modules.IN_APP_RATING -> {
                    try {
                        // Probes by class name without a direct reference; a missing class raises
                        // ClassNotFoundException and the case yields null.
                        Class.forName("com.zoho.apptics.rateus.AppticsInAppRatings")
                        Modules.IN_APP_RATING.moduleId
                    } catch (e: ClassNotFoundException) {
                        null
                    }
                }

                Modules.IN_APP_UPDATE -> {
                    try {
                        Class.forName("com.zoho.apptics.appupdates.AppticsInAppUpdates")
                        Modules.IN_APP_UPDATE.moduleId
                    } catch (e: ClassNotFoundException) {
                        null
                    }
                }

                Modules.REMOTE_CONFIG -> {
                    try {
                        Class.forName("com.zoho.apptics.remoteconfig.AppticsRemoteConfig")
                        Modules.REMOTE_CONFIG.moduleId
                    } catch (e: ClassNotFoundException) {
                        null
                    }
                }

                Modules.CROSS_PROMOTION -> {
                    try {
                        Class.forName("com.zoho.apptics.crosspromotion.AppticsCrossPromotion")
                        Modules.CROSS_PROMOTION.moduleId
                    } catch (e: ClassNotFoundException) {
                        null
                    }
                }

                Modules.LOGGER -> {
                    try {
                        Class.forName("com.zoho.apptics.logger.AppticsLogger")
                        Modules.LOGGER.moduleId
                    } catch (e: ClassNotFoundException) {
                        null
                    }
                }

                Modules.CRASH_TRACKER -> {
                    try {
                        // This case and the two below refer to the objects directly instead of
                        // probing by name.
                        AppticsCrashTracker
                        Modules.CRASH_TRACKER.moduleId
                    } catch (e: ClassNotFoundException) {
                        null
                    }
                }

                Modules.IN_APP_FEEDBACK -> {
                    try {
                        AppticsFeedback
                        Modules.IN_APP_FEEDBACK.moduleId
                    } catch (e: ClassNotFoundException) {
                        null
                    }
                }

                Modules.ANALYTICS -> {
                    try {
                        AppticsAnalytics
                        Modules.ANALYTICS.moduleId
                    } catch (e: ClassNotFoundException) {
                        null
                    }
                }
            }
            return moduleValue
        }

        val currentOsVersion get() = getOsVersion()
        val appVersionName get() = AppticsCoreGraph.appContext.getAppVersionName()
        val ROM get() = getTotalROM()

        /**
         * The context-based getters read AppticsCoreGraph.appContext anew on each access, so they
         * depend on initModule having set it.
         */
        val deviceType get() = AppticsCoreGraph.appContext.getDeviceType()
        val totalRAM get() = AppticsCoreGraph.appContext.getTotalRAM()
        val edgeStatus get() = AppticsCoreGraph.appContext.getEdgeStatus()
        val orientation get() = AppticsCoreGraph.appContext.getOrientation()
        val networkStatus get() = AppticsCoreGraph.appContext.getNetworkStatus()
        val countryName get() = AppticsCoreGraph.appContext.getCountryName()
        val isConnected get() = AppticsCoreGraph.appContext.isConnected()
        val serviceProvider get() = AppticsCoreGraph.appContext.getServiceProvider()
        val batteryLevel get() = AppticsCoreGraph.appContext.getBatteryLevel()
        /**
         * True once a session has started and lasted at least two seconds: with sessionStartTime
         * 10000, a read at 11500 gives false and a read at 12000 gives true. While
         * sessionStartTime is 0 it is false.
         */
        val isValidSession get() = sessionStartTime != 0L && (System.currentTimeMillis() - sessionStartTime) >= 2000L
        val showLogState get() = AppticsCoreGraph.appContext.getShowLogState()

        /**
         * Persisted in corePreference with a default of false; apply updates the in-memory value
         * at once and writes to disk asynchronously.
         */
        var isCurrentVersionArchived: Boolean
            get() = AppticsCoreGraph.corePreference.getBoolean(PrefConst.IS_VERSION_ARCHIVED, false)
            set(value) {
                AppticsCoreGraph.corePreference
                    .edit()
                    .putBoolean(PrefConst.IS_VERSION_ARCHIVED, value)
                    .apply()
            }
        var timeZoneString: String?
            get() = AppticsCoreGraph.corePreference
                .getString(PrefConst.TIME_ZONE_PREFERENCE, null)
            set(value) {
                // Null assignments are ignored, so a stored time zone can be overwritten through
                // this setter but never cleared.
                if (value != null) {
                    AppticsCoreGraph.corePreference
                        .edit()
                        .putString(PrefConst.TIME_ZONE_PREFERENCE, value)
                        .apply()
                }
            }

        /**
         * Enqueues a one-off stats sync under a fixed unique name. REPLACE cancels any pending
         * sync with that name, so each call restarts the 20-minute delay instead of stacking jobs.
         */
        internal fun scheduleWork() {
            try {
                // The job runs only on a connected network and when the battery is not low.
                val constraints = Constraints.Builder()
                    .setRequiresBatteryNotLow(true)
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                // If the worker fails, WorkManager retries with exponential backoff starting at 60
                // minutes.
                val request = OneTimeWorkRequestBuilder<StatsSyncWorker>()
                    .setConstraints(constraints)
                    .setInitialDelay(20, TimeUnit.MINUTES)
                    .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        60,
                        java.util.concurrent.TimeUnit.MINUTES
                    )
                    .addTag("AppticsStatsSync")
                    .build()

                WorkManager.getInstance(AppticsCoreGraph.appContext).enqueueUniqueWork(
                    "AppticsStatsSync",
                    ExistingWorkPolicy.REPLACE,
                    request
                )
            } catch (ex: IllegalStateException) {
                // Swallowed so that a WorkManager that cannot be obtained, for example one not yet
                // initialized, does not crash the caller.
                ex.printStackTrace()
            }
        }

    }

    /**
     * Four entries use -1, and getModuleId returns that -1 unchanged when the class is present.
     */
    enum class Modules(val moduleId: Int) {
        ANALYTICS(-1),
        CRASH_TRACKER(-1),
        IN_APP_FEEDBACK(-1),
        IN_APP_UPDATE(3),
        IN_APP_RATING(1),
        REMOTE_CONFIG(2),
        CROSS_PROMOTION(7),
        LOGGER(-1)
    }

    /**
     * Each manager is fetched from AppticsCoreGraph on first use and then cached per module
     * instance.
     */
    protected val engagementManagerLazy: Lazy<EngagementManager> = lazy {
        AppticsCoreGraph.appticsEngagementManager
    }

    protected val exceptionManagerLazy: Lazy<ExceptionManager> = lazy {
        AppticsCoreGraph.appticsExceptionManager
    }

    protected val feedbackManagerLazy: Lazy<FeedbackManager> = lazy {
        AppticsCoreGraph.appticsFeedbackManager
    }

    internal val dorbeToManagerLazy = lazy {
        AppticsCoreGraph.dorbeToManager
    }

    /**
     * Must return a fixed value per subclass, since equals and hashCode rely on it for set
     * membership.
     */
    abstract fun getModuleName(): Modules

    // Sets up the shared core once, then registers this module.
    fun initModule(application: Application): Boolean {
        // The lock serializes concurrent first calls, so no caller registers before setup
        // finishes. The flag makes later calls skip straight to registration.
        synchronized(lock) {
            if (!isInitialized.getAndSet(true)) {
                // Stored first because later steps, such as the battery read and getContext, read
                // it through AppticsCoreGraph.
                AppticsCoreGraph.appContext = application.applicationContext
                sessionStartTime = getCurrentTime()
                batteryLevelIn = AppticsCoreGraph.appContext.getBatteryLevel()
                AppticsCoreGraph.appticsDeviceManager.init()
                AppticsCoreGraph.appticsLifeCycleDispatcher.init()
                AppticsCoreGraph.appticsUncaughtExceptionHandler.addCrashListener(AppticsCoreGraph.crashListener)
                // Both defaults are read from the context once here and kept afterward.
                defaultTrackingStatus = getContext().getDefaultTrackingState()
                anonymityType = getContext().getAnonymityType()
                val appticsDeviceTrackingState: AppticsDeviceTrackingStateImpl =
                    AppticsCoreGraph.appticsDeviceTrackingState
                // No stored tracking state yet: derive it from the defaults.
                if (appticsDeviceTrackingState.currentTrackingState == AppticsDeviceTrackingStateImpl.NONE) {
                    // A default of 1 gives ALL_TRACKING_WITHOUT_PII when anonymityType is non-zero,
                    // else ALL_TRACKING_WITH_PII. Any other default gives DO_NOT_TRACK.
                    appticsDeviceTrackingState.currentTrackingState = if (defaultTrackingStatus == 1) {
                        if (anonymityType != 0) AppticsDeviceTrackingStateImpl.ALL_TRACKING_WITHOUT_PII else AppticsDeviceTrackingStateImpl.ALL_TRACKING_WITH_PII
                    } else {
                        AppticsDeviceTrackingStateImpl.DO_NOT_TRACK
                    }
                }
            }
            // Returns false when a module with the same getModuleName is already registered,
            // because the set compares with equals and hashCode below. For example, a second
            // module returning ANALYTICS is not added.
            return activeModules.add(this)
        }
    }

    /**
     * Returns the activity the lifecycle dispatcher currently holds, or null when it holds no
     * reference or the reference yields nothing.
     */
    internal fun getCurrentActivity(): Activity? {
        val appticsCoreLifeCycleDispatcher = AppticsCoreGraph.appticsLifeCycleDispatcher
        val reference = appticsCoreLifeCycleDispatcher.currentActivity
        return reference?.get()
    }

    protected fun getExceptionManager(): ExceptionManager {
        return exceptionManagerLazy.value
    }

    protected fun getFeedbackManager(): FeedbackManager {
        return feedbackManagerLazy.value
    }

    fun getContext(): Context {
        return AppticsCoreGraph.appContext
    }

    /**
     * Two modules are equal when getModuleName matches, even if they are different subclasses, so
     * activeModules holds at most one module per Modules value.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        val isEqual = other is AppticsModule && other.getModuleName() == getModuleName()
        return isEqual
    }

    /**
     * Hashes the same value that equals compares, keeping LinkedHashSet lookups consistent.
     */
    override fun hashCode(): Int {
        return getModuleName().hashCode()
    }

}
