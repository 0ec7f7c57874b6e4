package com.welleren.service

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import app.device.CodeMapper
import com.welleren.data.api.InstalledAppsApi

/** The launchable apps on this device, noted after each package change and sent to the server (with the device's id and key). */
class InstalledAppsReporter(private val context: Context, private val api: InstalledAppsApi, private val prefs: SharedPreferences) {

    @Volatile var lastReport: List<String> = emptyList()
        private set

    suspend fun reportInstalledApps() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val found = context.packageManager.queryIntentActivities(launcher, 0).distinctBy { it.activityInfo.packageName }
        lastReport = found.map { it.activityInfo.packageName }.sorted()
        context.getSharedPreferences("welleren_installed_apps", Context.MODE_PRIVATE).edit()
            .putStringSet("packages", lastReport.toSet()).putLong("reported_at_ms", System.currentTimeMillis()).apply()
        val deviceId = CodeMapper.load(prefs)
        if (deviceId != null) {
            val apps = found.map { mapOf("package_name" to it.activityInfo.packageName, "app_name" to it.loadLabel(context.packageManager).toString()) }
            api.reportInstalledApps(deviceId, prefs.getString("api_key", null), mapOf("apps" to apps))
        }
        Log.i("WelleRen.InstalledApps", "action=report_installed outcome=${if (deviceId != null) "sent" else "kept"} count=${lastReport.size}")
    }
}
