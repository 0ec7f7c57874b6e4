package app.biometric.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dashboard2.DrivingViewModel
import app.theme.LocalAppColors

/** The driving events of the view model's device, loaded on entry: speed, start and end, and whether the device was locked. */
@Composable
fun DrivingScreen(vm: DrivingViewModel) {
    LaunchedEffect(vm) { vm.load() }
    val s by vm.uiState.collectAsState()
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        if (s.isLoading) CircularProgressIndicator()
        s.error?.let { Text(it, color = LocalAppColors.current.error) }
        for (e in s.events) {
            PlainCard("${e.speedKmh} km/h", e.startedAt, e.endedAt, if (e.deviceLocked) "locked" else null)
        }
    }
}
