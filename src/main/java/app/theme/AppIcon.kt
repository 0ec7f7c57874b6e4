package app.theme

import androidx.compose.ui.graphics.vector.ImageVector

/** One of the app's own icons, drawn in the theme's icon tint by app.components.AppIconImage. */
data class AppIcon(val vector: ImageVector)
