package com.welleren.service

import android.content.SharedPreferences
import app.device.CodeMapper
import com.welleren.data.api.DeviceApi
import com.welleren.data.model.TamperEventBody

/** Sends this device's protection reports to the server, as events of the paired device. */
class ProtectionRepository(private val deviceApi: DeviceApi, private val prefs: SharedPreferences) {

    /** Posts one break report (rule_id, kind, at); nothing is sent while no device id is stored. */
    suspend fun submitBreakReport(report: Map<String, Any?>) {
        val deviceId = CodeMapper.deviceId(prefs) ?: return
        deviceApi.postTamperEvent(
            deviceId,
            TamperEventBody(report["kind"].toString(), 1, false, "rule_id=${report["rule_id"]}", report["at"].toString()),
        )
    }
}
