/*
 * Redraws the child-time home-screen widgets on a child device, and only while at least one such
 * widget is placed. It builds the widget model from the loaded state and publishes it to
 * ChildWidgetRefresher.stateFlow. For an OverrideState it also starts a countdown job.
 * ChildWidgetRefresher's throttle then decides whether to skip the redraw, redraw now, or schedule
 * one delayed refresh. All jobs, the scope, the flow and the throttle are shared through
 * ChildWidgetRefresher.
 */
package app.childwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.util.Log
import androidx.glance.appwidget.updateAll
import app.biometric.ui.buildWidgetModel
import app.biometric.ui.loadWidgetState
import com.welleren.widget.ChildTimeWidgetReceiver
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.LocalDate
import throttle.RefreshLater
import throttle.RefreshNow
import throttle.RefreshSkip

class ChildWidgetRefresh(private val context: Context) {

    /** Pushes the current widget model and redraws the child-time widgets when the refresh policy allows it. */
    suspend fun refresh() {
        try {
            if (WidgetAccess.isChildDevice(context)) {
                // If the widget lookup throws, it counts as no widget placed, so nothing else
                // runs.
                val hasChildTimeWidget = try {
                    AppWidgetManager.getInstance(context).getAppWidgetIds(
                        ComponentName(context, ChildTimeWidgetReceiver::class.java),
                    ).isNotEmpty()
                } catch (_: Throwable) {
                    false
                }
                // Nothing to redraw while no child-time widget is placed.
                if (hasChildTimeWidget) {
                    val interpreted = buildWidgetModel(loadWidgetState(context))

                    (interpreted.state as? OverrideState)?.let { state ->
                        if (ChildWidgetRefresher.countdownTimerJob == null || !ChildWidgetRefresher.countdownTimerJob!!.isActive) {
                            // At most one countdown job at a time: a new one starts only when none
                            // exists or the previous one has finished.
                            ChildWidgetRefresher.countdownTimerJob = ChildWidgetRefresher.scope.launch(block = refreshAfterLock(state, context))
                        }
                    }

                    // This is published before the throttle decision, so collectors see the new
                    // model even when the redraw is skipped or delayed.
                    ChildWidgetRefresher.stateFlow.value = interpreted

                    // The same nowMs and dayStamp go to decide and markRefreshed, so the recorded
                    // refresh matches the decision made.
                    val nowMs = System.currentTimeMillis()
                    val dayStamp = LocalDate.now().toString()
                    val intervalAction = ChildWidgetRefresher.throttle.decide(interpreted, nowMs, dayStamp)
                    if (intervalAction != RefreshSkip) {
                        if (intervalAction == RefreshNow) {
                            ChildWidgetProvider().updateAll(context)
                            // This is recorded only after updateAll returns; if updateAll throws,
                            // the catch logs the error and nothing is marked.
                            ChildWidgetRefresher.throttle.markRefreshed(interpreted, nowMs, dayStamp)
                        } else if (intervalAction is RefreshLater) {
                            val backgroundJob = ChildWidgetRefresher.backgroundJob
                            val isBgRunning = backgroundJob != null && backgroundJob.isActive
                            // A delayed refresh that is already pending covers this one.
                            if (!isBgRunning) {
                                ChildWidgetRefresher.backgroundJob = ChildWidgetRefresher.scope.launch {
                                    // Waits intervalAction.delayMs milliseconds, then refreshes
                                    // again through ChildWidgetRefresher.
                                    delay(intervalAction.delayMs)
                                    ChildWidgetRefresher.refresh(context)
                                }
                            }
                        } else {
                            // Any other action type ends here and is logged by the catch below.
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
        } catch (error: Throwable) {
            // Every error is logged, not rethrown, so refresh does not fail its caller.
            Log.w("Homebase.Widget", "action=child_widget_refresh outcome=error", error)
        }
    }

}
