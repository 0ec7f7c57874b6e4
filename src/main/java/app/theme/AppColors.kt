package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.calllog.ThemeApplier

/** The app's colours and shapes for one motif, light or dark; what the screens read through LocalAppColors. */
@Immutable
data class AppColors(
    val isDark: Boolean,
    val background: Color,
    val surface: Color,
    val surfaceMuted: Color,
    val dialogSurface: Color,
    val divider: Color,
    val outline: Color,
    @get:JvmName("getTextPrimary") val textPrimary: Color,
    val textSecondary: Color,
    val textMuted: Color,
    val textDisabled: Color,
    val primary: Color,
    val onPrimary: Color,
    val accent: Color,
    val onAccent: Color,
    val success: Color,
    val warning: Color,
    val error: Color,
    val progressBarBackground: Color,
    val badgeContainer: Color,
    val badgeContent: Color,
    val iconTint: Color,
    val inactive: Color,
    val buttonShape: Shape = RoundedCornerShape(12.dp),
    val fieldShape: Shape = RoundedCornerShape(10.dp),
    val chipShape: Shape = RoundedCornerShape(50),
    val smallShape: Shape = RoundedCornerShape(8.dp),
) {
    /** Text and icons on the surface: the primary text colour. */
    val onSurface: Color get() = textPrimary

    /** Quieter text on the surface: the secondary text colour. */
    val onSurfaceVariant: Color get() = textSecondary

    /** Text that asks for attention (a low battery): the warning colour. */
    val highlight: Color get() = warning
}

/** The look a motif gives the app. */
enum class Motif { OSA, VELIN, HRISTE }

/** Light, dark or as the system says (0, 1, 2 in the settings list). */
enum class MotifMode { SYSTEM, LIGHT, DARK }

/** The saved motif choice. */
data class MotifState(val motif: Motif = Motif.OSA, val mode: MotifMode = MotifMode.SYSTEM)

/** Builds the colours of a motif, light or dark. */
object MotifFactory {
    fun build(motif: Motif, dark: Boolean): AppColors {
        val accent = when (motif) {
            Motif.OSA -> if (dark) Color(0xFF7FB2FF) else Color(0xFF2F6FDB)
            Motif.VELIN -> if (dark) Color(0xFFC9A7FF) else Color(0xFF7446C9)
            Motif.HRISTE -> if (dark) Color(0xFF6FD3A8) else Color(0xFF1F8A5B)
        }
        return if (dark) {
            AppColors(
                isDark = true,
                background = Color(0xFF101215),
                surface = Color(0xFF1A1D22),
                surfaceMuted = Color(0xFF23272E),
                dialogSurface = Color(0xFF20242A),
                divider = Color(0xFF2E333B),
                outline = Color(0xFF454C57),
                textPrimary = Color(0xFFECEFF3),
                textSecondary = Color(0xFFA9B1BC),
                textMuted = Color(0xFF7D8590),
                textDisabled = Color(0xFF5A616B),
                primary = accent,
                onPrimary = Color(0xFF0B0D10),
                accent = accent,
                onAccent = Color(0xFF0B0D10),
                success = Color(0xFF5CCB8A),
                warning = Color(0xFFF0B453),
                error = Color(0xFFFF7A72),
                progressBarBackground = Color(0xFF2E333B),
                badgeContainer = Color(0xFFFF7A72),
                badgeContent = Color(0xFF1A0B0A),
                iconTint = Color(0xFFA9B1BC),
                inactive = Color(0xFF5A616B),
            )
        } else {
            AppColors(
                isDark = false,
                background = Color(0xFFF6F7F9),
                surface = Color(0xFFFFFFFF),
                surfaceMuted = Color(0xFFEEF0F3),
                dialogSurface = Color(0xFFFFFFFF),
                divider = Color(0xFFE1E4E8),
                outline = Color(0xFFC5CAD1),
                textPrimary = Color(0xFF15181C),
                textSecondary = Color(0xFF5B636E),
                textMuted = Color(0xFF838B96),
                textDisabled = Color(0xFFB0B6BE),
                primary = accent,
                onPrimary = Color(0xFFFFFFFF),
                accent = accent,
                onAccent = Color(0xFFFFFFFF),
                success = Color(0xFF1E9E5A),
                warning = Color(0xFFC77A0A),
                error = Color(0xFFD93A30),
                progressBarBackground = Color(0xFFE1E4E8),
                badgeContainer = Color(0xFFD93A30),
                badgeContent = Color(0xFFFFFFFF),
                iconTint = Color(0xFF5B636E),
                inactive = Color(0xFFB0B6BE),
            )
        }
    }
}

/**
 * The colours of the screen being drawn: those ThemeApplier applied to its activity, else the
 * default motif in light. Read again when the applied colours change.
 */
val LocalAppColors: ProvidableCompositionLocal<AppColors> = compositionLocalWithComputedDefaultOf {
    ThemeApplier.colorsFor(LocalContext.currentValue) ?: MotifFactory.build(Motif.OSA, dark = false)
}

/** The app's text font. */
val LocalAppFontFamily: ProvidableCompositionLocal<FontFamily> = staticCompositionLocalOf { FontFamily.SansSerif }

/** The font of titles and large figures. */
val LocalHeadingFontFamily: ProvidableCompositionLocal<FontFamily> = staticCompositionLocalOf { FontFamily.SansSerif }
