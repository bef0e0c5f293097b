/*
 * Inflates a settings panel of switches for crash tracking, usage tracking, user id sharing and
 * console logs, and keeps it in step with AppticsSettings.trackingStatus. setUpViews copies the
 * stored state and which modules exist into the switches and row visibility, then attaches
 * listeners. The user id and usage switches call syncTrackingState, which folds the three checked
 * flags back into one AppticsTrackingState, stores it and recomputes which rows show. The color
 * and typeface setters restyle the titles and descriptions.
 */
package com.zoho.apptics.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.feedback.annotation.ActionClickListener
import app.rfid.resume.ClickListener
import app.settings.listeners.SettingsActionClickListener
import app.settings.listeners.UsageStatsCheckListener
import app.ui.handlers.ListenerOrTriggerClickListener
import app.ui.handlers.NavigationOrTriggerClickListener
import logs.ConsoleLogsCheckedListener
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.LocaleContextWrapper
import com.zoho.apptics.core.R
import com.zoho.apptics.core.di.AppticsCoreGraph
import playback.RFIDPlayClickListener

class AppticsWidget : ConstraintLayout {

    /**
     * Every view field is a lazy lookup through widgetView, so the first access to any of them
     * inflates the layout; the user id control is a CheckBox while the others are Switch.
     */
    private val userIdSwitch by lazy {
        widgetView.findViewById<CheckBox>(R.id.share_email_switch)
    }
    private val crashTrackingSwitch by lazy {
        widgetView.findViewById<Switch>(R.id.share_crash_switch)
    }
    private val usageTrackingSwitch by lazy {
        widgetView.findViewById<Switch>(R.id.share_stats_switch)
    }
    private val crashTrackingTitle by lazy {
        widgetView.findViewById<TextView>(R.id.share_crash_title)
    }
    private val crashTrackingDesc by lazy {
        widgetView.findViewById<TextView>(R.id.share_crash_desc)
    }
    private val usageTrackingTitle by lazy {
        widgetView.findViewById<TextView>(R.id.share_stats_title)
    }
    private val usageTrackingDesc by lazy {
        widgetView.findViewById<TextView>(R.id.share_stats_desc)
    }
    private val anonTitle by lazy {
        widgetView.findViewById<TextView>(R.id.share_email_title)
    }
    private val anonDesc by lazy {
        widgetView.findViewById<TextView>(R.id.share_email_desc)
    }
    /**
     * These groups show or hide whole rows, so a title, description and switch appear or vanish
     * together.
     */
    private val userUIGroup by lazy {
        widgetView.findViewById<Group>(R.id.user_stats_group)
    }
    private val logsUIGroup by lazy {
        widgetView.findViewById<Group>(R.id.logs_group)
    }
    private val crashUIGroup by lazy {
        widgetView.findViewById<Group>(R.id.crash_group)
    }
    private val consoleLogsTitle by lazy {
        widgetView.findViewById<TextView>(R.id.share_logs_title)
    }

    private val consoleLogsDesc by lazy {
        widgetView.findViewById<TextView>(R.id.share_logs_desc)
    }

    private val consoleLogsSwitch by lazy {
        widgetView.findViewById<Switch>(R.id.share_logs_switch)
    }


    /**
     * Both flags are set at the start of setUpViews from whether AppticsModule returns a module
     * id. loggerModuleEnabled gates the logs row and crashTrackerModuleEnabled gates the crash
     * row.
     */
    var loggerModuleEnabled = false
    var crashTrackerModuleEnabled = false

