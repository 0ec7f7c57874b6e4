package com.welleren.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.hilt.HiltApp
import app.rules.RuleDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * The foreground service: runs the start-up work, then the enforcement loop, and keeps the
 * device socket open.
 */
class WelleRenService : Service() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val component get() = (application as HiltApp).component

    val ruleDao: RuleDao get() = component.ruleDao.get()
    val meteredDataPolicy: ConnectionMarker get() = component.meteredDataPolicy.get()
    val webSocketManager: DeviceWebSocketClient get() = component.webSocketClient.get()
    val syncWorker: SyncWorker get() = component.syncWorker.get()
    val contentScanner: ContentScanner get() = ContentScanner(syncWorker)

    override fun onCreate() {
        super.onCreate()
        instance = this
        val manager = getSystemService(NotificationManager::class.java)!!
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(com.welleren.R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        startForeground(
            NOTIFICATION_ID,
            Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(getString(com.welleren.R.string.app_name))
                .setContentText(getString(com.welleren.R.string.service_notification_text))
                .setOngoing(true)
                .build(),
        )
        // The package watcher and the date change are only delivered to receivers registered at run time.
        register(packageReceiver, com.welleren.receiver.PackageReceiver.newFilter())
        register(dateReceiver, com.welleren.receiver.TimeZoneChangeReceiver.dateChangedFilter())
        if (ServiceBootstrap.enforcementStartMs == 0L) ServiceBootstrap.enforcementStartMs = System.currentTimeMillis()
        runCatching { ServiceBootstrap.rearmDayRollover(this) }
        scope.launch {
            runCatching { ServiceBootstrapTask(this@WelleRenService).run(this) }
                .onFailure { Log.w(TAG, "action=service_bootstrap outcome=failed detail=${it.message}") }
            launch { WebSocketStarter(this@WelleRenService).start() }
            // The socket's events (rule_update and the like) reach the service (EventHandler kind 17).
            launch { webSocketManager.events.collect(app.childhome.EventHandler(this@WelleRenService, 17)) }
            // Location updates are asked for at the start and again at each change of the socket (EventHandler kind 18).
            launch { webSocketManager.state.collect(app.childhome.EventHandler(locationHandler, 18)) }
            webSocketManager.connect()
            component.appEnforcer.get().runEnforcementLoop()
        }
        webVideoMonitor.startMonitoring()
        // The heartbeat runs on its own too, so a phone whose socket is down still syncs.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "welleren-heartbeat", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<HeartbeatWorker>(15, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(workDataOf("resync_rules" to true)).build(),
        )
        Log.i("WelleRen.HbWorker", "action=heartbeat_schedule outcome=enqueued interval_min=15 resync_rules=true")
        Log.i(TAG, "action=service_start outcome=ok")
    }

    /** Pauses the media of blocked apps (and of browsers under a block screen) while enforcement is on. */
    private val webVideoMonitor by lazy {
        WebVideoMonitor(this, android.content.ComponentName(this, NotificationListener::class.java),
            { RuleCache.getBlockReason(0L, it, null) == null }, { component.featureFlags.get().config.value.enforcement })
    }

    private val packageReceiver = com.welleren.receiver.PackageReceiver()
    private val dateReceiver = com.welleren.receiver.TimeZoneChangeReceiver()

    private fun register(receiver: android.content.BroadcastReceiver, filter: android.content.IntentFilter) {
        if (android.os.Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, RECEIVER_EXPORTED) else registerReceiver(receiver, filter)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    /** A new reading of the radios: the accessibility service heals a lock it breaks (SnapshotApplyTask kind 0). */
    fun onRadioSnapshot(snapshot: com.welleren.service.connectivity.RadioSnapshot) {
        val a11y = WelleRenAccessibilityService.instance ?: return
        a11y.mainHandler.post(SnapshotApplyTask(a11y, 0, snapshot))
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /** The device's location updates and status reports. */
    val locationHandler by lazy { LocationHandler(this, webSocketManager, scope) }

    /** The device socket's state changed; once open, the status with the last known position goes out. */
    fun onWebSocketState(state: DeviceWebSocketClient.State) {
        Log.i(TAG, "action=ws_state state=${state.name.lowercase()}")
        if (state == DeviceWebSocketClient.State.CONNECTED) scope.launch { StatusReportTask(locationHandler).run() }
    }

    override fun onDestroy() {
        scope.cancel()
        webVideoMonitor.stopMonitoring()
        runCatching { unregisterReceiver(packageReceiver); unregisterReceiver(dateReceiver) }
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        private const val TAG = "WelleRen.Service"
        private const val CHANNEL_ID = "welleren_service"
        private const val NOTIFICATION_ID = 1001

        @JvmStatic @Volatile var instance: WelleRenService? = null

        /** The stored connectivity lock put on the device again (the running [service] asked). */
        @JvmStatic
        fun refreshConnectivityLock(
            policy: com.welleren.service.connectivity.ConnectivityLockPolicy,
            service: WelleRenService,
            context: android.content.Context,
        ) {
            Log.i(TAG, "action=connectivity_lock_refresh running=${instance === service}")
            com.welleren.service.connectivity.AirplaneLock.reconcile(context, policy.state(context), false)
        }

        /** The stored connectivity lock put on the device for the first time. */
        @JvmStatic
        fun applyConnectivityLock(context: android.content.Context, policy: com.welleren.service.connectivity.ConnectivityLockPolicy) =
            com.welleren.service.connectivity.AirplaneLock.reconcile(context, policy.state(context), true)

        /** The stored location lock put on the device for the first time. */
        @JvmStatic
        fun applyLocationLock(context: android.content.Context, policy: com.welleren.service.connectivity.LocationLockPolicy) =
            com.welleren.service.connectivity.LocationLock.reconcile(context, policy.state(context), true)

        /** A flag as the service's log lines spell it (what it stands for is told by no line). */
        @JvmStatic fun stateFor(on: Boolean): String = if (on) "on" else "off"
    }
}
