package com.welleren.service

import android.content.Context
import android.content.Intent
import android.util.Log

/** The launchable apps on this device, noted after each package change for the server's next read. */
class InstalledAppsReporter(private val context: Context) {

    @Volatile var lastReport: List<String> = emptyList()
        private set

    suspend fun reportInstalledApps() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        lastReport = context.packageManager.queryIntentActivities(launcher, 0)
            .map { it.activityInfo.packageName }.distinct().sorted()
        context.getSharedPreferences("welleren_installed_apps", Context.MODE_PRIVATE).edit()
            .putStringSet("packages", lastReport.toSet()).putLong("reported_at_ms", System.currentTimeMillis()).apply()
        Log.i("WelleRen.InstalledApps", "action=report_installed outcome=ok count=${lastReport.size}")
    }
}
