package app.childwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/** Asks the child-time widgets to redraw: an update broadcast to their receiver with the placed ids. */
object ChildWidgetUpdater {
    /** Redraws them from the running application (enforcement calls this without a context). */
    fun requestUpdate() = refresh(app.hilt.HiltApp.instance)

    fun refresh(context: Context) {
        val receiver = ComponentName(context, "com.welleren.widget.ChildTimeWidgetReceiver")
        val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(receiver)
        if (ids.isEmpty()) return
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receiver).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids),
        )
    }
}
