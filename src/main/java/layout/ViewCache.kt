package layout

import android.view.View

/** Listeners attached to one view, shared by its users; the last user to go detaches them. */
class ViewCache(@JvmField val attachListener: View.OnAttachStateChangeListener) {
    @JvmField
    var useCount: Int = 0
}
