package app.childwidget

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits until one second after [state] ends, then refreshes the child widget. */
internal fun refreshAfterLock(state: OverrideState, context: Context?): suspend CoroutineScope.() -> Unit = {
    val now = System.currentTimeMillis()
    delay((state.untilMs - now).coerceAtLeast(0L) + 1000L)
    ChildWidgetRefresher.refresh(context!!)
}
