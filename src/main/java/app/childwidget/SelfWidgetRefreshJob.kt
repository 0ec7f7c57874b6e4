/*
 * Runs one refresh pass for the SelfTimeWidgetReceiver widgets: it stops early when
 * AccountModes.role is null or no such widget is placed, then builds the widget state, keeps the
 * watch job in line with the state's next change time, publishes the state to
 * WidgetRefresher.stateFlow and lets the shared throttle choose to skip, refresh now or schedule a
 * deferred refresh. Any exception inside the pass is logged as a warning and not rethrown.
 */
package app.childwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.util.Log
import com.welleren.widget.SelfTimeWidgetReceiver
import java.time.LocalDate
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import throttle.RefreshLater
import throttle.RefreshNow
import throttle.RefreshSkip

class SelfWidgetRefreshJob(
    private val context: Context?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // A null context fails at the !! here and, like any other exception in the pass, ends
            // in the warning log below.
            val appContext = context!!
            if (AccountModes.role(appContext) == null) {
                return@runCatching
            }
            // Nothing to refresh while no widget is placed.
            val hasWidgets = runCatching {
                // Any exception from AppWidgetManager counts as no widgets, so the pass stops
                // without reaching the log.
                val appWidgetIds = AppWidgetManager.getInstance(appContext)
                    .getAppWidgetIds(ComponentName(appContext, SelfTimeWidgetReceiver::class.java))
                appWidgetIds.isNotEmpty()
            }.getOrDefault(false)
            if (!hasWidgets) {
                return@runCatching
            }
            val state = WidgetStateLoader.buildState(WidgetStateLoader.loadInput(appContext))
            val timestamp = state.nextChangeAtMs
            if (timestamp != null) {
                val longValue = timestamp.toLong()
                val watchJob = WidgetRefresher.statusJob
                // The watch job is replaced when there is none, it is no longer active, or the
                // next change time moved; an active job for the same timestamp is kept, a new
                // timestamp cancels it first, and a null nextChangeAtMs leaves any running job
                // untouched.
                if (watchJob == null || !watchJob.isActive || WidgetRefresher.lastTimestamp != longValue) {
                    WidgetRefresher.statusJob?.cancel()
                    WidgetRefresher.lastTimestamp = longValue
                    WidgetRefresher.statusJob =
                        WidgetRefresher.scope.launch(block = TimestampWatchJob(longValue, appContext))
                }
            }
            // The state is published before the throttle decides, so observers of publicState see
            // it even when the refresh is skipped.
            WidgetRefresher.stateFlow.value = state
            val nowMillis = System.currentTimeMillis()
            val today = LocalDate.now().toString()
            when (val decision = WidgetRefresher.throttle.decide(state, nowMillis, today)) {
                RefreshSkip -> Unit
                RefreshNow -> {
                    val widget = ChildWidgetFallbackProvider()
                    // The value R6.g_2.e returns is used directly unless it signals suspension, in
                    // which case the pass waits here for the continuation to resume.
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        R6.g_2.e(widget, appContext, continuation)
                    }
                    // markRefreshed runs only after that call returns without throwing, so a
                    // failed update is not recorded with the throttle.
                    WidgetRefresher.throttle.markRefreshed(state, nowMillis, today)
                }
                is RefreshLater -> {
                    val pending = WidgetRefresher.refreshJob
                    // At most one deferred refresh is pending: a further RefreshLater while
                    // refreshJob is active is dropped, even if its decision differs.
                    if (pending == null || !pending.isActive) {
                        WidgetRefresher.refreshJob =
                            WidgetRefresher.scope.launch(block = DeferredRefreshJob(decision, appContext))
                    }
                }
            }
        }.exceptionOrNull()?.let { e ->
            Log.w("Warden.Widget", "action=self_widget_refresh outcome=error", e)
        }
    }
}
