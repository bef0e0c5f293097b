package com.zoho.apptics.feedback

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Patterns
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import com.zoho.apptics.common.AppticsUser
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.feedback.FeedbackSyncFailure
import com.zoho.apptics.core.feedback.FeedbackSyncStatus
import com.zoho.apptics.feedback.di.AppticsFeedbackGraph
import com.zoho.apptics.feedback.ui.AppticsFeedbackActivity
import com.zoho.apptics.feedback.ui.AppticsImageAnnotationActivity
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object AppticsFeedback : AppticsModule() {

    /**
     * Whether to allow only valid Email addresses or not
     */
    @JvmStatic
    var allowOnlyValidEmailAddresses = false
    /**
     * Show or hide the anonymous option
     */
    @JvmStatic
    var isAnonymousOptionNeeded: Boolean =true
    @JvmStatic
    var onShakeCallback: ((Activity) -> Unit)? = null
    @JvmStatic
    var onExternalAppOpened: ((Boolean) -> Unit)? = null
    @JvmStatic
    var shakeDialogDontShowAgainCallback: (() -> Unit)? = null

    /**
     * Sets how sensitively the SDK responds to device shake gestures.
     * 2.0 : Hard shake 1.5 : Medium shake 1.0 : Easy shake
     */
    internal var shakeThreshold = 1.5f

    /**
     * Sets how many shakes the user must make before triggering feedback.
     * Lower values make shake detection more sensitive.
     *
     */
    internal var shakeCount = 3

    /**
     * Configures shake detection parameters for triggering feedback interactions.
     *
     * This method allows adjusting how sensitively the SDK detects
     * device shake gestures to present the in-app feedback UI.
     *
     * @param shakeThreshold The minimum value required to detect a shake gesture.
     *
     * Must be **≥ 0.5**. Lower values are more sensitive, higher values require a stronger shake.
     *
     * Defaults to **1.5f**.
     *
     * @param shakeCount The number of shake events required before triggering feedback.
     *
     * Must be **≥ 2**.
     *
     * Defaults to **3**.
     *
     */
    @JvmStatic
    @JvmOverloads
    fun setShakeDetectionParams(
         @FloatRange(from = 0.5) shakeThreshold: Float = 1.5f,
         @IntRange(from = 2) shakeCount: Int =3) {
        // The FloatRange and IntRange annotations are only lint hints. Values below 0.5 or 2 are
        // stored unchanged.
        this.shakeCount = shakeCount
        this.shakeThreshold = shakeThreshold
    }

    override fun getModuleName(): Modules
        = Modules.IN_APP_FEEDBACK

    /**
     * This property returns whatever activity is current at the moment it is read, so it may be
     * null.
     */
    val activity: Activity?
        get() = getCurrentActivity()

    /**
     * Value will be true for showing AlertDialog when the user is anonymous
     */
    internal var isAnonymousAlertEnabled: Boolean
        get() = AppticsFeedbackGraph.preference.getBoolean(ANONYMOUS_ALERT_KEY, true)
        set(value) = AppticsFeedbackGraph.preference.edit().putBoolean(ANONYMOUS_ALERT_KEY, value).apply()

    /**
     * Value will be true for enabling shake for showing shake dialog
     */
    internal var isShakeForFeedbackEnabled: Boolean
        get() =AppticsFeedbackGraph.preference.getBoolean(SHAKE_POPUP_KEY, true)
        set(value) {
            // apply() writes asynchronously, but the next getter call already returns the new
            // value.
            AppticsFeedbackGraph.preference.edit().putBoolean(SHAKE_POPUP_KEY, value).apply()
        }

    /**
     * Value to check whether shake dialog or AlertDialog visible
     */
    internal var isShakeDialogVisible = false

    /**
     *  Key for the feedback row id in the worker input data
     */
    internal val FEEDBACK_ROW_ID = "feedbackRowId"

    /**
     * Inserted feedback row id
     */
    internal var feedbackRowId =  -1

    /**
     * Default Drawable icon to display in notifications
     */
    @DrawableRes
    internal var feedbackIcon = R.drawable.feedback_notification_icon


    internal fun formatAndEnqueue(feedbackMessage: String, userId: String? = null, guestMam: String? = null, orientation: String, screenName: String, type: String, source: String, includeLogs: Boolean, includeDiagnostics: Boolean, attachmentsUri: ArrayList<String> = ArrayList(), isForegroundServiceEnable: Boolean = true)
    {
        var diagnosticsStringBuilder: StringBuilder? = null
        var logsStringBuilder: StringBuilder? = null

        if (includeDiagnostics) {
            diagnosticsStringBuilder = StringBuilder()
            // A header entry gets the dashes on its own line. For example, a header "Device"
            // becomes "Device------\n".
            AppticsLogs.getDiagnosticsList().forEach {
                diagnosticsStringBuilder.append(it.log)
                if(it.isHeader) {
                    diagnosticsStringBuilder.append("------")
                }
                diagnosticsStringBuilder.append("\n")
            }
        }
        if (includeLogs) {
            logsStringBuilder = StringBuilder()
            AppticsLogs.getLogsList().forEach {
                logsStringBuilder.append(it.log).append("\n")
            }
        }

        var totalLogFilesCount = 0
        // This counts the builders, not the entries. With both flags true it is 2, even when both
        // lists are empty.
        if (logsStringBuilder != null) totalLogFilesCount+=1
        if (diagnosticsStringBuilder != null) totalLogFilesCount+=1
        val feedObj = JSONObject()
        feedObj.put("report", feedbackMessage)
        feedObj.put("networkstatus", networkStatus)
        // networkbandwidth is always sent as 0.
        feedObj.put("networkbandwidth", 0)
        feedObj.put("orientation", orientation)
        feedObj.put("battery", batteryLevel)
        feedObj.put("edge", edgeStatus)
        feedObj.put("ram", totalRAM)
        feedObj.put("screenname", screenName)
        feedObj.put("sessionstarttime", sessionStartTime)
        feedObj.put("attachmentcount",attachmentsUri.size)
        feedObj.put("logfilecount", totalLogFilesCount)
        // tag is always sent empty.
        feedObj.put("tag", "")
        feedObj.put("type", type)
        feedObj.put("source", source)
        feedObj.put("happendat", getCurrentTime())
        // The row insert and the worker scheduling run on a fresh IO scope, so this function
        // returns before the feedback is stored. The worker is scheduled only after addFeedback
        // returns a row id, because the worker looks up that row.
        CoroutineScope(Dispatchers.IO).launch {
            val manager = getFeedbackManager()
            val feedbackRowId = manager.addFeedback(feedObj.toString(), userId, guestMam, logsStringBuilder, diagnosticsStringBuilder, attachmentsUri,)
            // The shared field keeps only the latest inserted row id. Each enqueue overwrites it,
            // and addWork reads it straight after the write.
            this@AppticsFeedback.feedbackRowId = feedbackRowId ?: -1
            addWork(this@AppticsFeedback.feedbackRowId, isForegroundServiceEnable)
        }
    }

    /**
     * Schedules the sync worker for the stored feedback; falls back to the foreground service
     * when WorkManager is not available.
     */
    private fun addWork(feedbackRowId: Int, isForegroundServiceEnable: Boolean) {
        // SendFeedbackWorker reads the row id under FEEDBACK_ROW_ID, so the key and the Int type
        // must match on both sides.
        val data = Data.Builder().putInt(FEEDBACK_ROW_ID, feedbackRowId).build()
        // The sync waits until the battery is not low and a network is connected.
        val constraints = Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        val setFeedbackSyncWorkerRequest = OneTimeWorkRequestBuilder<SendFeedbackWorker>()
                .setInputData(data)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.MINUTES)
                .build()
        // WorkManager.getInstance throws IllegalStateException when WorkManager has not been
        // initialised. The feedback row is already stored, so only the sync step falls back.
        try {
            WorkManager.getInstance(getContext()).enqueue(setFeedbackSyncWorkerRequest)
        } catch (e: IllegalStateException) {
            // sendFeedback passes false here, so feedback sent through the API gets no
            // foreground-service fallback.
            if (isForegroundServiceEnable) {
                val serviceIntent = Intent(getContext(), SendFeedbackForegroundService::class.java)
                ContextCompat.startForegroundService(getContext(), serviceIntent)
            }
        }
    }

    fun init(application: Application)
    {
        // If initModule returns false, the lifecycle listener is not registered.
        if(initModule(application).not()) return

        // The feedback lifecycle listener is registered with the core dispatcher so it receives
        // activity lifecycle events.
        val feedbackLifeCycle = AppticsFeedbackGraph.feedbackLifeCycle
        AppticsCoreGraph.appticsLifeCycleDispatcher.addActivityLifeCycleListener(feedbackLifeCycle)
    }

    internal fun openBugReporter(activity: Activity, imageUri: Uri, fileName: String) {
        val intent = Intent(activity, AppticsImageAnnotationActivity::class.java)
        intent.data = imageUri
        // Orientation, source and type go as Strings, as openFeedback puts them and as the
        // annotation and feedback screens read them.
        intent.putExtra("attachmentPosition", -1)
        intent.putExtra("fileName", fileName)
        intent.putExtra("previousScreenName", getCurrentActivity()?.localClassName ?: "")
        intent.putExtra("orientation", orientation.value.toString())
        intent.putExtra("source", "1")
        intent.putExtra("type", "0")
        activity.startActivity(intent)
    }

    /**
     * Entry point for SDK. Initiate in-built feedback view
     */
    fun openFeedback(activity: Activity) {
        // Source "0" marks the in-built feedback view opened through the public entry point.
        openFeedback(activity, "0")
    }

    @Deprecated("For internal use only.")
    fun openFeedback(activity: Activity,source: String) {
        val intent = Intent(activity, AppticsFeedbackActivity::class.java)
        intent.putExtra("previousScreenName", getCurrentActivity()?.localClassName ?: "")
        intent.putExtra("orientation", orientation.value.toString())
        intent.putExtra("source", source)
        intent.putExtra("type", "1")
        activity.startActivity(intent)
        getCurrentActivity()
    }

    fun reportBug(activity: Activity) {
        // If screenshot capture fails, nothing opens and the caller is not told.
        val file = takeScreenshot(activity)
        file?.let {
            val uri = Uri.fromFile(file)
            // This file name matches the cache file name used by takeScreenshot.
            openBugReporter(activity, uri, "ZohoAppticsReportBug.png")
        }
    }

    /**
     * Disable showing an Alert Dialog when the signed-in user is anonymous. To enable [enableAnonymousUserAlert]
     *
     * Default value is **true**
     */
    fun disableAnonymousUserAlert() {
        isAnonymousAlertEnabled = false
    }

    /**
     * Disable showing a dialog when a shake gesture is detected. To enable [enableShakeForFeedback]
     *
     * Default value is **true**
     */
    fun disableShakeForFeedback() {
        isShakeForFeedbackEnabled = false
    }

    /**
     * Enable showing an Alert Dialog when the signed-in user is anonymous. To disable [disableAnonymousUserAlert]
     *
     * Default value is **true**
     */
    fun enableAnonymousUserAlert() {
        isAnonymousAlertEnabled = true
    }

    /**
     * Enable showing a dialog when a shake gesture is detected. To disable [disableShakeForFeedback]
     *
     * Default value is **true**
     */
    fun enableShakeForFeedback() {
        isShakeForFeedbackEnabled = true
    }

    /**
     * Returns the FeedbackManager instance to manage feedback related actions.
     */
    fun feedbackManager() = getFeedbackManager()

    /**
     * Returns true if a popup should be shown to anonymous users before posting.
     */
    fun isAnonymousUserAlertEnabled() = isAnonymousAlertEnabled

    /**
     * Returns whether shake gesture detection is enabled to trigger feedback.
     */
    fun isShakeForFeedbackEnabled() = isShakeForFeedbackEnabled

    /**
     * Set a custom notification icon using drawable.
     *
     * @param icon Drawable icon to display in notifications.
     *             Provide a valid drawable resource.
     *             Recommended: monochrome icon (single-colour with transparent background).
     */
    fun setFeedbackNotificationIcon( @DrawableRes icon: Int) { this.feedbackIcon = icon }


    /**
     * Capture screen shot from the current activity
     * @param activity Current application running activity that is to be captured
     *
     * @return image file
     */
    internal fun takeScreenshot(activity: Activity) : File? {
        return try {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val bmpWidth = displayMetrics.widthPixels
            val bmpHeight = displayMetrics.heightPixels
            // The bitmap is sized to the full display at 4 bytes per pixel. For example, 1080 x
            // 2400 needs about 10.4 MB.
            val bmp =
                    Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            // Drawing the root decor view captures only this activity's window.
            activity.window.decorView.rootView.draw(canvas)
            // The name is fixed, so each capture overwrites the previous screenshot in the cache
            // directory.
            val file =  File(getContext().cacheDir, "ZohoAppticsReportBug.png")
            val os: OutputStream = FileOutputStream(file)
            // PNG is lossless, so Android ignores the quality argument of 100.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os)
            os.flush()
            os.close()
            file
        } catch (t: Throwable) {
            // Any failure while drawing or writing the file yields no screenshot
            null
        }
    }


    enum class Type {
        FEEDBACK,BUG
    }

    /**
     * Logs feedback to Apptics dashboard
     * @param type Set type of feedback as Bug or Bug / Feedback
     * @param feedbackMessage Mention type of bug or feedback
     * @param includeLogs True or False depends on you , Sending log to specify information about app performance
     * @param guestMailId (optional) guest email address if you want to collect reports from a particular email ID
     * @param forceToAnonymous (optional) default is **false** . This flag will override AppticsUser.setCurrentUser setting and create the report as an anonymous report
     * @param attachmentsUri (optional) List of attachment URIs.
     */
    @JvmOverloads
    fun sendFeedback(type: Type, feedbackMessage: String, includeLogs: Boolean, includeDiagnostics:Boolean,guestMailId: String? = null, forceToAnonymous: Boolean = false, attachmentsUri: ArrayList<Uri>? = null) {
        // An invalid guest address drops the feedback silently, with no callback or result. A null
        // address skips the check.
        if (guestMailId != null && Patterns.EMAIL_ADDRESS.matcher(guestMailId).matches().not())return
        // The screen name is read on Main, while the current-user lookup is moved to IO.
        CoroutineScope(Dispatchers.Main).launch {
            val tempAttachmentsList = ArrayList<String>()
            attachmentsUri?.let {
                it.forEach { uri ->
                    tempAttachmentsList.add(uri.toString())
                }
            }
            val screenName = getCurrentActivity()?.javaClass?.canonicalName ?: ""
            val userIdentifier: String? = withContext(Dispatchers.IO) {
                // A guest address or forced anonymity always sends no user id. Otherwise the
                // current user is attached only under a tracking state that includes PII.
                if (guestMailId != null || forceToAnonymous) return@withContext null
                val curUser = AppticsUser.getCurrentUser() ?: return@withContext null
                when (AppticsSettings.trackingStatus) {
                    AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII, AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII, AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII -> {
                        return@withContext curUser
                    }
                    else -> return@withContext null
                }
            }
            // FEEDBACK maps to "1" and BUG to "0". Source "2" marks API calls, while openFeedback
            // defaults to "0".
            val type = if (type == Type.FEEDBACK) "1" else "0"
            formatAndEnqueue(feedbackMessage = feedbackMessage, userId = userIdentifier, guestMam = guestMailId, orientation = orientation.value.toString(), screenName = screenName, type = type, source = "2", includeLogs = includeLogs, includeDiagnostics =includeDiagnostics, attachmentsUri =tempAttachmentsList,isForegroundServiceEnable = false)
        }
    }


    /**
     * Sends feedback immediately to the Apptics server **without retries**.
     *
     * Use this when you need a **direct execution + response**.
     * If the request fails, feedback will **not retry automatically**.
     *
     * @param type Type of feedback or report (FEEDBACK or BUG).
     * @param feedbackMessage Content of the feedback message.
     * @param includeLogs Whether to attach application logs.
     * @param includeDiagnostics Whether to attach diagnostics information.
     * @param guestMailId (optional) Guest email address. If provided, feedback is sent as guest user.
     * @param forceToAnonymous Forces feedback to be anonymous regardless of user settings.
     * @param attachmentsUri (optional) List of attachment URIs.
     *
     * @return [FeedbackSyncStatus] indicating success or failure of the send operation.
    */
    suspend fun sendFeedbackInstantlyWithoutRetries( type: Type, feedbackMessage: String, includeLogs: Boolean, includeDiagnostics: Boolean, guestMailId: String? = null, forceToAnonymous: Boolean = false, attachmentsUri: ArrayList<Uri>? = null): FeedbackSyncStatus
    {
        // Unlike sendFeedback, an invalid guest address here returns a failure status instead of
        // returning silently.
        if (guestMailId != null && !Patterns.EMAIL_ADDRESS.matcher(guestMailId).matches()) {
            return FeedbackSyncFailure()
        }

        val tempAttachmentsList = ArrayList<String>()
        attachmentsUri?.forEach { uri ->
            tempAttachmentsList.add(uri.toString())
        }

        val screenName = getCurrentActivity()?.javaClass?.canonicalName ?: ""

        val userId = withContext(Dispatchers.IO) {
            // Same user-id rules as sendFeedback: a guest or forced-anonymous send, no current
            // user, or a non-PII tracking state all give null.
            if (guestMailId != null || forceToAnonymous) null
            else {
                val curUser = AppticsUser.getCurrentUser() ?: return@withContext null
                when (AppticsSettings.trackingStatus) {
                    AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII, AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII, AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII -> {
                        return@withContext curUser
                    }

                    else -> return@withContext null
                }
            }
        }

        var diagnosticsStringBuilder: StringBuilder? = null
        if (includeDiagnostics) {
            diagnosticsStringBuilder = StringBuilder()
            AppticsLogs.getDiagnosticsList().forEach { log ->
                diagnosticsStringBuilder.append(log.log)
                if (log.isHeader) {
                    diagnosticsStringBuilder.append("------")
                }
                diagnosticsStringBuilder.append("\n")
            }
        }

        var logsStringBuilder: StringBuilder? = null
        if (includeLogs) {
            logsStringBuilder = StringBuilder()
            AppticsLogs.getLogsList().forEach { log ->
                logsStringBuilder.append(log.log)
                logsStringBuilder.append("\n")
            }
        }

        var totalLogFilesCount = 0
        if (logsStringBuilder != null) totalLogFilesCount += 1
        if (diagnosticsStringBuilder != null) totalLogFilesCount += 1

        val feedObj = JSONObject()
        feedObj.put("report", feedbackMessage)
        feedObj.put("networkstatus", networkStatus)
        feedObj.put("networkbandwidth", 0)
        // Here orientation.value is put as is, whereas formatAndEnqueue receives
        // orientation.value.toString(), so the JSON value types can differ between the two paths.
        feedObj.put("orientation", orientation.value)
        feedObj.put("battery", batteryLevel)
        feedObj.put("edge", edgeStatus)
        feedObj.put("ram", totalRAM)
        feedObj.put("screenname", screenName)
        feedObj.put("sessionstarttime", sessionStartTime)
        feedObj.put("attachmentcount", tempAttachmentsList.size)
        feedObj.put("logfilecount", totalLogFilesCount)
        feedObj.put("tag", "")
        feedObj.put("type", if (type == Type.FEEDBACK) "1" else "0")
        feedObj.put("source", "2")
        feedObj.put("happendat", getCurrentTime())

        // No row is stored and no worker is scheduled, so the returned status is the only record
        // of the outcome.
        val manager = getFeedbackManager()
        // Send instantly, no retry
        return manager.sendFeedbackInstantlyWithoutRetry(feedInfo = feedObj.toString(), userId = userId, guestMam = guestMailId, logs = logsStringBuilder, diagnostics = diagnosticsStringBuilder, attachments = tempAttachmentsList)!!
    }


    /**
     * This key stores isAnonymousAlertEnabled. Renaming it resets every saved choice to the
     * default of true.
     */
    private const val ANONYMOUS_ALERT_KEY = "anonymousAlertPopup"

    /**
     * This key stores isShakeForFeedbackEnabled, where true means shake is enabled. Renaming it
     * resets saved choices to true.
     */
    private const val SHAKE_POPUP_KEY = "dontShowShakePopUp"
}
