package app.calllog

import android.content.Context
import dashboard.ActivityEvent
import dashboard.describeActivity

/** Texts of activity-feed events. */
object EventViews {
    /** The actions screen; its view model holds nothing a line tells of: the scaffold and its back arrow only. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    @Suppress("UNUSED_PARAMETER")
    fun ActionScreen(onBack: () -> Unit, embedded: Boolean = false, vm: app.dashboard2.ActionViewModel) =
        app.biometric.ui.DetailScaffold("", onBack, embedded) {}

    /** The feed line of an event: its type as text, followed by the app it names when the payload has one. */
    fun buildMessage(context: Context, eventType: String, payload: Map<*, *>?): String {
        val text = describeActivity(ActivityEvent(eventType, "", 0), context)
        val app = payload?.get("app_name") as? String ?: payload?.get("package_name") as? String
        return if (app.isNullOrBlank()) text else "$text: $app"
    }
}
