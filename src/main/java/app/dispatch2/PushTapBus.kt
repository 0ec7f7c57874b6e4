package app.dispatch2

import common.PushTapRequest
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Hands a tapped push notification from MainActivity to the navigation host. The last request is
 * replayed so a cold-start tap, emitted before the host collects, still opens its route; the host
 * clears it once handled.
 */
object PushTapBus {
    val flow = MutableSharedFlow<PushTapRequest>(replay = 1)

    /** The route a tap opens from [home] (the signed-in role's home): by its category, else the child it names; null opens nothing. */
    fun routeFor(tap: PushTapRequest, home: String): String? = when (tap.category) {
        "requests" -> if (home == "child_home") "child_inbox_decisions" else "request_approval"
        "tasks" -> "tasks"
        "messages" -> "messages"
        "calendar_events" -> "calendar"
        else -> tap.childId?.let { ChildRouteBuilder.build(null, it, null) }
    }
}
