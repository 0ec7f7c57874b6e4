// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (see FirebaseMessaging.kt):
// the app's messaging service is started with the MESSAGING_EVENT intent for each pushed message
// (its data as extras) or a new token, as the real library starts it.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) = Unit

    open fun onNewToken(token: String) = Unit

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_MESSAGING_EVENT) {
            val token = intent.getStringExtra(EXTRA_NEW_TOKEN)
            if (token != null) onNewToken(token) else onMessageReceived(RemoteMessage(intent.extras ?: android.os.Bundle()))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        const val EXTRA_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
    }
}
