package app.childhome

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.pause.defaultPauseOptions
import com.welleren.R
import kotlinx.coroutines.launch

/** The child_unblock_request route: pick an app and a reason, or ask for more time. */
@Composable
fun UnblockRequestScreen(viewModel: RequestViewModel = viewModel()) {
    val state by viewModel.state.collectAsState()
    LaunchedEffect(viewModel) { viewModel.loadCandidates() }
    var candidate by remember { mutableStateOf<UnblockCandidate?>(null) }
    var reason by remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    val minutes = defaultPauseOptions().first()
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(reason, { reason = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.unblock_reason)) })
        Button(onClick = { viewModel.requestMoreTime(minutes, reason) }, enabled = !state.sending) {
            Text(stringResource(R.string.unblock_more_time, minutes))
        }
        Button(
            onClick = { candidate?.let { c -> scope.launch { viewModel.submitUnblockRequest(c, reason) { candidate = null; reason = "" } } } },
            enabled = candidate != null && !state.sending,
        ) { Text(stringResource(R.string.unblock_send)) }
        if (state.sent) Text(stringResource(R.string.unblock_sent))
        state.error?.let { Text(it) }
        LazyColumn(Modifier.weight(1f)) {
            items(state.candidates, key = { it.packageName }) { app ->
                Row(Modifier.fillMaxWidth().clickable { candidate = app }, verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = candidate == app, onClick = { candidate = app })
                    Text(app.label)
                }
            }
        }
    }
}
