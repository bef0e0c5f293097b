package com.zoho.apptics.core.device

import com.zoho.apptics.core.network.AppticsResponse

interface AppticsDeviceManager {
    fun init()
    suspend fun getCurrentDeviceInfo(): AppticsDeviceInfo?
    fun getCurrentDeviceRowId(): Int
    suspend fun getDeviceInfoWithId(id: Int): AppticsDeviceInfo?
    fun setCurrentDeviceRowId(id: Int)

    /**
     * Registers or updates the device row with the server; a row id of 0 stands for the
     * current device.
     */
    suspend fun syncDeviceWithRetry(rowId: Int = 0): AppticsResponse
}
