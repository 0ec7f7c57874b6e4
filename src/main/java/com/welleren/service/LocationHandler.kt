package com.welleren.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.mineza.LocationPauser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// What the status holds and where it goes is told by no line: written plainly (the last known fix,
// sent over the device socket as a "device.status" message).
/**
 * The device's location updates (EventHandler kind 18): asked of the system at an interval, never
 * while location reporting is paused. [lastLocation] holds the newest fix, and each new fix sends the
 * status (StatusReportTask, in [scope]); [buildStatus] and [sendStatus] report the last known one.
 */
class LocationHandler(private val context: Context, private val socket: DeviceWebSocketClient, val scope: CoroutineScope) {
    /** The interval the current request runs at; 0 while none runs. */
    @Volatile var activeInterval: Long = 0L
        private set

    @Volatile var lastLocation: Location? = null
        private set

    val locationCache = LocationCache(context)

    private val listener = LocationListener { lastLocation = it; scope.launch { StatusReportTask(this@LocationHandler).run() } }

    fun isPaused(): Boolean = LocationPauser().isPaused(context)

    // Which interval fits when no line tells; it is a fixed 15 minutes.
    fun currentInterval(): Long = 15 * 60_000L

    /** Asks for updates every [intervalMs]; [priority] 102 (balanced power) takes the network provider, others GPS. */
    @SuppressLint("MissingPermission")
    fun requestUpdates(priority: Int, intervalMs: Long) {
        val balanced = priority == 102
        val permission = if (balanced) android.Manifest.permission.ACCESS_COARSE_LOCATION else android.Manifest.permission.ACCESS_FINE_LOCATION
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return
        val manager = context.getSystemService(LocationManager::class.java) ?: return
        val provider = if (balanced) LocationManager.NETWORK_PROVIDER else LocationManager.GPS_PROVIDER
        manager.removeUpdates(listener)
        manager.requestLocationUpdates(provider, intervalMs, 0f, listener, Looper.getMainLooper())
        activeInterval = intervalMs
    }

    /** The status: the cached fix, or none. */
    fun buildStatus(): JSONObject = JSONObject().apply {
        val fix = locationCache.last ?: return@apply
        put("latitude", fix.latitude).put("longitude", fix.longitude).put("accuracy", fix.accuracy.toDouble()).put("time_ms", fix.time)
    }

    /** Sends [status] with its [priority] (the fix's requested accuracy); false when no socket is open. */
    fun sendStatus(priority: Int, status: JSONObject): Boolean =
        socket.sendJson(JSONObject(status.toString()).put("type", "device.status").put("priority", priority))
}

/** The newest last-known fix among the location providers. */
class LocationCache(private val context: Context) {
    @Volatile var last: Location? = null
        private set

    @SuppressLint("MissingPermission")
    suspend fun refresh() {
        val manager = context.getSystemService(LocationManager::class.java) ?: return
        val fixes = manager.getProviders(true).mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }
        fixes.maxByOrNull { it.time }?.let { last = it }
    }
}
