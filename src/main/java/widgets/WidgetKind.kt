package widgets

import android.content.Context
import app.hilt.HiltApp

/** Which home-screen widget this device shows: the parent's family table, the self-control time, or the child's time. */
enum class WidgetKind { FAMILY, SELF, CHILD }

/** The widget kind follows the signed-in role, as the home route does: admin -> FAMILY, self -> SELF, any other -> CHILD. */
object WidgetKindResolver {
    fun resolve(context: Context): WidgetKind =
        when ((context.applicationContext as HiltApp).component.authRepository.get().currentRole()) {
            "admin" -> WidgetKind.FAMILY
            "self" -> WidgetKind.SELF
            else -> WidgetKind.CHILD
        }
}
