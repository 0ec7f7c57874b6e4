/*
 * Lays out caller content in a full-width column, padded by [padding] dp on both sides and spaced
 * 8 dp apart. As an AnimatedVisibilityScope extension it can only be called inside
 * animated-visibility content.
 */
package app.family.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Full-width [Column] shown inside an animated card; the bottom padding depends on [style].
 */
@Composable
private fun AnimatedVisibilityScope.AnimatedContentPanel(
  style: CardStyle,
  trailer: Any?,
  padding: Float,
  content: @Composable ColumnScope.() -> Unit,
) {
  // Bottom padding is 4 dp for PLAIN, or for CARD with a trailer (&& binds before ||), and 12 dp
  // otherwise, e.g. CARD without a trailer.
  val vPadding = if (style == CardStyle.PLAIN || trailer != null && style == CardStyle.CARD) 4 else 12

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(end = padding.dp, start = padding.dp, bottom = (vPadding).dp),
    verticalArrangement = Arrangement.spacedBy(8.dp)
  ) {
    content()
  }
}
