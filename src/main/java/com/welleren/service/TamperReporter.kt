package com.welleren.service

import android.content.SharedPreferences
import android.util.Log
import app.device.CodeMapper
import com.welleren.data.api.DeviceApi
import com.welleren.data.model.TamperEventBody
import com.welleren.service.connectivity.ConnectivityAction2
import com.welleren.service.connectivity.PendingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException
import java.time.Instant
import java.util.concurrent.CancellationException

/**
 * Offline-durable tamper POST with two queues:
 *
 * - protection_off (hard tamper): posted the moment it happens and on every
 *   sync.
 * - connectivity (soft): posted as warning_shown when recorded and on every
 *   sync.
 *
 * Events are stored durably (SharedPreferences, capped at 20) so a device with
 * no signal keeps them and flushes them on a later sync.
 */
class TamperReporter(
    private val deviceApi: DeviceApi,
    private val authPrefs: SharedPreferences,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val store = PendingEventStore(authPrefs)
    private val cache = ConnectivityEventStore(authPrefs)

    // Serializes sync passes.
    private val syncMutex = Mutex()

    /**
     * Flush both queues, one event after the other. Failures (no
     * connectivity, server down) keep the event stored.
     */
    internal suspend fun syncPending() {
        // Holding the mutex for the whole pass means two sync passes never walk the queues at the
        // same time.
        syncMutex.withLock {
            // The queue is snapshotted under its lock, and each entry is rechecked before posting,
            // so entries removed meanwhile are skipped.
            synchronized(store) { store.loadPendingEvents() }
                .forEach { postProtectionOffEvent(it.first, it.second) }
            synchronized(cache) { cache.loadEvents() }
                .forEach { postConnectivityEvent(it) }
        }
    }

    /**
     * Fire-and-forget: post a tamper event for the stored device id.
     */
    internal fun enqueueEvent(
        action: DeviceCommand,
        platform: Int,
        details: String,
        at: Boolean,
        note: String?,
        handled: Boolean?,
    ) {
        val deviceId = CodeMapper.load(authPrefs)
            ?: return
        // A stored id of zero or below counts as no registered device, so nothing is posted.
        if (deviceId <= 0) return

        val ts = System.currentTimeMillis()
        val body = TamperEventBody(
            action.key,
            platform,
            at,
            details,
            Instant.ofEpochMilli(ts).toString(),
            note,
            handled,
        )
        scope.launch {
            try {
                deviceApi.postTamperEvent(deviceId, body)
                Log.d("TamperReporter", "posted $details for ${action.key}")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                synchronized(store) { store.savePendingEvents((store.loadPendingEvents() + (action.key to ts)).takeLast(20)) }
                Log.w("TamperReporter", "POST failed (${e.message}), stored for retry")
            }
        }
    }

    // ── Connectivity — soft, durable ─────────────

    /** Store a soft connectivity event and post it right away. */
    internal fun recordConnectivityEvent(
        action: DeviceCommand,
        reason: ConnectivityAction2,
        atMs: Long,
    ) {
        enqueueConnectivityEvent(
            PendingEvent(
                atMs = atMs,
                actionKey = action.key,
                outcomeKey = reason.key,
            )
        )
    }

    /** Append to the capped connectivity queue, then post the event. */
    internal fun enqueueConnectivityEvent(event: PendingEvent) {
        synchronized(cache) {
            // The queue is capped at the 20 newest events: appending a 21st drops the oldest.
            cache.saveEvents((cache.loadEvents() + event).takeLast(20))
        }
        // The post is launched only after the save, so the queue check in postConnectivityEvent
        // finds the event unless the cap already pushed it out.
        scope.launch { postConnectivityEvent(event) }
    }

    /**
     * Queue + immediately post a hard protection_off. Stamped with the event
     * time (not flush time) so offline-cached entries keep correct ordering.
     */
    internal fun recordProtectionOff(action: DeviceCommand) {
        val ts = System.currentTimeMillis()
        // An entry is identified by its key and millisecond together; membership checks and
        // removal match on that pair.
        val entry = action.key to ts
        synchronized(store) {
            store.savePendingEvents(
                (store.loadPendingEvents() + (action.key to ts)).takeLast(20)
            )
        }
        scope.launch { postProtectionOffEvent(entry.first, entry.second) }
    }

    private suspend fun postConnectivityEvent(event: PendingEvent) {
        // Skip events that are no longer queued (already sent or dropped).
        if (!synchronized(cache) { cache.loadEvents() }.contains(event)) return

        // Without a positive device id, the event stays queued for a later sync.
        val deviceId = CodeMapper.load(authPrefs)
            ?: return
        if (deviceId <= 0) return

        try {
            // Platform 1 and the false flag are fixed for every queued event, and the outcome key
            // is sent as the note.
            val body = TamperEventBody(
                event.actionKey,
                1,
                false,
                "warning_shown",
                Instant.ofEpochMilli(event.atMs).toString(),
                note = event.outcomeKey,
            )
            deviceApi.postTamperEvent(deviceId, body)
            // The event is removed only after a successful POST, so any failure below leaves it
            // queued.
            cache.clearEvent(event)
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            // Non-retryable 4xx: drop it, or it re-fires on every sync.
            if (isNonRetryableStatus(e.code())) {
                Log.w("TamperReporter", "connectivity event rejected with ${e.code()}, dropped")
                cache.clearEvent(event)
                return
            }
            // Any other status is treated as transient: keep it for the next sync.
            Log.w("TamperReporter", "connectivity POST failed (${e.code()}), kept for next sync")
        } catch (e: Exception) {
            Log.w("TamperReporter", "connectivity POST failed, kept for next sync: ${e.message}")
        }
    }

    // Posts one stored protection_off event; it is removed from the store once
    // the server accepted it or rejected it permanently.
    private suspend fun postProtectionOffEvent(actionKey: String, atMs: Long) {
        val pendingEntry = actionKey to atMs
        // Skip entries that are no longer queued (already sent or dropped).
        if (pendingEntry !in synchronized(store) { store.loadPendingEvents() }) return

        // Returning here keeps the entry stored until a device id is available.
        val deviceId = CodeMapper.load(authPrefs)
            ?: return
        if (deviceId <= 0) return

        try {
            val body = TamperEventBody(
                actionKey,
                1,
                false,
                "protection_off",
                Instant.ofEpochMilli(atMs).toString(),
            )
            deviceApi.postTamperEvent(deviceId, body)
            // Removal matches both the timestamp and the key, so another entry with the same key
            // stays queued.
            store.removePendingEvent(atMs, actionKey)
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            // Non-retryable 4xx: drop it. Mirrors the connectivity path above —
            // without this guard a permanently rejected event is retried on
            // every syncPending() call.
            if (isNonRetryableStatus(e.code())) {
                Log.w("TamperReporter", "protection_off rejected with ${e.code()}, dropped")
                store.removePendingEvent(atMs, actionKey)
                return
            }
            // Any other status is treated as transient: keep it for the next sync.
            Log.w("TamperReporter", "protection_off POST failed (${e.code()}), kept for next sync")
        } catch (e: Exception) {
            Log.w("TamperReporter", "protection_off POST failed, kept for next sync: ${e.message}")
        }
    }

    companion object {
        // 401, 403, 408 (Request Timeout), 425 (Too Early) and 429 (rate-limited)
        // are retried despite the 4xx range.
        private fun isNonRetryableStatus(statusCode: Int): Boolean =
            statusCode in 400..499 && statusCode !in listOf(401, 403, 408, 425, 429)
    }

}
