package app.family.ui

import android.content.Context
import androidx.glance.Button
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.LinearProgressIndicator
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.text.FontWeight as GlanceFontWeight
import androidx.glance.text.Text as GlanceText
import androidx.glance.text.TextStyle as GlanceTextStyle
import androidx.glance.unit.ColorProvider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.formatMinutes
import app.childwidget.FamilyLimitLine
import app.family.shared.RowLabels
import app.family.widget.WidgetColors
import app.family.widget.WidgetState
import com.welleren.R
import com.welleren.data.api.FamilyLimitTodayDto

// Written plainly: the family limit rows and widget (OnboardingLambda kinds 1-2) are their only
// users, and no line tells their look beyond the values they are given.

/** What a limit covers, and its minutes in [unit] when it has a limit. */
object FamilyRowText {
    fun format(dto: FamilyLimitTodayDto, labels: RowLabels, unit: String): String {
        val target = if (dto.whole_device) labels.wholeDevice else labels.apps
        return dto.limit_minutes?.let { "$target $it $unit" } ?: target
    }
}

/** The words of [FamilyRowText] from the app's strings, with the minutes unit. */
class RowLabelSet(val labels: RowLabels, val unit: String)

fun rowLabelsFor(context: Context): RowLabelSet =
    RowLabelSet(
        RowLabels(context.getString(R.string.family_row_whole_device), context.getString(R.string.family_row_apps)),
        context.getString(R.string.family_row_minutes_unit),
    )

/** A limit's minutes as the rows write them. */
fun formatLimit(minutes: Int): String = formatMinutes(minutes)

/** An epoch-millisecond time as the device writes a time of day. */
fun formatTimestamp(context: Context, at: Long): String = android.text.format.DateFormat.getTimeFormat(context).format(java.util.Date(at))

/** The widget's heading row: [title], and the minutes used of [line] in [accent] when there is one. */
@Composable
fun LimitHeader(state: WidgetState, line: FamilyLimitLine?, title: String, context: Context, accent: ColorProvider) {
    GlanceText(title, style = GlanceTextStyle(fontSize = 14.sp, fontWeight = GlanceFontWeight.Bold), maxLines = 1)
    if (line != null) {
        GlanceText(" " + formatMinutes(line.usedMinutes), style = GlanceTextStyle(color = accent, fontSize = 14.sp), maxLines = 1)
    }
}

/** A horizontal bar filled to [progress] (0 to 1), [height] dp high. */
@Composable
fun LinearGauge(progress: Float, color: ColorProvider, track: ColorProvider, height: Int) {
    LinearProgressIndicator(
        progress.coerceIn(0f, 1f),
        GlanceModifier.fillMaxWidth().height(height.dp),
        color = color,
        backgroundColor = track,
    )
}

/** The widget's action buttons: the primary, then the secondary, each when set. */
@Composable
fun ActionButtons(state: WidgetState, colors: WidgetColors, context: Context) {
    state.primaryAction?.let { Button(it.label, it.action) }
    state.secondaryAction?.let { Button(it.label, it.action) }
}
