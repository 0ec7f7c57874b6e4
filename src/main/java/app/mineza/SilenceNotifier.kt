/*
 * Posts the silence feature's notifications and starts or stops the silence VPN service. Every
 * notice goes through the companion's postNotice on one channel with a fixed id per kind, so a
 * repost replaces the earlier notice; the warning and reminder methods differ only in their
 * strings, id and target settings screen. The silence_vpn preferences are shared state. until_ms
 * is written before a VPN start and removed on a failed start or on stop. consent_granted_once,
 * set by MineZaUtil.isVpnConsentGranted, decides both the skip reason and whether the consent
 * prompt is still posted.
 */
package app.mineza

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.welleren.R
import com.welleren.service.DeviceOwnerPolicy
import com.welleren.service.silence.SilenceAlarmReceiver
import com.welleren.service.silence.SilenceConsentActivity
import com.welleren.service.silence.SilenceVpnService
import java.time.Instant
import java.time.ZoneId

class SilenceNotifier {
    /**
     * Post the airplane-mode notice; tapping it, or its button, opens the
     * airplane-mode settings.
     */
    fun showAirplaneWarning(context: Context) {
        // applicationContext can be null on a context that is not yet attached, hence the
        // fallback.
        val ctx = context.applicationContext ?: context
        val title = ctx.getString(R.string.silence_airplane_warn_title)
        val text = ctx.getString(R.string.silence_airplane_warn_text)
        val intent = Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The request code equals the notification id, so each notice kind keeps its own
        // PendingIntent, which FLAG_UPDATE_CURRENT updates in place; FLAG_IMMUTABLE is required
        // from Android 12.
        val openIntent = PendingIntent.getActivity(
            ctx,
            NOTIFY_ID_AIRPLANE_WARNING,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val action = ctx.getString(R.string.silence_airplane_warn_action)
        postNotice(
            ctx,
            NOTIFY_ID_AIRPLANE_WARNING,
            title,
            text,
            openIntent,
            action,
        )
    }


    /**
     * Post the notification telling the user a Wi-Fi hotspot is active; tapping it,
     * or its button, opens the airplane-mode settings.
     */
    fun showHotspotWarning(context: Context) {
        val ctx = context.applicationContext ?: context
        val title = ctx.getString(R.string.silence_hotspot_warn_title)
        val text = ctx.getString(R.string.silence_hotspot_warn_text)
        // Like the airplane warning, this notice opens the airplane-mode settings, and its button
        // label is the airplane warning's action string.
        val intent = Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val openIntent = PendingIntent.getActivity(
            ctx,
            NOTIFY_ID_HOTSPOT_WARNING,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val action = ctx.getString(R.string.silence_airplane_warn_action)
        postNotice(
            ctx,
            NOTIFY_ID_HOTSPOT_WARNING,
            title,
            text,
            openIntent,
            action,
        )
    }

    /** True when the Wi-Fi hotspot is on; false when its state cannot be read. */
    fun isHotspotEnabled(context: Context): Boolean = runCatching {
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE)
            as android.net.wifi.WifiManager
        // isWifiApEnabled is not public API, so it is called by reflection; a missing method, a
        // blocked call or a failed cast all end in false.
        android.net.wifi.WifiManager::class.java.getMethod("isWifiApEnabled")
            .invoke(wm) as Boolean
    }.getOrDefault(false)

    /** After a window: airplane mode is still on; tapping opens the airplane-mode settings. */
    fun showEndReminder(context: Context) {
        val ctx = context.applicationContext ?: context
        val intent = Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Shares the airplane-warning id and request code, so this reminder replaces a still-shown
        // airplane warning, and the reverse.
        postNotice(ctx, NOTIFY_ID_AIRPLANE_WARNING, ctx.getString(R.string.silence_airplane_end_title),
            ctx.getString(R.string.silence_airplane_end_text), PendingIntent.getActivity(ctx, NOTIFY_ID_AIRPLANE_WARNING,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE), ctx.getString(R.string.silence_airplane_warn_action))
    }

    /** After a window: another app's VPN was up when it began; tapping opens the VPN settings. */
    fun showOtherVpnNotice(context: Context) {
        val ctx = context.applicationContext ?: context
        // No detail is passed, so this notice has no action button; a tap opens the system VPN
        // settings.
        postNotice(ctx, NOTIFY_ID_OTHER_VPN, ctx.getString(R.string.silence_other_vpn_title), ctx.getString(R.string.silence_other_vpn_text),
            PendingIntent.getActivity(ctx, NOTIFY_ID_OTHER_VPN, vpnSettingsIntent(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    }

    /** The silence VPN can start now: its consent is held. */
    fun canStartVpn(context: Context): Boolean = MineZaUtil.isVpnConsentGranted(context)

    /** True only when the app is the device owner. */
    fun isVpnPermitted(context: Context): Boolean =
        runCatching { DeviceOwnerPolicy.isDeviceOwner(context) }.getOrDefault(false)

    /** Posts the own-always-on notice at most once per local day. */
    @Synchronized
    fun postOwnAlwaysOnNotice(context: Context, nowMs: Long, zone: ZoneId, source: String) {
        val ctx = context.applicationContext ?: context
        // The ISO local date in zone is the key, so it changes at local midnight: a call one
        // minute after midnight gives a new day and may post again.
        val day = java.time.Instant.ofEpochMilli(nowMs).atZone(zone).toLocalDate().toString()
        val prefs = ctx.getSharedPreferences(
            "welleren_radio_silence_own_always_on",
            Context.MODE_PRIVATE,
        )
        if (prefs.getString("posted_day", null) == day) return
        // The day is recorded before the handler runs, so a handler that fails still uses up that
        // day's notice.
        prefs.edit().putString("posted_day", day).apply()
        Log.w("Famlock.OwnAlwaysOn", "action=own_always_on outcome=notice source=$source")
        // The default handler, kind 1, posts the own-always-on notice; its exceptions are logged,
        // not thrown.
        runCatching { alarmRevokeHandler.invoke(ctx) }.onFailure {
            Log.w("Famlock.OwnAlwaysOn", "action=own_always_on outcome=notice_failed detail=${it.message}")
        }
    }

    /** True when airplane mode is on. */
    fun isAirplaneModeOn(context: Context): Boolean = runCatching {
        // Any nonzero value means on; an unreadable setting counts as off.
        Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
    }.getOrDefault(false)

    /** Post the one-time consent prompt; tapping it starts [SilenceConsentActivity]. */
    fun promptConsentIfNeeded(context: Context) {
        val ctx = context.applicationContext ?: context
        // A device owner is never prompted, and any failure of the check counts as not owner.
        if (runCatching { DeviceOwnerPolicy.isDeviceOwner(ctx) }.getOrDefault(false)) return
        // Once consent has been seen as granted, the prompt is never posted again, even if consent
        // is later lost.
        if (ctx.applicationContext.getSharedPreferences("silence_vpn", Context.MODE_PRIVATE)
                .getBoolean("consent_granted_once", false)
        ) return
        val consentIntent = Intent(ctx, SilenceConsentActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Skip when the consent activity is not declared.
        if (ctx.packageManager.resolveActivity(consentIntent, 0) == null) {
            Log.w("Famlock.SilenceNotice", "action=consent_prompt outcome=skipped reason=activity_not_declared")
            return
        }
        val title = ctx.getString(R.string.silence_consent_title)
        val text = ctx.getString(R.string.silence_consent_text)
        val openIntent = PendingIntent.getActivity(
            ctx,
            NOTIFY_ID_CONSENT,
            consentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // Posted without an action button; a tap starts the consent activity, and CLEAR_TOP brings
        // an existing instance forward by clearing the activities above it.
        postNotice(ctx, NOTIFY_ID_CONSENT, title, text, openIntent, null)
    }

    /** Remove a posted notice. */
    fun cancelNotification(context: Context, id: Int) {
        // Every failure, including a missing NotificationManager, is swallowed.
        runCatching {
            val ctx = context.applicationContext ?: context
            ctx.getSystemService(NotificationManager::class.java)?.cancel(id)
        }
    }

    /** Cancels the pending window-boundary alarm, if one is set. */
    fun cancelBoundaryAlarm(context: Context) {
        val intent = Intent(context, SilenceAlarmReceiver::class.java)
            .setAction("com.welleren.RADIO_SILENCE_BOUNDARY")
        // FLAG_NO_CREATE looks up an existing PendingIntent without creating one and returns null
        // when none matches; a match needs the same action, receiver class and request code that
        // the alarm was set with.
        val broadcast = PendingIntent.getBroadcast(
            context,
            1381189964,
            intent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
        ) ?: return
        context.getSystemService(AlarmManager::class.java)?.cancel(broadcast)
        // Cancelling the PendingIntent as well makes a later lookup return null, so a second call
        // does nothing.
        broadcast.cancel()
    }

    /** Starts the silence VPN until [untilMs]; returns whether the start was requested. */
    fun startSilenceVpn(context: Context, untilMs: Long): Boolean {
        val appContext = context.applicationContext
        val consented = MineZaUtil.isVpnConsentGranted(appContext)
        var started = false
        // Example: consent recorded earlier but not granted now gives vpn_blocked, and consent
        // never recorded gives no_consent. In either case no service start is tried and false is
        // returned.
        if (!consented) {
            val reason = if (appContext.applicationContext.getSharedPreferences("silence_vpn", Context.MODE_PRIVATE)
                    .getBoolean("consent_granted_once", false)
            ) {
                "vpn_blocked"
            } else {
                "no_consent"
            }
            MineZaUtil.lastVpnError = reason
            Log.w("Famlock.SilenceVpn", "action=start outcome=skipped reason=$reason")
        } else {
            // until_ms is stored before the start request and removed again if the request throws,
            // so a refused start leaves no end time behind.
            appContext.applicationContext.getSharedPreferences("silence_vpn", Context.MODE_PRIVATE).edit()
                .putLong("until_ms", untilMs).apply()
            try {
                // startForegroundService can throw, for example when a background start is refused
                // from Android 12; any Throwable is caught and recorded as fgs_refused.
                appContext.startForegroundService(Intent(appContext, SilenceVpnService::class.java))
                Log.i("Famlock.SilenceVpn", "action=start outcome=requested until=$untilMs")
                started = true
            } catch (e: Throwable) {
                appContext.applicationContext.getSharedPreferences("silence_vpn", Context.MODE_PRIVATE).edit()
                    .remove("until_ms").apply()
                MineZaUtil.lastVpnError = "fgs_refused"
                Log.w(
                    "Famlock.SilenceVpn",
                    "action=start outcome=refused detail=${e.javaClass.simpleName}: ${e.message}",
                )
            }
        }
        // True means only that the start was requested, not that the tunnel is up.
        return started
    }

    /** Stops the silence VPN on the main thread. */
    fun stopSilenceVpn(context: Context) {
        val appContext = context.applicationContext
        // until_ms is removed first, on the calling thread, whatever thread the stop then runs on.
        appContext.applicationContext.getSharedPreferences("silence_vpn", Context.MODE_PRIVATE).edit()
            .remove("until_ms").apply()
        val stop = { appContext.stopService(Intent(appContext, SilenceVpnService::class.java)) }
        // Off the main thread, the stop is posted to SilenceVpnService.main and runs later, so the
        // service may still be running when this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stop()
        } else {
            SilenceVpnService.main.post { stop() }
        }
    }

    companion object {
        /** Posts the own-always-on notice for [postOwnAlwaysOnNotice]. */
        @Volatile
        var alarmRevokeHandler: MineZaCallbacks = MineZaCallbacks(1)

        /**
         * The shared instance, also used by MineZaUtil's default other-VPN notice.
         */
        val instance = SilenceNotifier()

        /** The reporter and location pauser used when the app's component gives none. */
        val REPORTER = IncidentReporter()
        val LOCATION = LocationPauser()

        /** Notification id for the other-VPN notice. */
        const val NOTIFY_ID_OTHER_VPN = 20969

        /** Notification id for the one-time always-on consent prompt. */
        const val NOTIFY_ID_CONSENT = 20968

        /** Notification id for the own-always-on notice. */
        const val NOTIFY_ID_ALWAYS_ON = 20971

        /** Notification id for the airplane-mode warning. */
        const val NOTIFY_ID_AIRPLANE_WARNING = 20972

        /** Notification id for the hotspot-active warning. */
        const val NOTIFY_ID_HOTSPOT_WARNING = 20973

        /** The channel all silence notices post on. */
        const val CHANNEL_ID = "welleren_radio_silence_alerts"

        /** Deep link into the system VPN settings. */
        fun vpnSettingsIntent(): Intent =
            Intent(Settings.ACTION_VPN_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        /**
         * Posts a notification on [CHANNEL_ID] that taps open [contentIntent].
         * Skips when POST_NOTIFICATIONS is denied (Android 13+).
         */
        fun postNotice(
            context: Context,
            id: Int,
            title: String,
            text: String,
            contentIntent: PendingIntent,
            detail: String? = null,
        ) {
            // From API 33, posting needs the runtime POST_NOTIFICATIONS grant; without it the
            // notice is logged and dropped, not retried.
            if (Build.VERSION.SDK_INT >= 33 &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Log.w("Famlock.SilenceNotice", "action=notice outcome=skipped id=$id reason=no_post_notifications")
                return
            }
            val nm = context.getSystemService(NotificationManager::class.java)
            // The channel is created on first use and kept afterwards; when the
            // NotificationManager is missing, creation is skipped and notify is still attempted.
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(
                    NotificationChannel(
                        CHANNEL_ID,
                        context.getString(R.string.silence_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT,
                    ),
                )
            }
            // setAutoCancel removes the notice when it is tapped; BigTextStyle shows the full text
            // when the notice is expanded.
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
            // The button reuses contentIntent, so the detail string is only a label for the same
            // tap target.
            if (detail != null) {
                builder.addAction(0, detail, contentIntent)
            }
            val notification = builder.build()
            @Suppress("MissingPermission")
            try {
                // A null tag with a fixed id replaces any earlier notice of the same kind; a
                // SecurityException from notify is logged and swallowed.
                NotificationManagerCompat.from(context).notify(null, id, notification)
                Log.i("Famlock.SilenceNotice", "action=notice outcome=shown id=$id")
            } catch (e: SecurityException) {
                Log.w("Famlock.SilenceNotice", "action=notice outcome=security_exception id=$id detail=${e.message}")
            }
        }
    }
}
