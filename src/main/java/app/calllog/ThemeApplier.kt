package app.calllog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb
import app.theme.AppColors
import app.theme.MotifFactory
import app.theme.MotifMode
import app.theme.MotifState
import java.util.WeakHashMap

/** Picks light or dark for a saved motif mode and builds the colours to apply. */
object MotifThemeResolver {
    fun resolveDark(mode: MotifMode, systemDark: Boolean): Boolean = when (mode) {
        MotifMode.SYSTEM -> systemDark
        MotifMode.LIGHT -> false
        MotifMode.DARK -> true
    }

    fun resolve(state: MotifState, systemDark: Boolean): AppColors =
        MotifFactory.build(state.motif, resolveDark(state.mode, systemDark))
}

/** Applies a motif's colours to an activity: its window background and the colours its screens read. */
object ThemeApplier {
    private val applied = WeakHashMap<Activity, MutableState<AppColors?>>()

    fun applyTheme(activity: Activity, appColors: AppColors) {
        activity.window?.decorView?.setBackgroundColor(appColors.background.toArgb())
        stateOf(activity).value = appColors
    }

    /** The colours applied to the activity behind this context; null when none were. */
    fun colorsFor(context: Context): AppColors? {
        var c: Context? = context
        while (c != null && c !is Activity) c = (c as? ContextWrapper)?.baseContext
        return (c as? Activity)?.let { stateOf(it).value }
    }

    private fun stateOf(activity: Activity): MutableState<AppColors?> =
        synchronized(applied) { applied.getOrPut(activity) { mutableStateOf(null) } }
}
