package com.welleren.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.hilt.HiltApp
import app.ralrelia.DeviceRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.welleren.MainActivity
import com.welleren.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The messaging service: a new push token is kept and sent to the server (FcmDeviceSync); a pushed
 * message becomes a notification whose tap opens MainActivity with the PUSH_* extras it routes by.
 */
class WelleRenFcmService : FirebaseMessagingService() {

    private val component get() = (application as HiltApp).component

    internal val deviceRepository: DeviceRepository get() = component.deviceRepository.get()

    override fun onNewToken(token: String) {
        component.fcmTokenRegistrar.get().registerToken(token)
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { FcmDeviceSync(this@WelleRenFcmService).run() }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        if (data["type"] == "accident_alert") return postAccidentAlert(data)
        val category = data["kind"]?.takeIf { it.isNotBlank() } ?: return
        val manager = getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT))
        val open = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("com.welleren.extra.PUSH_CATEGORY", category)
            .putExtra("com.welleren.extra.PUSH_KIND", data["type"])
        data["user_id"]?.toIntOrNull()?.let { open.putExtra("com.welleren.extra.PUSH_DEVICE_ID", it) }
        data["request_id"]?.toIntOrNull()?.let { open.putExtra("com.welleren.extra.PUSH_REQUEST_ID", it) }
        data["event_id"]?.toIntOrNull()?.let { open.putExtra("com.welleren.extra.PUSH_EVENT_ID", it) }
        val id = data.hashCode()
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.push_text))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(this, id, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        manager.notify(category, id, notification)
    }

    private companion object {
        const val CHANNEL = "push"
    }
}
