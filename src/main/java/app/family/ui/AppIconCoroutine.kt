/*
 * Loads an installed app's icon as a square bitmap of the given size, records the outcome in
 * AppIconCache and returns null when the package is not found.
 */
package app.family.ui

import android.content.Context
import android.content.pm.PackageManager

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap

class AppIconCoroutine(private val size: Int, private val context: Context, private val packageName: String) {
    suspend fun run(): ImageBitmap? {
        val applicationContext = context.applicationContext
        var icon: ImageBitmap? = null
        try {
            val drawable = applicationContext.packageManager.getApplicationIcon(packageName)
            icon = drawable.toBitmap(size, size).asImageBitmap()
        } catch (e: PackageManager.NameNotFoundException) {
            // Package not installed; the miss is cached below
        }
        // A miss is stored as the missing marker instead of null, so the cache also holds an entry
        // for packages with no icon.
        AppIconCache.icons.put(AppIconCache.cacheKey(size, packageName), icon ?: AppIconCache.missing)
        return icon
    }
}
