package app.dashboard2

import app.domain.ChildDetails
import app.ui.isPaidPlan
import com.welleren.data.api.FamilyChildDto
import com.welleren.data.api.RemoteSafetyRequestDto
import com.welleren.data.api.TimelineMarkerDto
import com.welleren.data.model.Device
import com.welleren.data.model.InstalledAppDto
import com.welleren.data.model.Rule

/** The child-detail screen (child_detail): the child's device, its family entry and the actions' outcome. */
data class DeviceDetailsState(
    val device: Device?,
    val displayName: String?,
    val familyChild: FamilyChildDto?,
    val plan: String?,
    /** A failed load: the whole screen shows it with a retry. */
    val errorMessage: String?,
    /** The last action's outcome. */
    val message: String?,
    val lock: LockState?,
    val refreshing: Boolean,
    val permissions: PermissionSet,
    val role: String?,
    val isLoading: Boolean,
    val selectedId: Int?,
    val selectionMode: Boolean,
    val query: String,
    val aiCoaching: AlertLevel?,
    val focusedItemId: Int?,
    val processing: Boolean,
    /** Minutes "add time" grants. */
    val addMinutes: Int,
    val submitting: Boolean,
    val internetPaused: Boolean,
    val lastCommand: String?,
    val location: String?,
    val ruleStatuses: Map<Int, String>,
    val deviceStatuses: Map<Int, String>,
    /** The child's devices. */
    val devices: List<Device>?,
    val assignedItems: List<DeviceGroup>,
    val focusActive: Boolean,
    val requireVpnState: Boolean?,
    val locked: Boolean,
    val hasMissingData: Boolean,
    /** A load is running; another one is not started. */
    val loading: Boolean,
    val alerts: List<FeedItem>?,
    val installedApps: List<InstalledAppDto>?,
    /** The device's rules. */
    val rules: List<Rule>?,
    val activity: List<FeedItem>?,
    val choiceMode: ChoiceMode,
    val remoteActions: List<RemoteSafetyRequestDto>,
    val alert: String?,
    /** A failed action. */
    val error: String?,
    /** The family entry of the child picked from the dashboard's list. */
    val detail: FamilyChildDto? = null,
    // What DeviceDetailsLoader adds: the child's details, screen time, app usage, look and timeline.
    val childDetails: ChildDetails? = null,
    val screenTimeLabel: String? = null,
    val appUsage: List<Map<String, Any?>>? = null,
    val accentColor: String? = null,
    val avatar: String? = null,
    val timeline: List<TimelineMarkerDto> = emptyList(),
    /** The timeline failed or was not permitted (shown as an empty list). */
    val timelineUnavailable: Boolean = false,
    /** One of the child's devices is exempted from a rule. */
    val flagged: Boolean = false,
) {
    /** The whole captured-chat history is a paid plan's; the free plan sees the latest 30. */
    val fullHistory: Boolean get() = isPaidPlan(plan)
}

/** A lock of the device as the screen tracks it. */
data class LockState(
    val id: Long,
    val locked: Boolean,
    /** A screenshot was asked for and has not come yet. */
    val captureRequested: Boolean = false,
    /** The screenshot that came, waiting to be looked at. */
    val pendingReview: com.welleren.data.api.ScreenshotDto? = null,
)

/** How much AI coaching the child gets. */
enum class AlertLevel { OFF, LOW, HIGH }

/** Which devices a choice covers. */
enum class ChoiceMode { BOTH, PHONE, COMPUTER }

/** A group the device can be assigned to. */
data class DeviceGroup(val id: Int, val name: String)
