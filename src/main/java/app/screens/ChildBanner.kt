package app.screens

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/** The child home's banner picture (app.theme.LocalChildBanner), cropped to fill the modifier's bounds. */
@Composable
fun ChildBanner(banner: Painter, modifier: Modifier) {
    Image(banner, contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
}
