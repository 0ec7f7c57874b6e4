package app.family.ui

import android.view.View
import java.util.WeakHashMap

/** Shared counts behind keeping the screen on, so several effects can share one view. */
object OverlayAction {
    /** How many effects currently keep each view's screen on. */
    val keepScreenOnCounts: MutableMap<View, Int> = WeakHashMap()
}
