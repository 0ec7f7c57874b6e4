package com.welleren.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.mineza.LocationPauser

/**
 * The device's location updates (EventHandler kind 18): asked of the system at an interval, never
 * while location reporting is paused. [lastLocation] holds the newest fix.
 */
class LocationHandler(private val context: Context) {
    /** The interval the current request runs at; 0 while none runs. */
    @Volatile var activeInterval: Long = 0L
        private set

    @Volatile var lastLocation: Location? = null
        private set

    private val listener = LocationListener { lastLocation = it }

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
}
