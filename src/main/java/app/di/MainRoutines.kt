package app.di

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import app.hilt.HiltApp
import com.welleren.MainActivity
import com.welleren.R
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CancellationException
import update.UpdateRequest

// The work MainActivity launches on its lifecycle scope.

private const val TAG = "WelleRen.Main"

/** Cold start: a self-control account re-checks this device's registration. */
suspend fun ColdStartRoutine(activity: MainActivity) {
    val auth = activity.authRepository
    if (!auth.isAuthenticated() || auth.currentRole() != "self") return
    try {
        activity.selfDeviceHealer.heal()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w(TAG, "self-device heal failed: ${e.message}")
    }
}

/**
 * Cold start: each partner pause still waiting for this account's decision gets its notification
 * (tag "partner_pause", id the pause id), which opens partner_pause/{pauseId}.
 */
suspend fun PartnerSyncRoutine(activity: MainActivity) {
    if (!activity.authRepository.isAuthenticated()) return
    val repository = (activity.application as HiltApp).component.partnerRepository.get()
    val requested = try {
        repository.api.pauses(repository.userId()).filter { it.status == "requested" }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w(TAG, "partner pause sync failed: ${e.message}")
        return
    }
    if (requested.isEmpty()) return
    val manager = activity.getSystemService(NotificationManager::class.java) ?: return
    manager.createNotificationChannel(
        NotificationChannel("partner_pause", activity.getString(R.string.partner_pause_channel), NotificationManager.IMPORTANCE_DEFAULT),
    )
    for (pause in requested) {
        val open = Intent(activity, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(MainActivity.EXTRA_PARTNER_PAUSE_ID, pause.id)
        val notification = NotificationCompat.Builder(activity, "partner_pause")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(activity.getString(R.string.partner_pause_title))
            .setContentText(activity.getString(R.string.partner_pause_text))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(activity, pause.id, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        manager.notify("partner_pause", pause.id.hashCode(), notification)
    }
}

/**
 * Cold start: once a downloaded update runs (the installed version reached it), its notification
 * and the downloaded APK are cleared.
 */
suspend fun DeviceStatusRoutine(activity: MainActivity) {
    val prefs = activity.getSharedPreferences(UPDATE_PREFS, 0)
    val pending = prefs.getInt(KEY_PENDING_VERSION, 0)
    if (pending == 0 || activity.updateService.installedVersionCode() < pending) return
    activity.updateNotifier.clear()
    File(activity.cacheDir, "updates").deleteRecursively()
    prefs.edit().remove(KEY_PENDING_VERSION).apply()
}

/** After a push token is fetched: the device sync sends the token the registrar holds to the server. */
suspend fun FcmTokenRoutine(activity: MainActivity) {
    if (!activity.authRepository.isAuthenticated()) return
    try {
        (activity.application as HiltApp).component.deviceRepository.get().sync()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w(TAG, "push token registration failed: ${e.message}")
    }
}

/** Downloads the requested update, checks it and hands it to the installer, telling the user how it goes. */
suspend fun UpdateDownloadRoutine(activity: MainActivity, request: UpdateRequest, versionName: String) {
    val notifier = activity.updateNotifier
    notifier.showDownloading(versionName)
    try {
        val apk = activity.updateService.download(request)
        activity.getSharedPreferences(UPDATE_PREFS, 0).edit().putInt(KEY_PENDING_VERSION, request.versionCode).apply()
        notifier.showInstalling(versionName)
        activity.updateService.install(apk)
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        Log.w(TAG, "update $versionName failed: ${e.message}")
        notifier.showFailed(versionName)
    } catch (e: SecurityException) {
        Log.w(TAG, "update $versionName refused: ${e.message}")
        notifier.showFailed(versionName)
    }
}

private const val UPDATE_PREFS = "welleren_update"
private const val KEY_PENDING_VERSION = "pending_version_code"
