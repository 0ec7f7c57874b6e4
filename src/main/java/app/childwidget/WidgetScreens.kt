package app.childwidget

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.background
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.hilt.HiltApp
import app.ralrelia.DeviceRepository
import com.welleren.MainActivity
import com.welleren.R
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import throttle.RefreshThrottle
import widgets.WidgetKind
import widgets.WidgetKindResolver

/** The widgets' colours. */
data class WidgetTheme(
    val background: ColorProvider,
    val text: ColorProvider,
    val muted: ColorProvider,
    val accent: ColorProvider,
    val alert: ColorProvider,
    val track: ColorProvider,
) {
    companion object {
        val DEFAULT = WidgetTheme(
            ColorProvider(Color.White), ColorProvider(Color(0xFF1B1B1F)), ColorProvider(Color(0xFF6B6B75)),
            ColorProvider(Color(0xFF3F6BD8)), ColorProvider(Color(0xFFC62828)), ColorProvider(Color(0xFFE3E3EA)),
        )
    }
}

/**
 * Which device may show which widget: a signed-in child device; the self device of the account
 * that has one (a self account's, or the one a parent registers with its own self rules).
 */
object WidgetAccess {
    private fun auth(context: Context) = (context.applicationContext as HiltApp).component.authRepository.get()

    fun isChildDevice(context: Context): Boolean =
        auth(context).isAuthenticated() && WidgetKindResolver.resolve(context) == WidgetKind.CHILD

    fun selfDeviceId(context: Context): Int? {
        val auth = auth(context)
        if (!auth.isAuthenticated() || auth.currentRole() !in setOf("self", "admin")) return null
        return if (auth.prefs.contains(DeviceRepository.KEY_DEVICE_ID)) auth.prefs.getInt(DeviceRepository.KEY_DEVICE_ID, 0) else null
    }
}

/** The child widget's last model and its refresh jobs; refresh redraws the child widgets through the throttle. */
object ChildWidgetRefresher {
    @JvmField val stateFlow = MutableStateFlow<ChildWidgetModel?>(null)
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    @JvmField val throttle = RefreshThrottle(4)
    @JvmField @Volatile var countdownTimerJob: Job? = null
    @JvmField @Volatile var backgroundJob: Job? = null

    suspend fun refresh(context: Context) = ChildWidgetRefresh(context).refresh()
}

/** Opens the app at [target] (MainActivity's WIDGET_TARGET), or at its home without one. */
fun openApp(context: Context, target: String?, childId: Int = 0): Action =
    actionStartActivity(
        Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
            if (target != null) putExtra(MainActivity.EXTRA_WIDGET_TARGET, target).putExtra(MainActivity.EXTRA_WIDGET_CHILD_ID, childId)
        },
    )

@Composable
fun NoUsageNotice(large: Boolean, details: Boolean, context: Context, theme: WidgetTheme) {
    Text(context.getString(R.string.widget_no_usage), style = TextStyle(color = theme.muted, fontSize = if (large) 14.sp else 12.sp))
}

@Composable
private fun WidgetFrame(action: Action, theme: WidgetTheme, content: @Composable androidx.glance.layout.ColumnScope.() -> Unit) {
    Column(GlanceModifier.fillMaxSize().background(theme.background).padding(12.dp).clickable(action), content = content)
}

/** The child widget: today's limits, schedule, tasks and lock; a notice before the device is signed in. */
@Composable
fun ChildWidgetScreen(model: ChildWidgetModel?, context: Context) {
    val theme = WidgetTheme.DEFAULT
    WidgetFrame(openApp(context, null), theme) {
        if (model == null) {
            Text(context.getString(R.string.widget_sign_in), style = TextStyle(color = theme.muted))
        } else {
            childWidgetSectionContent(model, context, theme, true, false, model.limits)()
        }
    }
}

/** The self widget: pause, hard mode, strict lock and the daily limits. */
@Composable
fun SelfWidgetScreen(state: SelfWidgetModel?, context: Context) {
    val theme = WidgetTheme.DEFAULT
    WidgetFrame(openApp(context, "self"), theme) {
        val title = TextStyle(color = theme.text, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        val time = { ms: Long -> DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(ms)) }
        when {
            state == null -> Text(context.getString(R.string.widget_sign_in), style = TextStyle(color = theme.muted))
            !state.ready -> Text(context.getString(R.string.widget_loading), style = TextStyle(color = theme.muted))
            else -> {
                state.pause?.let { Text(context.getString(R.string.widget_paused_until, time(it.untilMs)), style = title) }
                state.hardMode?.let { h ->
                    Text(h.untilMs?.let { context.getString(R.string.widget_hard_mode_until, time(it)) } ?: context.getString(R.string.widget_hard_mode), style = title)
                }
                state.strict?.let { Text(context.getString(if (it.locked) R.string.widget_locked else R.string.widget_strict), style = title) }
                if (state.pause == null && state.hardMode == null && state.strict == null && state.limits.isEmpty()) {
                    Text(context.getString(R.string.widget_no_limits), style = TextStyle(color = theme.muted))
                }
                for (limit in state.limits) {
                    Column(GlanceModifier.padding(top = 6.dp), content = limitContent(limit, theme, context))
                }
            }
        }
    }
}
