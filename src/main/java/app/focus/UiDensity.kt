package app.focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity

/**
 * The user's font scale. Dividing an sp size by it keeps that text at the same physical size
 * whatever the font-size setting (CountdownLabel's digits).
 */
internal val UiDensity: Float
    @Composable @ReadOnlyComposable get() = LocalDensity.current.fontScale
