package app.biometric.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dashboard2.SettingsViewModel
import app.dashboard2.syncToggleCoroutine
import app.theme.LocalAppColors
import com.welleren.R
import kotlinx.coroutines.launch

// In the shape compiled code calls it: onBack, embedded (no scaffold of its own when true), the view model.

/** The settings screen: the background-sync switch as the view model holds it, its label and error. */
@Composable
fun SettingsScreen(onBack: () -> Unit, embedded: Boolean = false, vm: SettingsViewModel) {
    val s by vm.state.collectAsState()
    val scope = rememberCoroutineScope()
    val c = LocalAppColors.current
    DetailScaffold(stringResource(R.string.child_detail_sync), onBack, embedded) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Switch(
                checked = s.syncEnabled,
                enabled = !s.syncBusy,
                onCheckedChange = { on -> scope.launch { vm.syncToggleCoroutine(on, "", "") } },
            )
            s.syncLabel?.takeIf { it.isNotEmpty() }?.let { Text(it, color = c.textSecondary) }
            s.error?.let { Text(it, color = c.error) }
        }
    }
}
