package com.welleren.service

import android.content.SharedPreferences

/** Policy values kept by key in [prefs]; [resolve] gives a key's value, or the fallback. */
class PolicyStore(private val prefs: SharedPreferences) {
    fun resolve(key: String, fallback: String?): String? = prefs.getString(key, fallback)
}
