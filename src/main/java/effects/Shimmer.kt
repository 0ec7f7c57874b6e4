package effects

import androidx.compose.ui.Modifier
import app.biometric.ui.surfaceCard
import app.theme.AppColors

/** A loading placeholder's surface: a plain muted card where the content will be. */
fun Modifier.shimmer(colors: AppColors): Modifier = surfaceCard(colors, background = colors.surfaceMuted)
