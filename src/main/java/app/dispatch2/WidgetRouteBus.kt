package app.dispatch2

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Hands the route of a tapped home-screen widget from MainActivity to the navigation host. The
 * last route is replayed so a cold-start tap still opens it; the host clears it once handled.
 */
object WidgetRouteBus {
    val flow = MutableSharedFlow<String>(replay = 1)
}
