package app.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.surfaceCard
import app.theme.LocalAppColors

// What SiteListItems' case 5 and its other indexes draw is told by no line: here each entry's text
// in a column, bare (items) or on a card like the other cases (content).
object ColorUtils {
    @JvmStatic
    fun items(items: List<Any?>, composer: Any, @Suppress("UNUSED_PARAMETER") changed: Int) =
        y0.m_2.compose(composer) { EntryColumn(items, Modifier.fillMaxWidth()) }

    @JvmStatic
    fun content(items: List<Any?>, composer: Any, @Suppress("UNUSED_PARAMETER") changed: Int) =
        y0.m_2.compose(composer) {
            EntryColumn(items, Modifier.fillMaxWidth().surfaceCard(LocalAppColors.current).padding(12.dp))
        }
}

@Composable
private fun EntryColumn(items: List<Any?>, modifier: Modifier) {
    val colors = LocalAppColors.current
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        items.forEach { Text(it.toString(), color = colors.textPrimary, fontSize = 13.sp) }
    }
}
