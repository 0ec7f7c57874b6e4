package viewcompat

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import java.util.WeakHashMap

/** Per-view caches and the window-insets animation callback (ViewCompat.setWindowInsetsAnimationCallback). */
object ViewSupport {
    @JvmField
    val cache: WeakHashMap<View, Any?> = WeakHashMap()

    @JvmStatic
    fun setAnimationCallback(view: View, callback: WindowInsetsAnimationCompat.Callback?) {
        ViewCompat.setWindowInsetsAnimationCallback(view, callback)
    }
}

/** Forwards to ViewCompat.setOnApplyWindowInsetsListener. */
object InsetsSupport {
    @JvmStatic
    fun setInsetsListener(view: View, listener: OnApplyWindowInsetsListener?) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
    }
}
