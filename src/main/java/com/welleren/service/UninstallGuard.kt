package com.welleren.service

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.device.CodeMapper
import com.welleren.data.api.DeviceApi
import com.welleren.data.model.TamperEventBody
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

/** An app went away while uninstalls were blocked: the restriction missed it. */
data class UninstallAlert(val packageName: String, val blockedSinceMs: Long)

/** Watches uninstalls against the uninstall restriction and reports the ones it missed. */
class UninstallGuard(private val context: Context, private val deviceApi: DeviceApi, private val prefs: SharedPreferences) {

    /**
     * An alert when [packageName] was removed while uninstalls were blocked and not by this app
     * itself (an own removal, or this app's own package, is no miss); null otherwise.
     */
    fun checkUninstall(packageName: String, ownPackage: String, replacing: Boolean): UninstallAlert? {
        if (replacing || packageName == ownPackage || ownRemovals.remove(packageName) != null) return null
        if (!prefs.getBoolean("install_approval_uninstall_blocked", false)) return null
        return UninstallAlert(packageName, prefs.getLong("install_approval_uninstall_blocked_since", 0L))
    }

    /** Still blocked after the server refresh: report the miss as a tamper event. */
    suspend fun tryPushPolicy(packageName: String, alert: UninstallAlert) {
        if (!prefs.getBoolean("install_approval_uninstall_blocked", false)) return
        val deviceId = CodeMapper.deviceId(prefs) ?: return
        deviceApi.postTamperEvent(deviceId, TamperEventBody("uninstall_miss", 1, false, "package=$packageName", Instant.now().toString()))
        Log.i("WelleRen.UninstallGuard", "action=uninstall_miss package=$packageName outcome=reported")
    }

    companion object {
        /** Packages this app asked to remove, with when (elapsed realtime). */
        val ownRemovals = ConcurrentHashMap<String, Long>()
    }
}
