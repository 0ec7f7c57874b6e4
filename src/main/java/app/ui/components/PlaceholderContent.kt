package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import com.welleren.R

// No line tells how an empty list's placeholder looks: a plain line of text in its place.
/** In compiled form (modifier, composer, changed, default); bit 0 of the mask leaves the modifier out. */
fun PlaceholderContent(modifier: Modifier?, composer: Composer, changed: Int, default: Int) = y0.m_2.compose(composer) {
    val m = if (default and 1 != 0 || modifier == null) Modifier else modifier
    Text(stringResource(R.string.list_empty), m.fillMaxWidth().padding(16.dp), color = LocalAppColors.current.textSecondary)
}
