package app.biometric.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

// The plain row and card the screens written from their callers alone are built of.

/** [label] on the left, [value] (none when null) on the right. */
@Composable
fun PlainRow(label: String, value: String?) {
    val c = LocalAppColors.current
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Text(label, Modifier.weight(1f), color = c.textPrimary)
        if (value != null) Text(value, color = c.textSecondary)
    }
}

/** A card with [title] and its [lines] (null ones left out). */
@Composable
fun PlainCard(title: String, vararg lines: String?) {
    val c = LocalAppColors.current
    Column(Modifier.fillMaxWidth().surfaceCard(c).padding(16.dp)) {
        Text(title, color = c.textPrimary)
        for (line in lines) if (line != null) Text(line, color = c.textSecondary)
    }
}
