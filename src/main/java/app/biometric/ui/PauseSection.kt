package app.biometric.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pause.ButtonContentLambda
import app.pause.FailedState
import app.pause.NotRequestedState
import app.pause.Open
import app.pause.PauseViewModel
import app.pause.ResumedState
import app.theme.LocalAppColors
import com.welleren.R

/** The partner pause [pauseId]: while it is requested, pause or resume it; [onClose] leaves. */
@Composable
fun PauseSection(pauseId: Int, onClose: () -> Unit, viewModel: PauseViewModel) {
    LaunchedEffect(pauseId) { viewModel.fetchPause(pauseId) }
    val state by viewModel.uiState.collectAsState()
    val c = LocalAppColors.current
    Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.pause_title), color = c.textPrimary)
        when (val s = state) {
            is Open -> {
                s.pause.minutes?.let { Text(stringResource(R.string.pause_minutes, it), color = c.textSecondary) }
                Button(onClick = { viewModel.resumePause(false) }, enabled = !s.busy, content = ButtonContentLambda.BUTTON)
                OutlinedButton(onClick = { viewModel.resumePause(true) }, enabled = !s.busy, content = ButtonContentLambda.OUTLINED_BUTTON)
            }
            is ResumedState -> Text(stringResource(if (s.didResume) R.string.pause_resumed else R.string.pause_paused), color = c.textSecondary)
            NotRequestedState -> Text(stringResource(R.string.pause_not_requested), color = c.textSecondary)
            FailedState -> Text(stringResource(R.string.pause_failed), color = c.textSecondary)
            else -> {}
        }
        TextButton(onClick = onClose, content = ButtonContentLambda.TEXT_BUTTON)
    }
}

/** PauseSection in compiled form, through the caller's composer. */
@Suppress("UNUSED_PARAMETER")
fun PauseSection(pauseId: Int, onClose: () -> Unit, viewModel: PauseViewModel, composer: y0.m_2, changed: Int) =
    y0.m_2.compose(composer) { PauseSection(pauseId, onClose, viewModel) }
