package app.calllog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.biometric.ui.BackButton
import app.dashboard2.SessionViewModel
import app.theme.LocalAppColors

/**
 * The coin screen reached through CoinComposables.RulesScreen: back, a refresh button, and the
 * selected child's pending redemptions (SessionViewModel's state) with approve/deny. No line
 * tells its look: written plainly.
 */
@Composable
internal fun CoinRulesScreen(onBack: () -> Unit, onRefresh: () -> Unit, enabled: Boolean, vm: SessionViewModel) {
    val s by vm.uiState.collectAsState()
    val c = LocalAppColors.current
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row {
            BackButton(onBack, true)
            TextButton(onClick = onRefresh, enabled = enabled) { Text(stringResource(android.R.string.search_go)) }
        }
        if (s.isLoading) CircularProgressIndicator()
        s.error?.let { Text(it, color = c.error) }
        for (rd in s.redemptions.orEmpty()) {
            Row(Modifier.fillMaxWidth()) {
                Text("${rd.coins_spent} → ${rd.minutes_credited} min", Modifier.weight(1f), color = c.textPrimary)
                TextButton(onClick = { vm.decideRedemption(rd, true) }, enabled = enabled) { Text(stringResource(android.R.string.ok)) }
                TextButton(onClick = { vm.decideRedemption(rd, false) }, enabled = enabled) { Text(stringResource(android.R.string.cancel)) }
            }
        }
    }
}
