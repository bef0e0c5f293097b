package logs

import android.widget.CompoundButton
import com.zoho.apptics.core.di.AppticsCoreGraph

/**
 * The settings widget's console-logs switch: turns the remote logs on or off.
 */
class ConsoleLogsCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AppticsCoreGraph.dorbeToManager.setEnabled(isChecked)
    }

    companion object {
        @JvmField
        val INSTANCE = ConsoleLogsCheckedListener()
    }
}
