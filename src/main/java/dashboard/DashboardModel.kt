package dashboard

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.ui.graphics.vector.ImageVector
import app.biometric.ui.InstantParser
import app.dashboard2.PermissionSet
import app.focus.AppUsage
import com.welleren.data.api.OrgMember
import com.welleren.data.api.TeamDto
import com.welleren.data.model.Rule
import java.time.Instant
import java.time.ZoneId
import java.util.Date

/** What the organisation dashboard shows; null lists failed to load. */
data class DashboardState(
    val userName: String = "",
    val orgName: String = "",
    val permissions: PermissionSet = PermissionSet(null),
    val devices: List<Device> = emptyList(),
    val members: List<OrgMember>? = null,
    val teams: List<TeamDto>? = null,
    val rules: List<Rule>? = null,
    val activities: List<ActivityEvent>? = null,
    val totalScreenMinutes: Int? = null,
    val topApps: List<AppUsage> = emptyList(),
    val isStale: Boolean = false,
    val error: String? = null,
) {
    /** The zone a device keeps its clock in; the phone's own when the device is unknown. */
    fun zoneFor(deviceId: Int): ZoneId = devices.firstOrNull { it.id == deviceId }?.zone ?: ZoneId.systemDefault()
}

/** One monitored device of the organisation. */
data class Device(
    val id: Int,
    val deviceName: String,
    val label: String = "",
    val memberId: Int? = null,
    val isOnline: Boolean = false,
    val lastSeen: String? = null,
    val zone: ZoneId? = null,
)

/** One entry of the activity feed. */
data class ActivityEvent(
    val type: String,
    val timestamp: String,
    val deviceId: Int,
    val source: String? = null,
    val category: String? = null,
    val target: String? = null,
)

/** A shortcut on the dashboard to one of the management screens. */
data class QuickAction(val titleRes: Int, val descriptionRes: Int, val icon: ImageVector, val onClick: () -> Unit)

/** The first step the dashboard offers when the organisation is still empty. */
enum class EmptyStateKind { NO_EMPLOYEES, NO_MONITORED_DEVICES, NO_TEAMS }

/** The texts, icon and action of an empty-state card. */
data class EmptyStateContent(
    val titleRes: Int,
    val bodyRes: Int,
    val actionRes: Int,
    val icon: ImageVector,
    val onClick: () -> Unit,
)

/** Members counted as employees; filtered when some were left out for their role. */
data class EmployeeCount(val count: Int, val isFiltered: Boolean)

/** A device and how often it was blocked. */
data class DeviceBlockCount(val device: Device, val count: Int)

/** Role names that are not counted as employees. */
val excludedRoleKeywords: List<String> = listOf("admin", "manager")

/** App names counted as distracting in the risk score. */
val distractingAppKeywords: List<String> =
    listOf("youtube", "tiktok", "instagram", "facebook", "snapchat", "netflix", "twitch", "reddit", "game")

/** An ISO-8601 time as an instant; null when it is missing or can't be read. */
fun parseIsoTimestamp(text: String): Instant? = InstantParser.parse(text)

/** The feed entry's type as a line of text ("app_blocked" reads "App blocked"). */
fun describeActivity(event: ActivityEvent, context: Context): String =
    app.family.events.EventText.describe(context, event.type, null)

/** The time of day of a feed entry in the device's clock format; the text itself when it is no time. */
fun formatActivityTime(context: Context, timestamp: String): String {
    val instant = parseIsoTimestamp(timestamp) ?: return timestamp
    return DateFormat.getTimeFormat(context).format(Date.from(instant))
}
