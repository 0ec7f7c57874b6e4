package app.biometric.ui

import app.dashboard2.PendingRequest

/** Reads one entry of the pending-requests list the server sends. */
object PendingRequestParser {
    /** Throws when the entry has no numeric id; absent texts stay null, an absent type reads "unknown". */
    fun parse(raw: Map<String, Any?>): PendingRequest =
        PendingRequest(
            id = (raw["id"] as Number).toInt(),
            type = raw["type"] as? String ?: raw["request_type"] as? String ?: "unknown",
            userName = raw["user_name"] as? String,
            deviceName = raw["device_name"] as? String,
            appName = raw["app_name"] as? String,
            reason = raw["reason"] as? String,
            requestedMinutes = (raw["requested_minutes"] as? Number)?.toInt(),
            createdAt = raw["created_at"] as? String,
        )
}
