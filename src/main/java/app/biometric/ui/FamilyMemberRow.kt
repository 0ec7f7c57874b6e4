package app.biometric.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dashboard2.FamilyMember
import app.theme.LocalAppColors

/**
 * Row [index] of a member list in compiled form: [member]'s name, bold when it is [selectedId].
 * No line tells its look: written plainly.
 */
@Suppress("UNUSED_PARAMETER")
fun FamilyMemberRow(index: Int, selectedId: Int?, member: FamilyMember, composer: y0.m_2, changed: Int) =
    y0.m_2.compose(composer) {
        val selected = selectedId == member.userId
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            Text(
                member.name,
                color = LocalAppColors.current.textPrimary,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
