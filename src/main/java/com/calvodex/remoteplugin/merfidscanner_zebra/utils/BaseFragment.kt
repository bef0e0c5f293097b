/*
 * Base fragment that runs the Bluetooth runtime-permission flow and offers snackbar and toast
 * helpers. checkForBluetoothPermission calls onPermissionGranted directly below Android 12 or when
 * both BLUETOOTH_CONNECT and BLUETOOTH_SCAN are held. Otherwise it requests
 * Constants.PERMISSIONS_BT, going first through permissionRevokeHandler when a rationale should be
 * shown. A denial also goes through permissionRevokeHandler, whose action opens the app's system
 * settings page. Returning from that page runs the check again, so the loop repeats until
 * permissions are granted or the subclass stops offering the action.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.utils

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.calvodex.remoteplugin.merfidscanner_zebra.R

open class BaseFragment: Fragment {

    /**
     * Read when the fragment is constructed, so AppDelegate.onCreate must already have run.
     */
    val appDelegate = AppDelegate.appDelegate


    constructor(): super()
    constructor(@LayoutRes layoutId: Int): super(layoutId)

    /**
     * Both launchers are registered in field initializers because AndroidX requires
     * registerForActivityResult to be called before the fragment is created.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code is ignored; permissions are checked again whatever the user did in
            // settings.
            checkForBluetoothPermission()
        }

    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            handlePermissionResult(it)
        }

    private fun handlePermissionResult(map: Map<String, Boolean?>) {
        // Any single denied entry, e.g. {CONNECT=true, SCAN=false}, counts as a denial.
        if (map.containsValue(false)) {
            permissionRevokeHandler(
                getString(R.string.bluetooth_permission_not_enabled),
                getString(R.string.grant),
                R.drawable.ic_rfid_disconnect
            ) {
                settingsLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", requireContext().packageName, null)
                })
            }
        } else {
            onPermissionGranted()
        }
    }


    fun checkForBluetoothPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_SCAN
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED)) {
            // Only the rationale for BLUETOOTH_CONNECT decides whether the explanation UI comes
            // before the request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
                permissionRevokeHandler(
                    getString(R.string.bluetooth_permission_not_enabled),
                    getString(R.string.grant),
                    R.drawable.ic_rfid_disconnect
                ) {
                    permissionLauncher.launch(Constants.PERMISSIONS_BT)
                }
            } else {
                permissionLauncher.launch(Constants.PERMISSIONS_BT)
            }
        } else {
            onPermissionGranted()
        }
    }

    /**
     * The default does nothing, so without an override a denial shows no UI and the action is
     * never run.
     */
    open fun permissionRevokeHandler(message: String, buttonText: String, icon: Int, action: () -> Unit) {
        // optional - called when the Bluetooth permission is missing, in order to provide an UI to request the permission
    }

    open fun onPermissionGranted() {
        // optional - called once the Bluetooth permissions are granted
    }


    fun showSnackBar(parentLayout: View, @StringRes message: Int) {
        showSnackBar(parentLayout, getString(message))
    }

    fun showSnackBar(parentLayout: View, message: String?) {
        // A null message is dropped and nothing is shown.
        message ?: return
        Snackbar.make(parentLayout, message, Snackbar.LENGTH_LONG).show()
    }


    fun showToast(@StringRes message: Int, duration: Int = DEFAULT_TOAST_DURATION) {
        showToast(getString(message), duration)
    }

    fun showToast(message: String?, duration: Int = DEFAULT_TOAST_DURATION) {
        message ?: return
        Toast.makeText(context, message, duration).show()
    }


    companion object {
        private const val DEFAULT_TOAST_DURATION = Toast.LENGTH_SHORT
    }
}
