/*
 * Lists the installed apps the user can pick, excluding this app, sorted by label without regard
 * to case. Any exception gives an empty list.
 */
package app.focus

import android.content.Context
import android.content.pm.ApplicationInfo
import app.focus.LocalApp

suspend fun loadInstalledApps(context: Context): List<LocalApp> = runCatching {
    val pm = context.packageManager
    val flags = 0
    val installed = pm.getInstalledApplications(flags)
    installed
        .filter { app ->
            (app.flags and ApplicationInfo.FLAG_SYSTEM) == 0 ||
                pm.getLaunchIntentForPackage(app.packageName) != null
        }
        .filter { it.packageName != context.packageName }
        .map { LocalApp(pm.getApplicationLabel(it).toString(), it.packageName) }
        .sortedBy { it.label.lowercase() }
}.getOrElse { emptyList() }
