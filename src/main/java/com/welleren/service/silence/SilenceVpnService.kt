package com.welleren.service.silence

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log
import app.mineza.MineZaCallbacks
import app.mineza.MineZaController
import app.mineza.MineZaUtil
import app.mineza.SilenceNotifier
import com.welleren.R
import java.io.FileInputStream
import java.io.InputStream
import java.net.InetAddress

/**
 * The silence VPN: until silence_vpn's until_ms every IPv4 route goes into a tunnel whose packets
 * are read and dropped (IPv6, given no address, is blocked by the system).
 */
class SilenceVpnService : VpnService() {
    private var tunnel: ParcelFileDescriptor? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val nm = getSystemService(NotificationManager::class.java)
        if (nm?.getNotificationChannel(SilenceNotifier.CHANNEL_ID) == null) {
            nm?.createNotificationChannel(NotificationChannel(SilenceNotifier.CHANNEL_ID,
                getString(R.string.silence_channel_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        startForeground(NOTIFY_ID, Notification.Builder(this, SilenceNotifier.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification).setContentTitle(getString(R.string.silence_vpn_running)).build())
        val untilMs = getSharedPreferences("silence_vpn", Context.MODE_PRIVATE).getLong("until_ms", 0L)
        if (untilMs <= MineZaController.clock()) {
            shutdown("expired")
            return START_NOT_STICKY
        }
        if (tunnel == null) {
            val pfd = runCatching {
                (builderFactory(this) as Builder).setSession("silence").addAddress(InetAddress.getByAddress(byteArrayOf(10, 0, 0, 2)), 32)
                    .addRoute(InetAddress.getByAddress(ByteArray(4)), 0).setBlocking(true).establish()
            }.onFailure { Log.w(TAG, "action=establish outcome=failed detail=${it.message}") }.getOrNull()
            if (pfd == null) {
                MineZaUtil.lastVpnError = "establish_failed"
                shutdown("establish_failed")
                return START_NOT_STICKY
            }
            tunnel = pfd
            MineZaUtil.vpnUp = true
            val input = readerFactory(pfd) as InputStream
            Thread({ runCatching { val buf = ByteArray(32767); while (input.read(buf) >= 0) Unit } }, "silence-vpn")
                .apply { isDaemon = true }.start()
            Log.i(TAG, "action=establish outcome=up until=$untilMs")
        }
        return START_STICKY
    }

    /** The user or another VPN took the VPN away: tear down, then let the controller decide. */
    override fun onRevoke() {
        close()
        super.onRevoke()
        runCatching { MineZaUtil.ruleHook?.invoke(applicationContext) }
    }

    override fun onDestroy() {
        close()
        if (instance === this) instance = null
        super.onDestroy()
    }

    fun shutdown(reason: String) {
        Log.i(TAG, "action=shutdown reason=$reason")
        close()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    private fun close() {
        runCatching { tunnel?.close() }
        tunnel = null
        MineZaUtil.vpnUp = false
    }

    companion object {
        private const val TAG = "Famlock.SilenceVpn"
        const val NOTIFY_ID = 20970

        @Volatile var instance: SilenceVpnService? = null
        val main = Handler(Looper.getMainLooper())
        @Volatile var builderFactory: (Any?) -> Any? = MineZaCallbacks(5)
        @Volatile var readerFactory: (Any?) -> Any? = MineZaCallbacks(6)

        fun createPlatformBuilder(service: VpnService): VpnService.Builder = service.Builder()

        fun createPlatformReaderStream(pfd: ParcelFileDescriptor): InputStream = FileInputStream(pfd.fileDescriptor)
    }
}
