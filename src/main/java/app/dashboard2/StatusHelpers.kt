package app.dashboard2

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

// No line names the keys or their colours: written plainly as four tones, each with a light- and a dark-theme colour.
/** A status line's colour and text style by key (app.call.ui.StatusTextContent). */
object StatusHelpers {
    private val light = mapOf(
        "success" to Color(0xFF2E7D32),
        "warning" to Color(0xFFB26A00),
        "error" to Color(0xFFC62828),
        "info" to Color(0xFF1565C0),
    )
    private val dark = mapOf(
        "success" to Color(0xFF81C784),
        "warning" to Color(0xFFFFB74D),
        "error" to Color(0xFFEF9A9A),
        "info" to Color(0xFF90CAF9),
    )

    /** The colour keys a status line can take. */
    @JvmField
    val options: List<String> = light.keys.toList()

    private val typography = Typography()

    /** The colour for [colorKey] in the light or dark theme; null (the theme's text colour) for no or an unknown key. */
    @JvmStatic
    @JvmName("colorFor")
    fun colorFor(colorKey: String?, isDark: Boolean): Color? = (if (isDark) dark else light)[colorKey]

    /** "title", "caption" or "label"; any other key gives the body style. */
    @JvmStatic
    fun styleFor(styleKey: String?): TextStyle = when (styleKey) {
        "title" -> typography.titleMedium
        "caption" -> typography.bodySmall
        "label" -> typography.labelLarge
        else -> typography.bodyMedium
    }
}
