package app.family

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.formatMinutes
import app.theme.LocalAppColors
import com.welleren.data.api.FamilyChildDto
import kotlin.jvm.functions.Function0

/**
 * The overview's child pieces in the compiled form the Java restart lambdas replay
 * (ComposableHelpers, ChildHeaderContent, ChildStatusContent, ChildSummaryContent): each takes the
 * caller's composer and changed flags last and emits through it.
 */
object TimelineComposables {
    /** A blank card-sized slot shown while a part of the overview loads. */
    @JvmStatic
    fun placeholder(changed: Int, composer: y0.m_2) = y0.m_2.compose(composer) {
        Box(
            Modifier.fillMaxWidth().height(72.dp)
                .background(LocalAppColors.current.surface, RoundedCornerShape(12.dp)),
        )
    }

    /**
     * A child's header row: name and subtitle, tappable when [enabled]; [content] shows under it
     * while [expanded]. A highlighted header shows its name in bold.
     */
    @JvmStatic
    fun childHeader(
        name: String, subtitle: String, userId: Int?, highlighted: Boolean, enabled: Boolean, expanded: Boolean,
        content: G0.c_2, style: RingStyle, onClick: Function0<*>, modifier: Modifier, composer: y0.m_2, changed: Int,
    ) = y0.m_2.compose(composer) {
        Column(modifier.fillMaxWidth()) {
            Column(Modifier.fillMaxWidth().clickable(enabled = enabled) { onClick.invoke() }.padding(vertical = 8.dp)) {
                Text(
                    name,
                    color = LocalAppColors.current.textPrimary,
                    fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Medium,
                    fontSize = 16.sp,
                )
                Text(subtitle, color = style.labelColor, fontSize = 13.sp)
            }
            if (expanded) content()
        }
    }

    /** A child's use today; with [showDetails], also the daily limit and how much of it is used. */
    @JvmStatic
    fun childStatus(child: FamilyChildDto, showDetails: Boolean, style: RingStyle, composer: y0.m_2, changed: Int) =
        y0.m_2.compose(composer) {
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(formatMinutes(child.today_seconds / 60), color = LocalAppColors.current.textPrimary, fontSize = 14.sp)
                val limit = child.limit_minutes
                if (showDetails && limit != null) {
                    val used = (child.limit_used_seconds ?: 0) / 60
                    Text("${formatMinutes(used)} / ${formatMinutes(limit)}", color = style.labelColor, fontSize = 12.sp)
                }
            }
        }

    /** One summary line: [name] and a duration in seconds. */
    @JvmStatic
    fun childSummary(name: String, style: RingStyle, modifier: Modifier, duration: Long, composer: y0.m_2, changed: Int, changed1: Int) =
        y0.m_2.compose(composer) {
            Row(modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(name, color = LocalAppColors.current.textPrimary, fontSize = 14.sp)
                Text(formatMinutes((duration / 60).toInt()), color = style.labelColor, fontSize = 13.sp)
            }
        }
}
