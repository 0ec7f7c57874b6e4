package app.biometric.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.childhome.UnblockRequest
import app.family.ui.SectionVariant
import app.theme.LocalAppColors

/** Padding of a dated list section. */
data class SectionStyle(val headerPadding: Int = 4)

fun defaultSectionStyle() = SectionStyle()

/** A dated section: its header (label and count) opens and closes it; it starts open when the list above it is empty. */
@Composable
fun DateSectionContent(
    sectionKey: String, label: String, count: String, isEmpty: Boolean, variant: SectionVariant, style: SectionStyle,
    content: @Composable () -> Unit,
) {
    var open by rememberSaveable(sectionKey) { mutableStateOf(isEmpty) }
    Text("$label ($count)", Modifier.clickable { open = !open }.padding(vertical = style.headerPadding.dp), fontWeight = FontWeight.SemiBold)
    if (open) content()
}

/** One decided request: the app (or extra time), its decision and when. */
@Composable
fun UnblockRequestItem(request: UnblockRequest) {
    val colors = LocalAppColors.current
    Column(Modifier.padding(vertical = 6.dp)) {
        val minutes = request.requestedMinutes?.let { androidx.compose.ui.res.stringResource(com.welleren.R.string.requests_minutes, it) }
        Text(request.appName.ifBlank { minutes ?: request.type }, color = colors.textPrimary)
        Text("${request.status} · ${request.decidedAt ?: request.createdAt}", color = colors.textSecondary)
        if (request.reason.isNotBlank()) Text(request.reason, color = colors.textSecondary)
    }
}
