package com.welleren.service

import android.service.notification.NotificationListenerService

/**
 * The app's notification listener. Its component grants access to the active media sessions
 * (MediaSessionManager.getActiveSessions), which the media tracker reads.
 */
class NotificationListener : NotificationListenerService()
