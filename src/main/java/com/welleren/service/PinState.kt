package com.welleren.service

import android.content.SharedPreferences
import app.ralrelia.PinRepository

/** The child-side PIN check's state: the PIN store, and the failure count and lockout end (ms) shared by every screen. */
class PinState(val prefs: SharedPreferences, val pinCache: PinRepository) {
    @Volatile var failCount: Int = 0
    @Volatile var lastPinAtMs: Long = 0L
}
