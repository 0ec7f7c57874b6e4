package com.welleren.service

import android.content.SharedPreferences
import android.util.Log
import app.device.CodeMapper
import app.ralrelia.PinRepository
import java.security.MessageDigest

/** The device's tamper gate, one for the application (the component hands it out as uninstallMissStore). */
class TamperGate(val prefs: SharedPreferences) {

    /** This phone's device id as the server numbered it; null while none is stored. */
    val deviceId: Long? get() = CodeMapper.deviceId(prefs)?.toLong()

    /** The verdict awaited on a tamper attempt; the reset marker while none is pending. */
    @Volatile
    var pendingVerdict: Long = -4611686018427387904L

    /** Per event, the elapsed-realtime end of its grace window, during which it is not acted on. */
    val graceUntilByAction: MutableMap<ServiceEvent, Long> = java.util.concurrent.ConcurrentHashMap()

    /** The end (wall clock, ms) of a parent's bypass of the guard, 0 for none (prefs "bypass_until_ms"). */
    val bypassUntilMs: Long get() = prefs.getLong("bypass_until_ms", 0L)

    /** The kind of that bypass (prefs "bypass_mode"). */
    val bypassMode: String? get() = prefs.getString("bypass_mode", null)

    fun isBypassActive(): Boolean = bypassUntilMs > System.currentTimeMillis()

    /** Valid while the device holds both its id and its api key. */
    fun isValid(): Boolean = deviceId != null && !prefs.getString("api_key", null).isNullOrEmpty()

    /**
     * Whether [code] is a parent PIN this device keeps (PinRepository's SHA-256 hashes), asked
     * before [command] goes ahead.
     */
    fun verifyPin(code: String, command: DeviceCommand): Boolean {
        val hash = MessageDigest.getInstance("SHA-256").digest(code.toByteArray()).joinToString("") { "%02x".format(it) }
        val ok = hash in prefs.getStringSet(PinRepository.KEY_PIN_HASHES, null).orEmpty() ||
            hash == prefs.getString(PinRepository.KEY_PIN_HASH, null)
        Log.i("WelleRen.TamperGate", "action=${command.key} outcome=${if (ok) "pin_ok" else "pin_wrong"}")
        return ok
    }

    /**
     * A PIN prompt's answer for [command]: whether [code] is a parent PIN. No line tells what the
     * flag changes; it is not read.
     */
    @Suppress("UNUSED_PARAMETER")
    fun handle(command: DeviceCommand, code: String?, flag: Boolean): Boolean = code != null && verifyPin(code, command)
}
