package com.welleren.service

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/** Packages this app hid or unhid just now: their package broadcasts are not the child's doing. */
object AppHider {
    private const val WINDOW_MS = 30_000L
    val recent = ConcurrentHashMap<String, Long>()

    fun markOwnHideUnhide(packageName: String) {
        recent[packageName] = SystemClock.elapsedRealtime()
    }

    fun isOwnHideUnhide(packageName: String): Boolean =
        recent[packageName]?.let { SystemClock.elapsedRealtime() - it < WINDOW_MS } == true
}
