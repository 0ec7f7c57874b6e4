package app.childwidget

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import throttle.RefreshLater

/** Redraws the self widget when the state's next change (a pause or rule end) comes. */
class TimestampWatchJob(private val atMs: Long, private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay((atMs - System.currentTimeMillis()).coerceAtLeast(0L) + 1000L)
        WidgetRefresher.launchRefresh(context)
    }
}

/** A redraw the throttle put off: runs once its wait is over. */
class DeferredRefreshJob(private val decision: RefreshLater, private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(decision.delayMs)
        WidgetRefresher.launchRefresh(context)
    }
}
