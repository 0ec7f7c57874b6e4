package app.biometric.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/** An info mark; tapping it shows [text] beside it, tapping again hides it. */
@Composable
fun InfoIcon(text: String) {
    var open by rememberSaveable { mutableStateOf(false) }
    Row(
        modifier = Modifier.clickable { open = !open },
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.Info, contentDescription = text, tint = LocalAppColors.current.textSecondary, modifier = Modifier.size(18.dp))
        if (open) Text(text, color = LocalAppColors.current.textSecondary, fontSize = 12.sp)
    }
}
