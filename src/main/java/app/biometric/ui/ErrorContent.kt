@file:JvmName("ErrorContent")

package app.biometric.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import com.welleren.data.api.TeamDto
import shared.ErrorCard

/** A list's error: its message and a retry button. */
@Composable
fun ErrorContent(onClick: () -> Unit, message: String?) {
    ErrorCard(onClick, message)
}

/** The same in compiled form (onClick, modifier, message, composer, changed, default); bit 1 of the mask leaves the modifier out. */
fun ErrorContent(onClick: () -> Unit, modifier: Modifier?, message: String?, composer: Any?, changed: Int, default: Int) =
    y0.m_2.compose(composer) { Box(if (default and 2 != 0 || modifier == null) Modifier else modifier) { ErrorContent(onClick, message) } }

/** A team of a list: see [TeamRow]. */
@Composable
fun ErrorContent(team: TeamDto) {
    TeamRow(team)
}

/** A team as a card: its name and how many members it has. */
@Composable
fun TeamRow(team: TeamDto) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxWidth().surfaceCard(colors).padding(14.dp)) {
        Text(team.name, color = colors.textPrimary, fontSize = 14.sp)
        Text(team.member_count.toString(), color = colors.textSecondary, fontSize = 12.sp)
    }
}
