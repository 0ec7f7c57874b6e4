/*
 * Decides whether a user's pending approval requests may proceed. It gates on a user id and
 * permission, then waits on the deferred request list. It builds a ChildSnapshot from the user's
 * non-admin devices and asks SnapshotEvaluator for an active limit. Only when a limit exists and
 * no device is android does it ask LoadDevicesHelper for blocking requests.
 */
package app.dashboard2

import com.welleren.data.model.Device
import kotlinx.coroutines.Deferred

/**
 * Requires the `approve_requests` permission, then evaluates the pending requests
 * against the user's non-admin devices. Returns true when nothing blocks them.
 */
internal class ApprovalCheck(
    userId: Int?,
    permissionChecker: PermissionSet,
    allDevices: List<Device>?,
    pendingRequests: Deferred<List<ApprovalRequest>?>
) {
    private val userId: Int? = userId
    private val permissionChecker: PermissionSet = permissionChecker
    private val allDevices: List<Device>? = allDevices
    private val pendingRequests: Deferred<List<ApprovalRequest>?> = pendingRequests

    suspend fun run(): Boolean {
        val uid = userId
        // A null user id or a missing permission returns false before the deferred list is
        // awaited.
        if (uid == null || !permissionChecker.has("approve_requests")) return false
        val userDevices = allDevices?.filter { it.user_id == uid && !it.is_admin_device }
        // This is awaited even when allDevices is null.
        val pending = pendingRequests.await()
        // Only null lists fail here; an empty device or request list continues.
        if (userDevices == null || pending == null) return false

        val devicePairs = userDevices.map { it.id to it.device_type }
        val lastSeen = userDevices.associate { it.id to it.last_seen }
        val snapshot = ChildSnapshot(uid, "", devicePairs, lastSeen)
        val now = System.currentTimeMillis()
        // With no active limit the result is true, and the android check and request evaluation
        // are skipped.
        val limit = SnapshotEvaluator.activeLimit(snapshot) ?: return true
        // Any android device yields false, whatever the requests contain.
        if (devicePairs.any { it.second == "android" }) return false
        return LoadDevicesHelper.findBlockingRequests(
            pending,
            snapshot.userId,
            devicePairs.map { it.first },
            limit,
            now,
            EvaluationOptions()
        ).isEmpty()
    }
}
