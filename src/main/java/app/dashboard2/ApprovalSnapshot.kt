package app.dashboard2

import app.biometric.ui.InstantParser

// ApprovalCheck's pieces. What a snapshot's active limit is and which requests block is told by no
// line; plainly: a request blocks while it is newer than the child's devices' last report.

/** A request waiting for approval, for a member ([userId]) or one of their devices. */
data class ApprovalRequest(
    val id: Int,
    val userId: Int? = null,
    val deviceId: Int? = null,
    val createdAt: String? = null,
)

/** A member's devices (id to type) and when each was last seen. */
data class ChildSnapshot(
    val userId: Int,
    val name: String,
    val devices: List<Pair<Int, String?>>,
    val lastSeen: Map<Int, String?>,
)

object SnapshotEvaluator {
    /** The latest last-seen instant (ms) of the snapshot's devices; null when none has reported. */
    fun activeLimit(snapshot: ChildSnapshot): Long? =
        snapshot.lastSeen.values.mapNotNull { InstantParser.parse(it)?.toEpochMilli() }.maxOrNull()
}

/** [maxAgeMs]: requests older than this (from now) no longer count. */
data class EvaluationOptions(val maxAgeMs: Long = 24 * 60 * 60 * 1000L)

object LoadDevicesHelper {
    /** The requests of [userId] or its [deviceIds] made after [limit] and within the options' age. */
    fun findBlockingRequests(
        pending: List<ApprovalRequest>,
        userId: Int,
        deviceIds: List<Int>,
        limit: Long,
        now: Long,
        options: EvaluationOptions,
    ): List<ApprovalRequest> = pending.filter { request ->
        val mine = request.userId == userId || (request.deviceId != null && request.deviceId in deviceIds)
        val at = InstantParser.parse(request.createdAt)?.toEpochMilli() ?: return@filter mine
        mine && at > limit && now - at <= options.maxAgeMs
    }
}
