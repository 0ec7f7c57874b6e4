package com.welleren.service

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.util.Log
import app.device.CodeMapper
import com.welleren.data.api.DeviceRuntimeApi
import com.welleren.data.model.PendingUninstall
import update.ScreenTimeRepository

/** The context and prefs a process restart schedules its relaunch and records its reason with. */
class ProcessRestarter(val context: Context, val prefs: SharedPreferences)

/** Sends the agent command results to the server, for the device id stored in [prefs]. */
class AgentCommandReporter(private val api: DeviceRuntimeApi, private val prefs: SharedPreferences) {
    suspend fun reportCommandResult(commandId: Int?, status: String, message: String) {
        val deviceId = CodeMapper.load(prefs) ?: return
        if (commandId == null) return
        runCatching { api.reportCommandResult(deviceId, mapOf("command_id" to commandId, "status" to status, "message" to message)) }
            .onFailure { Log.w("WelleRen.AgentCmd", "action=command_result outcome=failed detail=${it.message}") }
    }
}

/** Tells the server of a change in the device's health (Device Owner, permissions). */
class DeviceHealthReporter(private val api: DeviceRuntimeApi, private val prefs: SharedPreferences) {
    suspend fun sendHealthReport(context: Context, reason: String) {
        val deviceId = CodeMapper.load(prefs) ?: return
        val missing = permission.PermissionSets.mvp.count {
            context.checkSelfPermission(it.manifestName) != PackageManager.PERMISSION_GRANTED
        }
        api.reportHealth(deviceId, mapOf("reason" to reason, "device_owner" to DeviceOwnerPolicy.isDeviceOwner(context), "permissions_ok" to (missing == 0)))
    }
}

/** Removes the apps the server asks to uninstall, through Device Owner. */
class RemoteUninstallHandler(private val context: Context) {
    fun handlePendingUninstalls(pending: List<PendingUninstall>, source: String) =
        pending.forEach { recordUninstall(it.action_id, it.package_name, source) }

    fun recordUninstall(actionId: Int, packageName: String, source: String) {
        val error = DeviceOwnerPolicy.uninstallPackage(context, packageName, actionId)
        Log.i("WelleRen.AgentCmd", "action=remote_uninstall id=$actionId package=$packageName source=$source outcome=${error ?: "requested"}")
    }
}

/** Grants the app's runtime permissions when it is Device Owner; the number newly granted. */
class RuntimePermissionRepair(private val context: Context, private val updateService: ScreenTimeRepository) {
    fun grantHeldPermissionsIfDeviceOwner(): Int =
        if (updateService.isDeviceOwner()) DeviceOwnerPolicy.grantPermissions(context) else 0
}

/** True while the phone is in a call (audio mode in call or in communication). */
fun isCallInProgress(context: Context): Boolean {
    val mode = (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.mode
    return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION
}

/** Reboots through Device Owner; throws when the policy manager refuses. */
fun rebootDevice(context: Context) {
    val dpm = context.getSystemService(DevicePolicyManager::class.java)
    dpm!!.reboot(DeviceOwnerPolicy.getAdminComponent(context))
}

/** Marks the reboot about to be made in the log, before the process goes down with it. */
fun prepareRemoteReboot() {
    Log.w("WelleRen.AgentCmd", "action=reboot outcome=preparing")
}

/** True when the active network is metered, so a download should wait for an unmetered one. */
fun validateUnmeteredDownload(context: Context): Boolean =
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.isActiveNetworkMetered ?: true
