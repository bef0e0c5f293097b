package com.zoho.apptics.core.network

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.user.AppticsUserInfo
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Functionality class that helps to build and execute retrofit request
 */
@Suppress("LongParameterList")
interface AppticsNetwork {

    /**
     * - Builds [Retrofit] instance and other dependency need for API call
     *
     * @param deviceRowId reference to deviceId in db which should be used for API call
     * @param userRowId reference to userId in db which should be used for API call
     * @param networkRequest to be executed
     */
    suspend fun makeNetworkRequestWithAuth(
        deviceRowId: Int,
        userRowId: Int = -1,
        networkRequest: suspend (
            Retrofit,
            accessToken: String,
            AppticsDeviceInfo,
            AppticsUserInfo?
        ) -> Call<ResponseBody>
    ): AppticsResponse

    /**
     * - Optimises previous works of fetching device and user information based on
     * [deviceRowId] and [userRowId]
     * - Builds [Retrofit] instance and other dependency need for API call
     *
     * @param deviceRowId reference to deviceId in db which should be used for API call
     * @param userRowId reference to userId in db which should be used for API call
     * @param networkRequest to be executed
     */
    suspend fun makeRequestWithAuthUsingPreFetchedValues(
        deviceRowId: Int,
        userRowId: Int = -1,
        networkRequest: suspend (
            Retrofit,
            accessToken: String,
            AppticsDeviceInfo,
            AppticsUserInfo?
        ) -> Call<ResponseBody>
    ): AppticsResponse
}
