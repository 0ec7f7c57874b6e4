package app.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppIcon
import app.theme.LocalAppColors

/**
 * Compiled-form entry (explicit composer and changed mask, as the callers use it) for an app icon
 * of the given size in dp, in the theme's icon tint.
 */
fun AppIconImage(icon: AppIcon, size: Float, composer: Composer, changed: Int) {
    val body: @Composable () -> Unit = {
        Icon(icon.vector, contentDescription = null, modifier = Modifier.size(size.dp), tint = LocalAppColors.current.iconTint)
    }
    @Suppress("UNCHECKED_CAST")
    (body as (Composer, Int) -> Unit)(composer, 0)
}
