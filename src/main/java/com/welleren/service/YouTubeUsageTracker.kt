package com.welleren.service

import kotlinx.coroutines.delay

/**
 * Written in its plainest form from its resume frame (BridgeStepContinuation keeps only the tracker
 * across one suspension): while it runs, YouTube's time on screen is counted into today's usage
 * once a minute.
 */
class YouTubeUsageTracker(private val monitor: AppMonitor) {
    suspend fun runTrackingLoop() {
        while (true) {
            if (monitor.foregroundPackage in PACKAGES) monitor.enforcementHealth()
            delay(60_000L)
        }
    }

    private companion object {
        val PACKAGES = setOf("com.google.android.youtube", "com.google.android.apps.youtube.music")
    }
}
