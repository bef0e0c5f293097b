/*
 * Application subclass that holds process-wide state. In onCreate it publishes itself through a
 * static reference and creates the Bluetooth manager and a Zebra RFID Readers instance over
 * Bluetooth transport. The beeper volume mode is kept in encrypted shared preferences, which are
 * opened lazily on first use. initializeApptics is not called from onCreate, so the Apptics SDKs
 * start only when other code calls it.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.utils

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.zebra.rfid.api3.ENUM_TRANSPORT
import com.zebra.rfid.api3.Readers
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.crash.AppticsCrashTracker

class AppDelegate: Application() {

    /**
     * Lazy, so the master key and the encrypted preferences file are created on the first read or
     * write of a preference, not at startup.
     */
    val encryptedPrefs: SharedPreferences by lazy {
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        EncryptedSharedPreferences.create(
            "__servicedeskplus_security_crypto_encrypted_sharedprefrences",
            masterKeyAlias,
            this,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Set in onCreate, like readers below; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bluetoothManager: BluetoothManager
    lateinit var readers: Readers

    companion object {
        const val PREF_BEEPER_VOLUME_MODE: String = "pref_beeper_volume_mode"

        /**
         * Assigned in onCreate; any access before the Application has been created throws.
         */
        lateinit var appDelegate: AppDelegate
    }



    fun getBeeperVolumeMode(): Int {
        // Returns 1 when no mode has been stored yet.
        return encryptedPrefs.getInt(PREF_BEEPER_VOLUME_MODE, 1)

    }


    /**
     * The two Apptics themes are set before the analytics and crash SDKs are initialised.
     */
    fun initializeApptics() {
        // Theme for apptics screen
        AppticsSettings.setThemeRes(R.style.AppticsFeedbackTheme)
        // Theme for apptics popup screen
        AppticsSettings.setPopupThemeRes(R.style.AppticsPopupTheme)
        // Initialize the Apptics Analytics SDK
        AppticsAnalytics.init(this)
        // Initialize the Apptics Crash SDK
        AppticsCrashTracker.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        appDelegate = this
        bluetoothManager = applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        readers = Readers(applicationContext, ENUM_TRANSPORT.BLUETOOTH)
    }


    fun setBeeperVolumeMode(level: Int) {
        encryptedPrefs.edit().apply {
            putInt(PREF_BEEPER_VOLUME_MODE, level)
            commit()
            apply()
        }
    }

}
