package app.biometric.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// In the shape compiled code calls it: onBack, embedded (no scaffold of its own when true), the view model.

/** The block screen: whether blocking is on and active, as the view model holds them. */
@Composable
fun BlockScreen(onBack: () -> Unit, embedded: Boolean = false, vm: app.childhome.BlockViewModel) =
    DetailScaffold("", onBack, embedded) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Switch(checked = vm.enabled, onCheckedChange = null)
            Switch(checked = vm.active, onCheckedChange = null)
        }
    }
