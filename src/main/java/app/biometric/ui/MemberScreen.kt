package app.biometric.ui

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.childhome.MemberViewModel
import app.theme.LocalAppColors
import com.welleren.R

/**
 * The member's appearance (route "appearance"), put together from [MemberViewModel] in the
 * plainest form: the member (chosen by name among the family's), its avatar (made by the server on a tap) and its groups, with the avatar step's error shown. Its
 * reload isn't offered: it reads the member's inbox, which a parent, who reaches this route, has not.
 */
@Composable
fun MemberScreen(vm: MemberViewModel) {
    val s by vm.state.collectAsState()
    val colors = LocalAppColors.current
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.appearance_title), color = colors.textPrimary)
        Text(stringResource(R.string.appearance_member, s.members.firstOrNull { it.id == s.currentId }?.name ?: s.currentId?.toString() ?: "-"), color = colors.textPrimary)
        for (m in s.members) TextButton(onClick = { vm.select(m.id) }) { Text(m.name) }
        // The avatar is an image as a data URI: drawn, with its size as its text.
        val avatar = remember(s.avatarData) {
            s.avatarData?.substringAfter("base64,", "")?.let { runCatching { Base64.decode(it, Base64.DEFAULT) }.getOrNull() }?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }
        if (avatar != null) Image(avatar.asImageBitmap(), null, Modifier.size(64.dp))
        Text(s.avatarData?.let { stringResource(R.string.appearance_avatar, avatar?.let { b -> "${b.width}×${b.height}" } ?: it) } ?: stringResource(R.string.appearance_no_avatar), color = colors.textSecondary)
        Button(onClick = { vm.makeAvatar() }, enabled = !s.aiGenerating && s.currentId != null) { Text(stringResource(R.string.appearance_make_avatar)) }
        if (s.aiGenerating) CircularProgressIndicator()
        s.aiError?.let { Text(it, color = colors.error) }
        Text(stringResource(R.string.appearance_groups), color = colors.textPrimary)
        val groups = s.groups.orEmpty()
        if (groups.isEmpty()) Text(stringResource(R.string.appearance_no_groups), color = colors.textSecondary)
        for (g in groups) Text(g.name, color = colors.textSecondary)
    }
}
