package app.childwidget

import android.content.Context
import com.welleren.service.RuleCache

/**
 * Refreshes the widgets on every rule cache revision, so time edges repaint
 * without waiting for the interval alarm.
 */
class WidgetStartupCoroutine(private val context: Context) {

    suspend fun run() {
        // Every emitted rule cache revision triggers one widget refresh through WidgetRefresher.
        RuleCache.revision
            .collect { WidgetRefresher.launchRefresh(context) }

    }
}
