package com.welleren.service

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/** Which app is in the foreground, read from the system's usage events, and its time on screen. */
class AppMonitor(private val context: Context) {
    private val usage = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

    /** The last foreground app seen, and since when. */
    @Volatile var lastPackage: String? = null
        private set
    @Volatile private var sinceMs: Long = 0L
    @Volatile private var recordedUntilMs: Long = 0L
    /** The app on screen now: null once the last one seen has paused. */
    @Volatile private var onScreen: String? = null
    private val pendingMs = ConcurrentHashMap<String, Long>()

    fun nowMillis(): Long = System.currentTimeMillis()

    /** The app resumed last in the past hour, or null when none. */
    val foregroundPackage: String?
        get() {
            val now = nowMillis()
            val events = usage.queryEvents(now - 3_600_000L, now) ?: return null
            val event = UsageEvents.Event()
            var pkg: String? = null
            var at = 0L
            while (events.getNextEvent(event)) {
                if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) { pkg = event.packageName; at = event.timeStamp }
                else if (event.eventType == UsageEvents.Event.ACTIVITY_PAUSED && event.packageName == pkg) { pkg = null; at = event.timeStamp }
            }
            if ((pkg != null || at != 0L) && pkg != onScreen) {
                val prev = onScreen
                if (prev != null) pendingMs.merge(prev, (at - maxOf(sinceMs, recordedUntilMs)).coerceAtLeast(0L)) { a, b -> a + b }
                onScreen = pkg; sinceMs = at; recordedUntilMs = at
                if (pkg != null) lastPackage = pkg
            }
            return pkg
        }

    val foreground: String? get() = foregroundPackage
    val defaultPackage: String? get() = lastPackage

    /** Foreground time of the current app not yet counted in the rule cache. */
    fun usageMs(): Long = if (onScreen == null) 0L else (nowMillis() - maxOf(sinceMs, recordedUntilMs)).coerceAtLeast(0L)

    /** Counts the current app's time since the last scan into today's usage. */
    suspend fun enforcementHealth() {
        val current = foregroundPackage
        for (p in pendingMs.keys.toList()) {
            val s = (pendingMs.remove(p) ?: 0L) / 1000L
            if (s > 0L) RuleCache.recordUsage(p, s, BrowserDomains.resolveFromPackage(p), false)
        }
        val pkg = current ?: return
        val seconds = usageMs() / 1000L
        if (seconds <= 0L) return
        RuleCache.recordUsage(pkg, seconds, BrowserDomains.resolveFromPackage(pkg), false)
        recordedUntilMs += seconds * 1000L
    }
}
