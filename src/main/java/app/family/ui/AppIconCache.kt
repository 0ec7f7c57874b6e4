package app.family.ui

import androidx.compose.ui.graphics.ImageBitmap
import java.util.concurrent.ConcurrentHashMap

/** App icons by size and package, as AppIconCoroutine loads them; [missing] marks a package without one. */
object AppIconCache {
    val icons = ConcurrentHashMap<String, ImageBitmap>()
    val missing = ImageBitmap(1, 1)
    fun cacheKey(size: Int, packageName: String): String = "$size:$packageName"
}
