package app.biometric.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.childwidget.ActiveSchedule
import app.childwidget.AllAppsTarget
import app.childwidget.AppTarget
import app.childwidget.CategoryTarget
import app.childwidget.ChildWidgetModel
import app.childwidget.DeviceTarget
import app.childwidget.HeadlineNone
import app.childwidget.ItemProps
import app.childwidget.LimitTarget
import app.childwidget.LockedState
import app.childwidget.MoreLimits
import app.childwidget.NoTarget
import app.childwidget.NoUsageData
import app.childwidget.OverrideState
import app.childwidget.PackagesTarget
import app.childwidget.ScreenTimeTarget
import app.childwidget.WidgetLimit
import app.childwidget.WidgetTheme
import com.welleren.R
import java.text.DateFormat
import java.util.Date

/** The words for what a limit covers; null where it names nothing. */
fun limitTargetLabel(context: Context, target: LimitTarget): String? = when (target) {
    is AppTarget -> target.label
    is CategoryTarget -> target.name
    is PackagesTarget -> target.packages.joinToString(", ")
    AllAppsTarget -> context.getString(R.string.widget_all_apps)
    DeviceTarget -> context.getString(R.string.widget_phone)
    NoTarget -> null
}

/** A nearly spent limit's bar: the alert colour once nothing is left, the accent before. */
fun limitBarColor(limit: WidgetLimit, theme: WidgetTheme): ColorProvider = if (limit.leftMinutes == 0) theme.alert else theme.accent

private fun clock(minutes: Int) = "%02d:%02d".format(minutes / 60, minutes % 60)

/** The child widget's head: the tightest limit or screen time, the schedule, tasks and coins, the lock. */
@Composable
fun ChildWidgetBody(context: Context, model: ChildWidgetModel, theme: WidgetTheme, details: Boolean, large: Boolean) {
    val big = TextStyle(color = theme.text, fontSize = if (large) 18.sp else 15.sp, fontWeight = FontWeight.Bold)
    val small = TextStyle(color = theme.muted, fontSize = 12.sp)
    when (val state = model.state) {
        LockedState -> Text(context.getString(R.string.widget_locked), style = big.copy(color = theme.alert))
        is OverrideState -> Text(context.getString(R.string.widget_unlocked_until, DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(state.untilMs))), style = small)
        else -> Unit
    }
    when (val h = model.headline) {
        is MoreLimits -> LimitItem(h.item, theme, big)
        is ScreenTimeTarget -> Text(context.getString(R.string.widget_screen_time, formatMinutes((h.seconds / 60L).toInt())), style = big)
        HeadlineNone -> if (model.state != NoUsageData) Text(context.getString(R.string.widget_loading), style = small)
    }
    model.schedule?.let { s ->
        val text = if (s is ActiveSchedule) context.getString(R.string.widget_schedule_now, clock(s.tile.endMinutes))
        else context.getString(R.string.widget_schedule_next, clock(s.tile.startMinutes))
        Text(text, style = small)
    }
    if (details) {
        model.openTasks?.let { Text(context.resources.getQuantityString(R.plurals.widget_tasks, it, it), style = small) }
        model.coins?.let { Text(context.getString(R.string.widget_coins, it), style = small) }
    }
}

/** One limit: what it covers and the minutes left, with its usage bar. */
@Composable
fun LimitItem(item: ItemProps, theme: WidgetTheme, style: TextStyle? = null) {
    val context = androidx.glance.LocalContext.current
    Column(GlanceModifier.padding(top = 4.dp)) {
        val name = limitTargetLabel(context, item.target) ?: context.getString(R.string.widget_limit)
        Text(context.getString(R.string.widget_left, name, formatMinutes(item.remMin)),
            style = style ?: TextStyle(color = if (item.remMin == 0) theme.alert else theme.text, fontSize = 13.sp), maxLines = 1)
        UsageBar(if (item.limitMin <= 0) 1f else item.usedSec / 60f / item.limitMin, if (item.remMin <= 15) theme.alert else theme.accent, theme.track, 4)
    }
}
