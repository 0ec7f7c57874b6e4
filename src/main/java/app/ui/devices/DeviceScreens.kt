package app.ui.devices

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.accident.AccidentViewModel
import app.theme.LocalAppColors
import com.welleren.R

/** accident_place/{eventId}: where accident alert [eventId] happened. */
@Composable
fun AccidentRoute(eventId: Int, onClose: () -> Unit, viewModel: AccidentViewModel) {
    LaunchedEffect(eventId) { viewModel.load(eventId) }
    val place by viewModel.place.collectAsState()
    val failed by viewModel.failed.collectAsState()
    val c = LocalAppColors.current
    Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.accident_place_title), color = c.textPrimary)
        place?.let {
            Text(it.name, color = c.textPrimary)
            Text(stringResource(R.string.accident_place_coordinates, it.latitude, it.longitude), color = c.textSecondary)
        }
        if (failed) Text(stringResource(R.string.accident_place_missing), color = c.textSecondary)
        TextButton(onClick = onClose) { Text(stringResource(R.string.accident_close)) }
    }
}

/** AccidentRoute in compiled form, through the caller's composer. */
@Suppress("UNUSED_PARAMETER")
fun AccidentRoute(eventId: Int, onClose: () -> Unit, viewModel: AccidentViewModel, composer: y0.m_2, changed: Int) =
    y0.m_2.compose(composer) { AccidentRoute(eventId, onClose, viewModel) }

/** One logged device action: what and when. */
@Composable
fun ActionLogRow(action: com.welleren.data.model.DeviceActionLogDto) = app.biometric.ui.PlainRow(action.action, action.created_at)
