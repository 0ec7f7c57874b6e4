package app.biometric.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.childhome.MemberViewModel
import app.theme.LocalAppColors
import com.welleren.R

/**
 * The member's appearance (route "appearance"), put together from [MemberViewModel] in the
 * plainest form: the member, its avatar, its groups, and the refresh the view model offers, with
 * the refresh's failure and the avatar step's error shown.
 */
@Composable
fun MemberScreen(vm: MemberViewModel) {
    val s by vm.state.collectAsState()
    val colors = LocalAppColors.current
    var refreshFailed by remember { mutableStateOf(false) }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.appearance_title), color = colors.textPrimary)
        Text(stringResource(R.string.appearance_member, s.currentId?.toString() ?: "-"), color = colors.textPrimary)
        Text(s.avatarData?.let { stringResource(R.string.appearance_avatar, it) } ?: stringResource(R.string.appearance_no_avatar), color = colors.textSecondary)
        if (s.aiGenerating) CircularProgressIndicator()
        s.aiError?.let { Text(it, color = colors.error) }
        Text(stringResource(R.string.appearance_groups), color = colors.textPrimary)
        val groups = s.groups.orEmpty()
        if (groups.isEmpty()) Text(stringResource(R.string.appearance_no_groups), color = colors.textSecondary)
        for (g in groups) Text(g.name, color = colors.textSecondary)
        if (refreshFailed) Text(stringResource(R.string.appearance_refresh_failed), color = colors.error)
        Button(onClick = { vm.reload { ok -> refreshFailed = !ok } }, enabled = !s.memberRefreshing) {
            Text(stringResource(R.string.appearance_refresh))
        }
    }
}
