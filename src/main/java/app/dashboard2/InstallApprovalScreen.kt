package app.dashboard2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welleren.R

/** install_approval: the child's install-approval mode, one of the three the device enforces. */
@Composable
fun InstallApprovalScreen(viewModel: ConfigRepository = androidx.lifecycle.viewmodel.compose.viewModel<InstallApprovalViewModel>()) {
    val state by viewModel.state.collectAsState()
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.install_approval_title), style = MaterialTheme.typography.headlineSmall)
        listOf(
            "notify_only" to R.string.install_approval_notify_only,
            "require_approval" to R.string.install_approval_require_approval,
            "block_all" to R.string.install_approval_block_all,
        ).forEach { (mode, label) ->
            Row(Modifier.selectable(state.mode == mode, state.mode != null) { viewModel.updateMode(mode) }, verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected = state.mode == mode, onClick = null, enabled = state.mode != null)
                Text(stringResource(label))
            }
        }
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}
