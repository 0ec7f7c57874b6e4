package app.biometric.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dashboard2.DashboardViewModel

/** The parent's notices, refreshed on entry: a missing PIN and the trial's days left. */
@Composable
fun DashboardScreen(vm: DashboardViewModel) {
    LaunchedEffect(vm) { vm.refresh() }
    val s by vm.uiState.collectAsState()
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        if (s.pinMissing) PlainRow("PIN", null)
        s.trialDays?.let { PlainRow("Trial", it.toString()) }
    }
}
