/*
 * Returns a lazy-list item lambda that draws timeline.items[i] as a single card row: an icon, a
 * one-line label taking the remaining width, and a time text. Break entries and other events
 * differ in icon, tint, label source, text colour and time format. The context supplies event
 * descriptions and strings, and zone is used for every time shown.
 */
package app.dashboard2

import app.biometric.ui.surfaceCard
import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.family.common.EventIcon
import app.family.events.EventText
import app.theme.LocalAppColors
import app.family.widgets.BlockIcon
import app.family.widgets.BreakIcon
import app.biometric.ui.formatMinutes as formatDuration
import java.time.ZoneId

private fun timelineItemContent(
    timeline: TimelineState,
    context: Context,
    zone: ZoneId,
): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val item = timeline.items[i]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .surfaceCard(LocalAppColors.current)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Breaks always take precedence. Otherwise any type containing "block" gets BlockIcon; a
        // null type is treated as empty and falls through to EventIcon.
        val icon = if (item.isBreak) {
            BreakIcon
        } else if ((item.type ?: "").contains("block")) {
            BlockIcon
        } else {
            EventIcon
        }
        val iconTint = if (item.isBreak) LocalAppColors.current.textSecondary else LocalAppColors.current.warning
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = iconTint)
        Spacer(Modifier.width(10.dp))
        val typeLabel = if (item.isBreak) {
            item.label ?: ""
        } else {
            val details = item.details
            // A non-blank String stored under "message" in details replaces the generated
            // description. A blank or non-string value falls back to EventText.
            val message = (details?.get("message") as? String)?.takeIf { !it.isBlank() }
            if (message != null) {
                message
            } else {
                var described = EventText.describe(context, item.type ?: "", details)
                // Minutes are added only for break_started events whose details hold a numeric
                // break_minutes. toInt truncates, so 12.7 becomes 12.
                val breakMinutes = (details?.get("break_minutes") as? Number)?.toInt()
                if (item.type == "break_started" && breakMinutes != null) {
                    described = context.getString(2131822070, described, breakMinutes)
                }
                described
            }
        }
        val textColor = if (item.isBreak) LocalAppColors.current.textPrimary else LocalAppColors.current.textSecondary
        Text(
            text = typeLabel,
            modifier = Modifier.weight(1f, fill = true),
            color = textColor,
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Breaks show start–end plus duration, and a missing start or end falls back to timestamp.
        // With both missing, both sides show the same time.
        val timeText = if (item.isBreak) {
            val timeLabel = formatTime(item.startTime ?: item.timestamp, zone)
            "${timeLabel}–${formatTime(item.endTime ?: item.timestamp, zone)} · ${formatDuration(item.durationMinutes)}"
        } else {
            formatTime(item.timestamp, zone)
        }
        Text(
            text = timeText, color = LocalAppColors.current.textSecondary, fontSize = 11.sp
        )
    }
}
