package app.biometric.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The contexts the screens' handlers hand on: the application's, or the activity hosting the screen. */
object ContextUtils {
    @JvmStatic
    fun appContext(context: Context): Context = context.applicationContext

    /** The activity a composable's context wraps; the context itself when no activity is found. */
    @JvmStatic
    fun hostContext(context: Context): Context {
        var current: Context = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext ?: break
        }
        return context
    }
}
