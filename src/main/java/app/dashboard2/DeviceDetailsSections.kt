package app.dashboard2

import app.domain.DeviceEntry
import app.hilt.HiltApp
import com.welleren.data.api.TimelineMarkerDto
import com.welleren.data.model.Device
import com.welleren.data.model.InstalledAppDto
import com.welleren.data.model.Rule
import java.time.LocalDate

// The sections DeviceDetailsLoader fetches. A failed section gives its empty value (null where the
// loader tells "missing" apart), never a failed page.

/** The navigation's device argument (null when absent or not positive). */
internal val DeviceActions.selectedDeviceId: Int? get() = deviceId

/** Device [id] (the one already fetched, else from the API) with its owner's app usage today. */
internal suspend fun DeviceActions.loadDeviceEntry(id: Int, devicesById: Map<Int, Device>, token: String): Pair<Int, DeviceEntry> {
    val device = devicesById[id] ?: runCatching { deviceApi.getDevice(token, id) }.getOrNull()
    @Suppress("UNCHECKED_CAST")
    val apps = device?.user_id?.let { user ->
        runCatching { reportsApi.getUsage(user.toString(), 1, LocalDate.now().toString())["apps"] as? List<Map<String, Any?>> }.getOrNull()
    }
    return id to DeviceEntry(device, apps)
}

/** The account's rules, when it may manage them. */
internal suspend fun DeviceActions.loadAccess(permissions: PermissionSet, token: String): List<Rule>? =
    if (!permissions.has("manage_rules")) null else runCatching { ruleApi.getRules(token) }.getOrNull()

/** The rules reaching one of [deviceIds] or the child: named device first, then the child's, then the family's. */
internal fun rulesFor(permissions: PermissionSet, userId: Int?, deviceIds: List<Int>, rules: List<Rule>?): List<RuleTarget>? {
    if (rules == null || !permissions.has("manage_rules")) return null
    return rules.mapNotNull { rule ->
        val excluded = deviceIds.isNotEmpty() && deviceIds.all { it in rule.exempt_device_ids }
        when {
            rule.device_id != null -> if (rule.device_id in deviceIds) RuleTarget(rule, TargetKind.DEVICE, excluded) else null
            rule.target_user_id != null -> if (rule.target_user_id == userId) RuleTarget(rule, TargetKind.CHILD, excluded) else null
            else -> RuleTarget(rule, TargetKind.FAMILY, excluded)
        }
    }.sortedBy { it.kind.ordinal }
}

/** Whether one of the child's devices is exempted from one of the rules (what "flagged" means is told by no line). */
internal fun hasFlaggedDevices(permissions: PermissionSet, userId: Int?, allDevices: List<Device>?, rules: List<Rule>?): Boolean {
    if (rules == null || userId == null || !permissions.has("manage_rules")) return false
    val own = allDevices.orEmpty().filter { it.user_id == userId }.map { it.id }.toSet()
    return rules.any { rule -> rule.exempt_device_ids.any { it in own } }
}

/** Every device's "online" or "offline", by device id. */
internal suspend fun DeviceActions.loadDeviceStatuses(token: String): Map<Int, String> =
    runCatching { deviceApi.getDevices(token).associate { it.id to if (it.is_online == true) "online" else "offline" } }
        .getOrDefault(emptyMap())

/** The child's markers on today's family timeline. */
internal suspend fun DeviceActions.loadTimeline(permissions: PermissionSet, userId: Int?, token: String): List<TimelineMarkerDto>? {
    if (userId == null || !permissions.has("view_reports")) return null
    return runCatching {
        familyApi.timeline(token, LocalDate.now().toString()).children.firstOrNull { it.user_id == userId }?.markers.orEmpty()
    }.getOrNull()
}

/** The alerts among the stored device's latest events. */
internal suspend fun DeviceActions.loadAlerts(token: String): List<FeedItem>? {
    val deviceId = deviceSelection.current() ?: return null
    return runCatching { parseFeed(activityApi.getFeedSince(token, deviceId, EPOCH, 50, 0)).filter { isAlertKind(it.kind) } }.getOrNull()
}

/** The apps installed on [device] (SyncTask reads them with no permission check either). */
internal suspend fun DeviceActions.loadInstalledApps(permissions: PermissionSet, device: Device, token: String): List<InstalledAppDto>? {
    return runCatching { (context.applicationContext as HiltApp).component.installedAppsApi.get().list(device.id, 0) }.getOrNull()
}

/** The child's feed, kept to events of [deviceIds] or of no device. */
internal suspend fun DeviceActions.loadActivity(userId: Int?, token: String, deviceIds: List<Int>): List<FeedItem>? {
    if (userId == null) return null
    return runCatching {
        parseFeed(activityApi.getFeed(token, userId)).filter { it.deviceId == null || it.deviceId in deviceIds }
    }.getOrNull()
}

/** An Android device's latest events. */
internal suspend fun DeviceActions.loadAndroidActivity(permissions: PermissionSet, token: String, deviceId: Int): List<FeedItem> {
    if (!permissions.has("view_reports")) return emptyList()
    return runCatching { parseFeed(activityApi.getFeedSince(token, deviceId, EPOCH, 50, 0)) }.getOrDefault(emptyList())
}

/** The event's own text; an event with none reads "<child>: <type>". */
internal fun describeActivity(item: FeedItem, childName: String): String =
    if (item.message.isNotBlank() && item.message != item.eventType) item.message else "$childName: ${item.eventType}"

/** A rule's status: "snoozed", "active" or "off"; null when the rule is not found. */
internal suspend fun DeviceActions.loadRuleStatus(token: String, ruleId: Int): String? {
    val rule = runCatching { ruleApi.getRules(token) }.getOrNull()?.firstOrNull { it.id == ruleId } ?: return null
    return when {
        rule.snoozed_until != null -> "snoozed"
        rule.enabled -> "active"
        else -> "off"
    }
}

private const val EPOCH = "1970-01-01T00:00:00Z"
