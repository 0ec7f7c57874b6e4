package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.ToneIcon
import app.biometric.ui.surfaceCard
import app.family.ui.Tone
import app.theme.LocalAppColors
import com.welleren.data.api.RoleDto

/** An icon in a round badge of its status's tone; size in dp. */
@Composable
fun StatusIcon(icon: ImageVector, status: Tone, size: Int) = ToneIcon(icon, status, size)

/** The accent of a status chip: the tone's colour, or null for a plain chip. */
@Composable
fun statusChipColors(status: Tone?): Color? = status?.contentColor()

/** A small label in a rounded chip, tinted with the accent colour when one is given. */
@Composable
fun StatusChip(text: String, accentColor: Color?) {
    val colors = LocalAppColors.current
    val content = accentColor ?: colors.textSecondary
    val container = accentColor?.copy(alpha = 0.14f) ?: colors.surfaceMuted
    Text(
        text,
        modifier = Modifier.background(container, colors.chipShape).padding(horizontal = 8.dp, vertical = 2.dp),
        color = content,
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
    )
}

/** A parameter of a message as text: numbers without a trailing ".0", null when absent or of another kind. */
fun detailValue(key: String, details: Map<String, Any?>): String? =
    when (val value = details[key]) {
        is Number -> value.toDouble().let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() }
        is String -> value
        else -> null
    }

/** A card showing a role by its display name (its name when it has none). */
@Composable
fun RoleCard(role: RoleDto) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxWidth().surfaceCard(colors).padding(14.dp)) {
        Text(role.display_name ?: role.name, color = colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}
