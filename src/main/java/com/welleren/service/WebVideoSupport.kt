package com.welleren.service

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.net.Uri
import java.util.concurrent.atomic.AtomicInteger

/** Counters of the media monitor's work. */
object TrackingStats {
    val mediaPaused = AtomicInteger()
    val mediaBraked = AtomicInteger()
    val mediaCallSkipped = AtomicInteger()
    @Volatile var mediaPausedLastPkg: String? = null
}

/** Whether a package is a browser (handles web links); the list of browsers is kept ten minutes. */
class BrowserDetector(val context: Context) {
    val clock: () -> Long = { System.currentTimeMillis() }
    @Volatile var browserPackages: Set<String> = emptySet()
    @Volatile var browserPackagesAt = 0L

    fun isBrowser(pkg: String?): Boolean {
        if (pkg.isNullOrEmpty() || pkg == context.packageName) return false
        val now = clock()
        if (browserPackagesAt == 0L || now - browserPackagesAt >= 600_000L) {
            val probe = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")).addCategory(Intent.CATEGORY_BROWSABLE)
            browserPackages = runCatching {
                context.packageManager.queryIntentActivities(probe, PackageManager.MATCH_ALL).mapNotNull { it.activityInfo?.packageName }.toSet()
            }.getOrDefault(emptySet())
            browserPackagesAt = now
        }
        return pkg in browserPackages
    }
}

/** Hands each new set of active media sessions to [monitor]. */
class ActiveSessionsListener(private val monitor: WebVideoMonitor) : MediaSessionManager.OnActiveSessionsChangedListener {
    override fun onActiveSessionsChanged(controllers: MutableList<MediaController>?) {
        monitor.syncSessions(controllers.orEmpty())
    }
}

/** Pauses [controller]'s session through [monitor] when it starts playing. */
class MediaControllerCallback(private val monitor: WebVideoMonitor, private val controller: MediaController) : MediaController.Callback() {
    override fun onPlaybackStateChanged(state: PlaybackState?) {
        if (state?.state != PlaybackState.STATE_PLAYING) return
        monitor.pauseIfWebVideo(controller, applyBrake = true)
        monitor.scheduleCheck()
    }
}
