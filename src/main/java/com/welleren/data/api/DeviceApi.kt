package com.welleren.data.api

import com.welleren.data.model.Device
import com.welleren.data.model.PairCompleteRequest
import com.welleren.data.model.PairCompleteResponse
import com.welleren.data.model.RebindCompleteRequest
import com.welleren.data.model.ResetPinResponse
import com.welleren.data.model.TamperEventBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** Devices: listing, details, locating, pairing and tamper reports. */
interface DeviceApi {

    @GET("/api/v1/devices")
    suspend fun getDevices(
        @Header("Authorization") token: String?,
    ): List<Device>

    @GET("/api/v1/devices/{deviceId}")
    suspend fun getDevice(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
    ): Device

    @POST("/api/v1/devices/{deviceId}/locate")
    suspend fun locateNow(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
    ): LocateNowResponse

    /** A remote command for the device: {"command": "lock" | "unlock" | "play_sound" ..., "minutes": n}. */
    @POST("/api/v1/devices/{deviceId}/commands")
    suspend fun sendCommand(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Map<String, Any?>

    @POST("/api/v1/devices/pair/complete")
    suspend fun completePairing(
        @Body body: PairCompleteRequest,
    ): PairCompleteResponse

    @POST("/api/v1/devices/rebind/complete")
    suspend fun rebindComplete(
        @Body body: RebindCompleteRequest,
    ): PairCompleteResponse

    /** A parent sets the PIN that guards the device (reset_child_pin): {"pin": "1234"}. */
    @POST("/api/v1/devices/{deviceId}/reset-pin")
    suspend fun resetPin(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): ResetPinResponse

    /** The SHA-256 hashes (hex) of the PINs that guard the device: its family's parent PIN and its own. */
    @GET("/api/v1/devices/{deviceId}/pin-hashes")
    suspend fun getPinHashes(
        @Path("deviceId") deviceId: Int,
    ): List<String>

    @POST("/api/v1/devices/{deviceId}/tamper-events")
    suspend fun postTamperEvent(
        @Path("deviceId") deviceId: Int,
        @Body body: TamperEventBody,
    ): Map<String, Any?>
}
