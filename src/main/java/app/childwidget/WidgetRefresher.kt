/*
 * Holds process-wide refresh state shared by refresh passes: the scope they run in, the throttle,
 * the latest widget state and the handles of the watch and deferred jobs.
 */
package app.childwidget

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import throttle.RefreshThrottle

object WidgetRefresher {
    @JvmField @Volatile var refreshJob: Job? = null
    @JvmField @Volatile var statusJob: Job? = null
    @JvmField @Volatile var lastTimestamp: Long? = null

    @JvmField
    @Volatile
    var scheduled = false

    /**
     * SupervisorJob keeps one failing refresh coroutine from cancelling the scope or its other
     * children.
     */
    @JvmField val scope = CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default)
    @JvmField val throttle = RefreshThrottle(4)
    @JvmField val stateFlow = MutableStateFlow<SelfWidgetModel?>(null)
    /**
     * Read-only view of stateFlow for observers.
     */
    @JvmField val publicState: StateFlow<SelfWidgetModel?> = stateFlow

    @JvmStatic
    fun launchRefresh(context: Context) {
        // Each call launches an independent pass that holds only the application context, never
        // the Context passed in.
        val applicationContext = context.applicationContext
        val job = SelfWidgetRefreshJob(applicationContext)
        scope.launch(block = job)
    }
}
