package app.dashboard2

import com.welleren.data.model.InstalledAppDto

/** A verdict on one message of one device; the pair of ids keys it in a list. */
data class MessageVerdict(val deviceId: Int, val id: Int)

/** An action offered over the dashboard (a permission to grant ...), keyed by [key]; dismissed ones are dropped. */
data class OverlayAction(val key: String, val dismissed: Boolean = false)

/** The dialog and the sheet a dashboard list has open, if any. */
data class DashboardListState(val pendingDialog: Any? = null, val pendingSheet: Any? = null)

/** Where an app's install stands. */
enum class EntryStatus { DONE, PENDING, FAILED }

/** An app with its install status; lists show pending ones first, then done, then failed. */
data class StatusEntry(val item: InstalledAppDto, val status: EntryStatus)

/**
 * The limit form of an app: the app and its minutes, the apps and groups it covers, and a limit
 * suggestion that can fill it.
 */
data class ManagingHomeDetailState(
    val limitSuggestion: LimitSuggestion? = null,
    val appName: String = "",
    val packageName: String = "",
    val limitMinutes: Int = 0,
    val selectedApps: List<PackageEntry> = emptyList(),
    val selectedGroups: List<String> = emptyList(),
)
