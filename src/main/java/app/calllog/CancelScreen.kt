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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.focus.CancelViewModel
import app.theme.LocalAppColors

/** The cancel request's state: busy, its error, or done. */
@Composable
fun CancelScreen(vm: CancelViewModel) {
    val s by vm.state.collectAsState()
    val c = LocalAppColors.current
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        if (s.busy) CircularProgressIndicator()
        s.error?.let { Text(it, color = c.error) }
        if (s.done || s.saved) Text(stringResource(android.R.string.ok), color = c.textPrimary)
    }
}
