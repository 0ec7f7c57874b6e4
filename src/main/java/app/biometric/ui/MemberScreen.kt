package app.biometric.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.childhome.MemberViewModel
import app.theme.LocalAppColors
import com.welleren.R

/**
 * The member's appearance (route "appearance"), put together from [MemberViewModel] in the
 * plainest form: the member, its avatar and its groups, with the avatar step's error shown. Its
 * reload isn't offered: it reads the member's inbox, which a parent, who reaches this route, has not.
 */
@Composable
fun MemberScreen(vm: MemberViewModel) {
    val s by vm.state.collectAsState()
    val colors = LocalAppColors.current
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
    }
}
