package app.biometric.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent

/**
 * The draw step TabBar puts after its background. It is called with no callback and nothing says
 * what it adds, so it draws the content as it is.
 */
fun Modifier.drawWithCallback(): Modifier = drawWithContent { drawContent() }
