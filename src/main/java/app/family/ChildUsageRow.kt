/*
 * Shows a child's usage today in minutes, then " / limit" when a limit applies, and below it the
 * limit's status text. The usage and limit segments take their colors from the palette. The status
 * color depends on the snapshot's level.
 */
package app.family

import app.biometric.ui.formatMinutes
import com.welleren.data.api.FamilyChildDto

import app.biometric.ui.AppStrings
import app.biometric.ui.FontSizes

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

/**
 * The child's usage today, followed by the limit when one applies, and the
 * limit's status text below it in a color chosen by its level.
 */
@OptIn(ExperimentalLayoutApi::class)
class ChildUsageRow(
    val child: FamilyChildDto,
    val limit: ProgressSnapshot?,
    val palette: ChildPalette,
    val defaultColor: Color,
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        // Negative totals become 0. Integer division floors to whole minutes, so 3599 s shows as
        // 59.
        val usedSeconds = child.today_seconds.coerceAtLeast(0)
        val used = formatMinutes(usedSeconds / 60)
        // The limit segment is shown only when nearly all of today's usage
        // was phone time.
        val activeLimit = limit?.takeIf {
            // For example, 3600 s total and 3550 s on the phone leaves 50 s, under 60, so the
            // limit is shown; 3600 and 3000 leaves 600, so it is hidden.
            child.limit_minutes != null && child.today_seconds - child.phone_today_seconds < 60
        }
        val limitText = activeLimit?.let { formatMinutes(it.limitMinutes) }
        val ratio = buildAnnotatedString {
            withStyle(SpanStyle(color = palette.usageColor, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)) { append(used) }
            if (limitText != null) {
                withStyle(SpanStyle(color = palette.limitColor)) { append(" / $limitText") }
            }
        }
        Text(
            text = ratio,
            modifier = Modifier.padding(end = 6.dp),
            fontSize = FontSizes.sp(15),
            maxLines = 1,
        )
        // The status line depends only on the snapshot being present, so it can appear even when
        // the limit segment above was hidden.
        if (limit != null) {
            val level = limit.level
            Text(
                text = AppStrings.format(2131822736, limit.ratio),
                color = if (level == UsageLevel.CALM) {
                    palette.calmColor(defaultColor)
                } else {
                    when (level.ordinal) {
                        0 -> defaultColor
                        1 -> palette.warningColor
                        2 -> palette.alertColor
                        else -> throw NoWhenBranchMatchedException()
                    }
                },
                fontSize = FontSizes.sp(15),
                fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
                maxLines = 1,
            )
        }
    }
}
