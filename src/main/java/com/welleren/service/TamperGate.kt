package com.welleren.service

import android.content.SharedPreferences
import app.device.CodeMapper

/** The device's tamper gate, one for the application (the component hands it out as uninstallMissStore). */
class TamperGate(val prefs: SharedPreferences) {

    /** This phone's device id as the server numbered it; null while none is stored. */
    val deviceId: Long? get() = CodeMapper.deviceId(prefs)?.toLong()

    /** Valid while the device holds both its id and its api key. */
    fun isValid(): Boolean = deviceId != null && !prefs.getString("api_key", null).isNullOrEmpty()
}
