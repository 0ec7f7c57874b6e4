package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.painter.Painter

/** The picture drawn behind the child home tab; none unless a screen provides one. */
val LocalChildBanner: ProvidableCompositionLocal<Painter?> = staticCompositionLocalOf { null }
