package ui

import android.content.Context

/** The name an installed app shows, by its package name; null when it isn't installed. */
fun appLabel(context: Context, packageName: String): String? {
    val pm = context.packageManager
    return try {
        pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
    } catch (e: Exception) {
        null
    }
}
