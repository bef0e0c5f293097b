package com.zoho.apptics.core.device

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.json.JSONObject

/**
 * One row per state of the device (a new row when a detail changes). Equality covers the
 * constructor values only, so two readings of an unchanged device are equal whatever the server
 * gave each row.
 */
@Entity
data class AppticsDeviceInfo(
    val uuid: String,
    val model: String,
    val deviceType: String,
    val appVersionName: String,
    val appVersionCode: String,
    val serviceProvider: String,
    val timeZone: String,
    val totalRAM: String,
    val totalROM: String,
    val osVersion: String,
    val width: String,
    val height: String,
    val appVersionId: String,
    val appReleaseVersionId: String,
    val platformId: String,
    val frameworkId: String,
    val aaid: String,
    val appticsApid: String,
    val appticsMapId: String,
    val rsa: String
) {
    @PrimaryKey(autoGenerate = true)
    var rowId: Int = 0
    var deviceId: String = ""
    var anonymousId: String = ""
    var isDirty: Boolean = false
    var isAnonDirty: Boolean = false
    var modelId: Long = -1L
    var osVersionId: Long = -1L
    var timeZoneId: Long = -1L
    var deviceTypeId: Long = -1L
    var appticsAppVersionId: String = ""

    fun getDeviceRegistrationBodyJson(): JSONObject = JSONObject().apply {
        put("model", model)
        put("devicetype", deviceType)
        put("osversion", osVersion)
        put("appversion", appVersionName)
        put("appversioncode", appVersionCode)
        put("appversionid", appVersionId)
        put("appreleaseversionid", appReleaseVersionId)
        put("platformid", platformId)
        put("frameworkid", frameworkId)
        put("serviceprovider", serviceProvider)
        put("timezone", timeZone)
        put("ram", totalRAM)
        put("rom", totalROM)
        put("width", width)
        put("height", height)
    }

    /**
     * Takes the ids the server gave. The device id is taken on registration (or while none is
     * known); an update keeps the one the row has.
     */
    fun updateDeviceWithDeviceRegisterResponse(data: JSONObject, isRegister: Boolean) {
        if (isRegister || deviceId.isEmpty()) deviceId = data.optString("deviceid", deviceId)
        data.optString("anondeviceid").takeIf { it.isNotEmpty() }?.let { anonymousId = it }
        modelId = data.optLong("modelid", modelId)
        osVersionId = data.optLong("osversionid", osVersionId)
        timeZoneId = data.optLong("timezoneid", timeZoneId)
        deviceTypeId = data.optLong("devicetypeid", deviceTypeId)
        appticsAppVersionId = data.optString("appversionid", appticsAppVersionId)
    }

    /**
     * The device part of every payload; null until the server has given the device's ids.
     */
    fun asMetaJson(): JSONObject? {
        if (modelId == -1L || osVersionId == -1L || timeZoneId == -1L || deviceTypeId == -1L) return null
        return JSONObject().apply {
            put("modelid", modelId)
            put("osversionid", osVersionId)
            put("timezoneid", timeZoneId)
            put("devicetypeid", deviceTypeId)
            put("appversionid", appticsAppVersionId)
            put("appreleaseversionid", appReleaseVersionId)
            put("platformid", platformId)
            put("frameworkid", frameworkId)
            put("serviceprovider", serviceProvider)
        }
    }
}
