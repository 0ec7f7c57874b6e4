package app.dashboard2

import app.common.RuleSummary
import com.welleren.data.api.FamilyOverviewDto
import com.welleren.data.api.OrgMember
import com.welleren.data.api.TeamDto

/** The parent dashboard: the account, its devices, feed, usage and, for organisations, members. */
data class Dashboard2State(
    val title: String = "",
    val orgName: String = "",
    val accountType: String = "family",
    val userName: String? = null,
    val permissions: PermissionSet = PermissionSet(null),
    val devices: List<DeviceDashState> = emptyList(),
    val overview: FamilyOverviewDto? = null,
    val feed: List<FeedItem>? = null,
    val alerts: List<FeedItem>? = null,
    val pendingCount: Int? = null,
    val usageToday: String? = null,
    val deviceCount: Int = 0,
    val averageScore: Int? = null,
    val incomplete: Boolean = false,
    val query: String = "",
    val isLoading: Boolean = true,
    val error: String? = null,
    val members: List<OrgMember>? = null,
    val teams: List<TeamDto>? = null,
    val rules: List<RuleSummary>? = null,
    val totalSeconds: Int? = null,
    val topApps: List<AppUsage> = emptyList(),
    val safeSearchSaving: Boolean = false,
    val lastError: String? = null,
    /** Completed tasks waiting for the parent's approval (ApproveTaskJob). */
    val entries: List<OrgTask> = emptyList(),
)

/** One device on the dashboard; [label] tells apart devices that share a name. */
data class DeviceDashState(
    val deviceId: Int,
    val deviceName: String,
    val displayName: String,
    val label: String,
    val memberId: Int?,
    val score: Int?,
    val scoreDetails: Map<String, Any?>?,
    val accentColor: String? = null,
    val avatar: String? = null,
)

/** Usage of one app, in seconds. */
data class AppUsage(val appName: String, val seconds: Int)

/** The feed entry's event type. */
val FeedItem.kind: String get() = eventType

/** Feed types the alert list leaves out. */
fun excludedFeedTypes(): List<String> = listOf("usage", "heartbeat", "location")

/** Alerts: blocks, tamper, geofence and safety events. */
fun isAlertKind(kind: String): Boolean =
    listOf("blocked", "tamper", "geofence", "safety", "alert", "sos").any { kind.contains(it) }

/** The feed's events as [FeedItem]s; the message is the event's own or its type. */
fun parseFeed(body: Map<String, Any?>): List<FeedItem> =
    (body["events"] as? List<*>).orEmpty().mapNotNull { it as? Map<*, *> }.map { event ->
        val payload = event["payload"] as? Map<*, *>
        val type = event["event_type"] as? String ?: "unknown"
        FeedItem(
            (event["id"] as? Number)?.toInt() ?: 0, type, event["message"] as? String ?: type,
            event["timestamp"] as? String ?: event["created_at"] as? String ?: "",
            payload?.get("device_name") as? String ?: "", (event["device_id"] as? Number)?.toInt(),
        )
    }
