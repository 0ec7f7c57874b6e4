package app.mineza

import android.content.Context

/** Holds whether location reporting is paused for a silence window (prefs welleren_location, key paused). */
open class LocationPauser {
    open fun setPaused(context: Context, paused: Boolean) {
        context.applicationContext.getSharedPreferences("welleren_location", Context.MODE_PRIVATE).edit()
            .putBoolean("paused", paused).apply()
    }

    open fun isPaused(context: Context): Boolean =
        context.applicationContext.getSharedPreferences("welleren_location", Context.MODE_PRIVATE).getBoolean("paused", false)
}
