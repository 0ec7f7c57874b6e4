package app.dashboard2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.welleren.R

/**
 * Banner notifier for the self step-up: a text posts (or replaces) an ongoing notification under
 * [id]; null takes it down.
 */
class SettingsStore(private val context: Context, private val id: Int) : (String?) -> Unit {
    override fun invoke(text: String?) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        if (text == null) {
            manager.cancel(CHANNEL_ID, id)
            return
        }
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.pairing_resuming_banner), NotificationManager.IMPORTANCE_LOW),
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentText(text)
            .setOngoing(true)
            .build()
        manager.notify(CHANNEL_ID, id, notification)
    }

    private companion object {
        const val CHANNEL_ID = "self_step_up"
    }
}
