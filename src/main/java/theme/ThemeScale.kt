package theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.times

/** The size step of the app's text and corners. */
enum class ThemeScale { SMALL, NORMAL, LARGE }

/** Corner radii of the Material shapes, small to extra large. */
data class Corners(val small: Dp, val medium: Dp, val large: Dp, val extraLarge: Dp)

/** The corner radii of each scale. */
object CornerPresets {
    val small = Corners(small = 4.dp, medium = 8.dp, large = 12.dp, extraLarge = 20.dp)
    val normal = Corners(small = 8.dp, medium = 12.dp, large = 16.dp, extraLarge = 28.dp)
    val large = Corners(small = 10.dp, medium = 16.dp, large = 22.dp, extraLarge = 32.dp)
}

/** The Material text styles at their usual sizes. */
val DefaultTypography: Typography = Typography()

/** The Material text styles a fifth larger, for the large scale. */
val LargeTypography: Typography = DefaultTypography.let { t ->
    fun TextStyle.larger() = copy(
        fontSize = if (fontSize.isSpecified) 1.2f * fontSize else fontSize,
        lineHeight = if (lineHeight.isSpecified) 1.2f * lineHeight else lineHeight,
    )
    Typography(
        displayLarge = t.displayLarge.larger(),
        displayMedium = t.displayMedium.larger(),
        displaySmall = t.displaySmall.larger(),
        headlineLarge = t.headlineLarge.larger(),
        headlineMedium = t.headlineMedium.larger(),
        headlineSmall = t.headlineSmall.larger(),
        titleLarge = t.titleLarge.larger(),
        titleMedium = t.titleMedium.larger(),
        titleSmall = t.titleSmall.larger(),
        bodyLarge = t.bodyLarge.larger(),
        bodyMedium = t.bodyMedium.larger(),
        bodySmall = t.bodySmall.larger(),
        labelLarge = t.labelLarge.larger(),
        labelMedium = t.labelMedium.larger(),
        labelSmall = t.labelSmall.larger(),
    )
}
