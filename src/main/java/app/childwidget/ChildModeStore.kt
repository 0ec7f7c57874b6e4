package app.childwidget

import android.content.Context
import app.hilt.HiltApp

/**
 * The device mode chosen at pairing ("monitored" for a child's phone). saveMode keeps it with the
 * account type in its own prefs file; applyMode makes it the session's role in the app prefs,
 * which the start route (SessionStore.homeRoute) reads.
 */
object ChildModeStore {
    private const val FILE = "child_mode"

    fun saveMode(context: Context, mode: String, orgType: String?) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
            .putString("mode", mode)
            .putString("org_type", orgType)
            .apply()
    }

    fun applyMode(context: Context, mode: String) {
        val prefs = (context.applicationContext as HiltApp).component.prefs.get()
        prefs.edit().putString("user_type", mode).apply()
    }
}
