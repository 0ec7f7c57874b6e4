package app.biometric.ui

import app.childhome.UnblockRequest

/** Reads one of the user's own requests (RequestsApi.getMine) into an [UnblockRequest]. */
object RequestParser {
    fun parse(raw: Map<String, Any?>): UnblockRequest = UnblockRequest(
        id = (raw["id"] as Number).toInt(),
        type = raw["type"] as? String ?: raw["request_type"] as? String ?: "unknown",
        appName = raw["app_name"] as? String ?: "",
        reason = raw["reason"] as? String ?: "",
        requestedMinutes = (raw["requested_minutes"] as? Number)?.toInt(),
        status = raw["status"] as? String ?: "pending",
        createdAt = raw["created_at"] as? String ?: "",
        decidedAt = raw["decided_at"] as? String,
    )
}
