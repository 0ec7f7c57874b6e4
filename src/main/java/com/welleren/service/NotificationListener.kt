package com.welleren.service

import android.service.notification.NotificationListenerService

/**
 * The app's notification listener. Its component grants access to the active media sessions
 * (MediaSessionManager.getActiveSessions), which the media tracker reads.
 */
class NotificationListener : NotificationListenerService() {
    // What a media origin is is told by no line: written plainly as a media notification's sub
    // text (where a browser shows the playing site), kept per posting package.
    override fun onNotificationPosted(sbn: android.service.notification.StatusBarNotification?) {
        val extras = sbn?.notification?.extras ?: return
        if (!extras.containsKey(android.app.Notification.EXTRA_MEDIA_SESSION)) return
        val origin = extras.getCharSequence(android.app.Notification.EXTRA_SUB_TEXT)?.toString() ?: return
        mediaOriginByPackage[sbn.packageName] = origin
    }

    /** Whether a rule blocks [packageName] now (its notifications are then held back). */
    fun isBlockedNow(packageName: String): Boolean = RuleCache.getBlockReason(0L, packageName, null) != null

    companion object {
        /** The origin of the media each package last posted a media notification for. */
        @JvmField val mediaOriginByPackage = java.util.concurrent.ConcurrentHashMap<String, String>()
    }
}
