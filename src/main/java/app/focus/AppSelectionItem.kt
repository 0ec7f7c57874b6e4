/*
 * Adds one checkbox row per app to a lazy list so the user can pick packages. The caller owns the
 * selected set and changes it through onToggle, which receives the package name.
 */
package app.focus

import app.theme.AppColors
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal fun LazyListScope.AppSelectionItem(
    items: List<LocalApp>,
    selectedPackages: Set<String>,
    theme: AppColors,
    onToggle: (String) -> Unit,
) {
    items(items) { app ->
        val selected = app.pkg in selectedPackages
        // Tapping the row and tapping the checkbox both send the same package to onToggle. The row
        // keeps no checked state of its own, so the caller must flip membership rather than set
        // it.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onToggle(app.pkg) }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // All three checkbox colors come from the passed theme, so rows restyle with it.
            Checkbox(
                checked = selected,
                onCheckedChange = { onToggle(app.pkg) },
                colors = CheckboxDefaults.colors(
                    uncheckedColor = theme.divider,
                    checkmarkColor = theme.onAccent,
                    checkedColor = theme.accent,
                ),
            )
            // The readable label sits above the raw package name, which tells apart apps that
            // share a label.
            Column {
                Text(
                    text = app.label,
                    color = theme.textPrimary,
                    fontSize = 13.sp,
                )
                Text(
                    text = app.pkg,
                    color = theme.textSecondary,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