    companion object {
        /**
         * Passed as defStyleAttr by the two-argument constructor; 0 means no default style
         * attribute is applied.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * View.inflate with this widget as root attaches the layout to it and returns the root, so
     * widgetView is this widget and the lookups search its new children. The locale-wrapped
     * context decides which localized resources the layout gets.
     */
    val widgetView by lazy {
        View.inflate(LocaleContextWrapper.wrap(context), R.layout.apptics_widget, this)
    }

    // Each constructor sets up the views again after delegating.
    constructor(context: Context) : this(context, null) {
        setUpViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_VALUE) {
        setUpViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setUpViews()
    }

    /**
     * Both conditions are needed: usage tracking on but no logger module id still leaves the row
     * GONE.
     */
    private fun setUpLogsControl(isUsageTrackingEnabled: Boolean) {
        // The logs switch is refreshed from dorbeToManager only when the row is shown. A hidden
        // row leaves the switch as it was.
        if (isUsageTrackingEnabled && loggerModuleEnabled) {
            logsUIGroup.visibility = View.VISIBLE
            consoleLogsSwitch.isChecked = AppticsCoreGraph.dorbeToManager.isEnabled()
        } else {
            logsUIGroup.visibility = View.GONE
        }
    }

    /**
     * When anonymityType is 0 the row is hidden whatever withPII is, and the checkbox is not
     * touched.
     */
    private fun setUpUserIdSwitch(withPII : Boolean) {
        if (AppticsModule.anonymityType == 0) {
            userUIGroup.visibility = View.GONE
        } else {
            userUIGroup.visibility = View.VISIBLE
            userIdSwitch.isChecked = withPII
        }
    }

    fun setUpViews() {
        loggerModuleEnabled = AppticsModule.getModuleId(AppticsModule.Modules.LOGGER) != null
        crashTrackerModuleEnabled = AppticsModule.getModuleId(AppticsModule.Modules.CRASH_TRACKER) != null
        val appticsTrackingState = AppticsSettings.trackingStatus
        // Each tracked state sets both switches and passes its PII part to setUpUserIdSwitch;
        // NO_TRACKING hides the user id row without consulting anonymityType.
        when (appticsTrackingState) {
            AppticsTrackingState.NO_TRACKING -> {
                crashTrackingSwitch.isChecked = false
                usageTrackingSwitch.isChecked = false
                userUIGroup.visibility = View.GONE
            }
            AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII -> {
                crashTrackingSwitch.isChecked = true
                usageTrackingSwitch.isChecked = true
                setUpUserIdSwitch(true)
            }
            AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII -> {
                crashTrackingSwitch.isChecked = true
                usageTrackingSwitch.isChecked = true
                setUpUserIdSwitch(false)
            }
            AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII -> {
                crashTrackingSwitch.isChecked = true
                usageTrackingSwitch.isChecked = false
                setUpUserIdSwitch(true)
            }
            AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII -> {
                crashTrackingSwitch.isChecked = true
                usageTrackingSwitch.isChecked = false
                setUpUserIdSwitch(false)
            }
            AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII -> {
                crashTrackingSwitch.isChecked = false
                usageTrackingSwitch.isChecked = true
                setUpUserIdSwitch(true)
            }
            AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII -> {
                crashTrackingSwitch.isChecked = false
                usageTrackingSwitch.isChecked = true
                setUpUserIdSwitch(false)
            }
            // UNKNOWN changes neither switch nor the user id row, so they keep their layout
            // defaults.
            AppticsTrackingState.UNKNOWN -> Unit
        }
        // The crash row depends only on the module being present, not on whether crash tracking is
        // on.
        crashUIGroup.visibility = if(crashTrackerModuleEnabled) View.VISIBLE else View.GONE
        // The first logs row state comes from the device tracking state in AppticsCoreGraph, not
        // from the state read above; later calls to syncTrackingState derive it from the switches.
        setUpLogsControl(AppticsCoreGraph.appticsDeviceTrackingState.isUsageTrackingEnabled)
        userIdSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            syncTrackingState()
        }
        // These clicks and the crash switch go to listener objects built with this widget and an
        // integer argument, so their behaviour is defined in those classes.
        anonDesc.setOnClickListener(ClickListener(this, 4))
        anonTitle.setOnClickListener(RFIDPlayClickListener(this, 1))
        crashTrackingSwitch.setOnCheckedChangeListener(UsageStatsCheckListener(this, 1))
        crashTrackingDesc.setOnClickListener(SettingsActionClickListener(this, 2))
        crashTrackingTitle.setOnClickListener(ActionClickListener(this, 1))
        usageTrackingSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            syncTrackingState()
        }
        usageTrackingDesc.setOnClickListener(ListenerOrTriggerClickListener(this, 2))
        usageTrackingTitle.setOnClickListener(NavigationOrTriggerClickListener(this, 2))
        // The console logs switch shares one listener instance that is not given this widget.
        consoleLogsSwitch.setOnCheckedChangeListener(ConsoleLogsCheckedListener.INSTANCE)
    }

    /**
     * Each state is decided by the two tracking switches first, and the user id checkbox only
     * picks the PII variant. For example crash off, usage on and user id unchecked gives
     * ONLY_USAGE_TRACKING_WITHOUT_PII, and both tracking switches off gives NO_TRACKING whatever
     * the checkbox says.
     */
    fun syncTrackingState() {
        val state = if (crashTrackingSwitch.isChecked && usageTrackingSwitch.isChecked) {
            if (userIdSwitch.isChecked) {
                AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII
            } else {
                AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
            }
        } else if (crashTrackingSwitch.isChecked) {
            if (userIdSwitch.isChecked) {
                AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII
            } else {
                AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII
            }
        } else if (usageTrackingSwitch.isChecked) {
            if (userIdSwitch.isChecked) {
                AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII
            } else {
                AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII
            }
        } else {
            AppticsTrackingState.NO_TRACKING
        }
        // The state is stored before any row visibility changes, and it is written on every call
        // even when it is unchanged.
        AppticsSettings.trackingStatus = state
        // Only the four states that include usage tracking pass true. setUpLogsControl still needs
        // loggerModuleEnabled, so ONLY_CRASH_TRACKING_WITH_PII hides the logs row and a usage
        // state shows it only when the logger module exists.
        if (state == AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII ||
            state == AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
            || state == AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII
            || state == AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII
        ) {
            setUpLogsControl(true)
        } else {
            setUpLogsControl(false)
        }
        // Here the user id row is shown only when some tracking is on and the anonymity type
        // allows it.
        if (state == AppticsTrackingState.NO_TRACKING || AppticsModule.anonymityType == 0) {
            // Hiding the row keeps the checkbox's checked value, so turning a tracking switch back
            // on restores the earlier WITH_PII or WITHOUT_PII choice in the next computed state.
            userUIGroup.visibility = View.GONE
        } else {
            userUIGroup.visibility = View.VISIBLE
        }
    }

    /**
     * Colors the four description texts; setTitleTextColor below does the same for the titles.
     */
    fun setHintTextColor(@ColorInt colorInt: Int) {
        usageTrackingDesc.setTextColor(colorInt)
        crashTrackingDesc.setTextColor(colorInt)
        anonDesc.setTextColor(colorInt)
        consoleLogsDesc.setTextColor(colorInt)
    }

    fun setTitleTextColor(@ColorInt colorInt: Int) {
        usageTrackingTitle.setTextColor(colorInt)
        crashTrackingTitle.setTextColor(colorInt)
        anonTitle.setTextColor(colorInt)
        consoleLogsTitle.setTextColor(colorInt)
    }

    /**
     * Applies one typeface to all eight title and description texts, including the logs row even
     * when it is hidden.
     */
    fun setTypeFace(typeFace: Typeface) {
        usageTrackingDesc.typeface = typeFace
        usageTrackingTitle.typeface = typeFace
        crashTrackingDesc.typeface = typeFace
        crashTrackingTitle.typeface = typeFace
        anonDesc.typeface = typeFace
        anonTitle.typeface = typeFace
        consoleLogsDesc.typeface = typeFace
        consoleLogsTitle.typeface = typeFace
    }
}
