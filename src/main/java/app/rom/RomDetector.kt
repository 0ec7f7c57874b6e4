package app.rom

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Process

/** What the device's ROM asks of the app beyond stock Android: MIUI's extra permission and full-screen intents. */
object RomDetector {
    /** MIUI's own app-op for starting activities from the background (not in the platform's list). */
    private const val OP_MIUI_BACKGROUND_START = 10021

    private fun systemProperty(name: String): String? = runCatching {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) as String?
    }.getOrNull()

    /** True on a MIUI (Xiaomi, Redmi, POCO) build. */
    fun isMiui(): Boolean = !systemProperty("ro.miui.ui.version.name").isNullOrBlank()

    /** The mode of MIUI's background-start app-op for this app (0 allowed), or null where it can't be read. */
    fun miuiPermissionState(context: Context): Int? = runCatching {
        val ops = context.getSystemService(AppOpsManager::class.java) ?: return null
        AppOpsManager::class.java
            .getMethod("checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
            .invoke(ops, OP_MIUI_BACKGROUND_START, Process.myUid(), context.packageName) as Int
    }.getOrNull()

    /** Whether the app may show full-screen notifications (always before Android 14). */
    fun canUseFullScreenIntent(context: Context): Boolean =
        Build.VERSION.SDK_INT < 34 ||
            context.getSystemService(NotificationManager::class.java)?.canUseFullScreenIntent() ?: true
}
