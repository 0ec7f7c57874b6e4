package app.biometric.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.dashboard2.StatusItem
import app.theme.LocalAppColors

/** [item] as AdbSetup's status row, with its detail below. */
@Composable
fun StatusCard(item: StatusItem) {
    Column {
        app.dashboard2.StatusRow(item.label, item.ok)
        item.detail?.let { Text(it, color = LocalAppColors.current.textSecondary) }
    }
}
