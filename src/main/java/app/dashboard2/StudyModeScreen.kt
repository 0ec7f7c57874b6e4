package app.dashboard2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welleren.R

/** study_mode: the selected child's study mode in the family, with its schedule and allowed apps. */
@Composable
fun StudyModeScreen(viewModel: AppUsageViewModel = androidx.lifecycle.viewmodel.compose.viewModel()) {
    val state by viewModel.state.collectAsState()
    val contextProfileId = viewModel.authRepository.organizationId() ?: 0
    LaunchedEffect(contextProfileId) { viewModel.refresh(contextProfileId) }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.study_mode_title), style = MaterialTheme.typography.headlineSmall, modifier = Modifier.weight(1f))
            Switch(checked = state.studyMode, onCheckedChange = { viewModel.setStudyMode(contextProfileId, it) }, enabled = !state.loading && !state.saving)
        }
        if (state.scheduleEnabled) Text(stringResource(R.string.study_mode_schedule, state.scheduleStart, state.scheduleEnd))
        if (state.allowedPackages.isNotEmpty()) Text(stringResource(R.string.study_mode_allowed, state.allowedPackages.joinToString()))
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}
