package app.childwidget

import android.content.Context
import kotlinx.coroutines.launch

/** Asks the child-time widgets to redraw: ChildWidgetRefresher.refresh runs on its scope (throttled, with the override's end timer). */
object ChildWidgetUpdater {
    /** Redraws them from the running application (enforcement calls this without a context). */
    fun requestUpdate() = refresh(app.hilt.HiltApp.instance)

    fun refresh(context: Context) {
        val appContext = context.applicationContext
        ChildWidgetRefresher.scope.launch { ChildWidgetRefresher.refresh(appContext) }
    }
}
