package com.welleren.service

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import org.json.JSONObject

// What the status holds and where it goes is told by no line: written plainly (the last known fix,
// sent over the device socket as a "device.status" message).
/** The device's last known location and the status report built from it. */
class LocationHandler(private val context: Context, private val socket: DeviceWebSocketClient) {
    val locationCache = LocationCache(context)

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
