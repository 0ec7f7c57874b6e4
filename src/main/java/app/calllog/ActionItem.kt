package app.calllog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.surfaceCard
import app.theme.LocalAppColors

/** A card: icon, title, subtitle and bullet lines; an emphasized card tints its icon with the accent. */
@Composable
fun ActionItem(icon: ImageVector, title: String, subtitle: String, bullets: List<String> = emptyList(), emphasized: Boolean = false) {
    val colors = LocalAppColors.current
    Row(Modifier.fillMaxWidth().surfaceCard(colors).padding(14.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Icon(icon, contentDescription = null, tint = if (emphasized) colors.accent else colors.textSecondary)
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, color = colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = colors.textSecondary, fontSize = 13.sp)
            bullets.forEach { Text("\u2022 $it", color = colors.textSecondary, fontSize = 13.sp) }
        }
    }
}

/** The agenda card's icon. */
object AgendaIcons {
    fun icon(): ImageVector = Icons.Outlined.Event
}
