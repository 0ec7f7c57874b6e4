package app.calllog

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
import app.biometric.ui.PlainRow
import app.focus.PartnerViewModel
import app.theme.LocalAppColors

/** The self user's partners, refreshed on entry. */
@Composable
fun PartnerScreen(vm: PartnerViewModel) {
    LaunchedEffect(vm) { vm.refreshPartners() }
    val s by vm.state.collectAsState()
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        if (s.loading) CircularProgressIndicator()
        s.error?.let { Text(it, color = LocalAppColors.current.error) }
        for (p in s.partners) PlainRow(p.name ?: p.id.toString(), null)
    }
}
