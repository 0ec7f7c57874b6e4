package app.family.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.family.ui.BooleanPrefs
import app.theme.LocalAppColors

/**
 * A titled group of [count] rows that folds: a tap on its header flips whether it is open, kept in
 * [prefs] under [key] ([openByDefault] until first flipped). The header shows [countLabel].
 */
fun LazyListScope.appGroupSection(
    key: String,
    title: String,
    prefs: BooleanPrefs,
    count: Int,
    openByDefault: Boolean,
    countLabel: String,
    itemKey: (Int) -> Any,
    row: @Composable (Int) -> Unit,
) {
    val open = prefs.getBoolean(key, openByDefault)
    item(key = key) {
        Row(
            Modifier.fillMaxWidth().clickable { prefs.putBoolean(key, !open) }.padding(horizontal = 16.dp, vertical = 10.dp),
        ) {
            Text(title, Modifier.weight(1f), color = LocalAppColors.current.textPrimary, fontWeight = FontWeight.SemiBold)
            Text(countLabel, color = LocalAppColors.current.textSecondary)
        }
    }
    if (open) items(count, key = itemKey) { index -> row(index) }
}
