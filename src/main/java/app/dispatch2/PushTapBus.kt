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

    /** The route a tap opens: by its category, else the child it names; null opens nothing. */
    fun routeFor(tap: PushTapRequest): String? = when (tap.category) {
        "requests" -> "request_approval"
        "tasks" -> "tasks"
        "messages" -> "messages"
        "calendar_events" -> "calendar"
        else -> tap.childId?.let { ChildRouteBuilder.build(null, it, null) }
    }
}
