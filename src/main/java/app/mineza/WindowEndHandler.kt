package app.mineza

import android.content.Context

/** Steps after a silence window ended: its hotspot warning no longer applies. */
object WindowEndHandler {
    fun onEnded(context: Context) {
        SilenceNotifier.instance.cancelNotification(context, SilenceNotifier.NOTIFY_ID_HOTSPOT_WARNING)
    }
}
