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

    /**
     * The route a tap opens from [home] (the signed-in role's home): a child's or employee's phone
     * opens that role's own page for the category, else its home; a parent's by its category, else
     * the child it names; null opens nothing.
     */
    fun routeFor(tap: PushTapRequest, home: String): String? = when (home) {
        "child_home" -> when (tap.category) {
            "requests" -> "child_inbox_decisions"
            "messages" -> "child_messages"
            "coins" -> "child_coin_shop"
            else -> home
        }
        "employee_home" -> if (tap.category == "requests") "employee_inbox_decisions" else home
        else -> when (tap.category) {
            "requests" -> "request_approval"
            "tasks" -> "tasks"
            "messages" -> "messages"
            "calendar_events" -> "calendar"
            else -> tap.childId?.let { ChildRouteBuilder.build(null, it, null) }
        }
    }
}
