package update

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.welleren.R

/**
 * Tells the user about a self-update (MainActivity's updateNotifier): one notification that shows
 * the download, then its outcome, and is cleared once the new version runs.
 */
class ScreenTimeCoordinator(private val context: Context) {

    private val manager: NotificationManager
        get() = context.getSystemService(NotificationManager::class.java)!!

    fun showDownloading(versionName: String) = post(context.getString(R.string.update_downloading, versionName), ongoing = true)

    fun showInstalling(versionName: String) = post(context.getString(R.string.update_installing, versionName), ongoing = true)

    fun showFailed(versionName: String) = post(context.getString(R.string.update_failed, versionName), ongoing = false)

    fun clear() = manager.cancel(TAG, ID)

    private fun post(text: String, ongoing: Boolean) {
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL, context.getString(R.string.update_channel), NotificationManager.IMPORTANCE_LOW),
        )
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(text)
            .setOngoing(ongoing)
            .build()
        manager.notify(TAG, ID, notification)
    }

    private companion object {
        const val CHANNEL = "app_update"
        const val TAG = "app_update"
        const val ID = 1
    }
}
