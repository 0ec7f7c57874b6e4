package app.calllog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.biometric.ui.PlainRow
import app.dashboard2.DashboardViewModel2
import app.theme.LocalAppColors

/** The rule the view model holds: its description, whether it is on, and its message or error. */
@Composable
fun DashboardHome(vm: DashboardViewModel2) {
    val s by vm.state.collectAsState()
    val c = LocalAppColors.current
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        if (s.isLoading) CircularProgressIndicator()
        s.description?.let { PlainRow(it, if (s.enabled) "on" else "off") }
        s.message?.let { Text(it, color = c.textSecondary) }
        s.error?.let { Text(it, color = c.error) }
    }
}
