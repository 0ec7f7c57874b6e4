package components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.theme.LocalAppColors
import theme.CornerPresets
import theme.DefaultTypography
import theme.LargeTypography
import theme.ThemeScale
import theme.ThemeSettings

/**
 * Content drawn inside the app's theme: the settings' colours as LocalAppColors and as the Material
 * colour scheme, with the text styles and corner radii of their scale.
 */
class ThemedContent(
    private val settings: ThemeSettings,
    private val kind: Int,
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val c = settings.colors
        val scheme = if (c.isDark) {
            darkColorScheme(
                primary = c.primary, onPrimary = c.onPrimary, secondary = c.accent, onSecondary = c.onAccent,
                background = c.background, onBackground = c.textPrimary, surface = c.surface, onSurface = c.textPrimary,
                surfaceVariant = c.surfaceMuted, onSurfaceVariant = c.textSecondary, outline = c.outline, error = c.error,
            )
        } else {
            lightColorScheme(
                primary = c.primary, onPrimary = c.onPrimary, secondary = c.accent, onSecondary = c.onAccent,
                background = c.background, onBackground = c.textPrimary, surface = c.surface, onSurface = c.textPrimary,
                surfaceVariant = c.surfaceMuted, onSurfaceVariant = c.textSecondary, outline = c.outline, error = c.error,
            )
        }
        val corners = when (settings.scale) {
            ThemeScale.SMALL -> CornerPresets.small
            ThemeScale.NORMAL -> CornerPresets.normal
            ThemeScale.LARGE -> CornerPresets.large
        }
        CompositionLocalProvider(LocalAppColors provides c) {
            MaterialTheme(
                colorScheme = scheme,
                shapes = Shapes(
                    extraSmall = RoundedCornerShape(corners.small),
                    small = RoundedCornerShape(corners.small),
                    medium = RoundedCornerShape(corners.medium),
                    large = RoundedCornerShape(corners.large),
                    extraLarge = RoundedCornerShape(corners.extraLarge),
                ),
                typography = if (settings.scale == ThemeScale.LARGE) LargeTypography else DefaultTypography,
                content = content,
            )
        }
    }
}
