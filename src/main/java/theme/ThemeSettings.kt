package theme

import app.theme.AppColors

/** What a themed screen is drawn with: the motif's colours and the size step of text and corners. */
data class ThemeSettings(val colors: AppColors, val scale: ThemeScale = ThemeScale.NORMAL)
