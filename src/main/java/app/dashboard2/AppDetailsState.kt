package app.dashboard2

import app.focus.CancelUiState
import com.welleren.data.model.InstalledAppDto

/** The app details screen: the device's apps, the one being edited and the apps being saved. */
data class AppDetailsState(
    val apps: List<InstalledAppDto>? = null,
    val selectedApp: InstalledAppDto? = null,
    val savingApps: Set<String> = emptySet(),
    val installedSearch: String = "",
    val installedFilter: AppTab = AppTab.INSTALLED,
    val message: String? = null,
    /** Packages picked in the app list. */
    val selected: Set<String> = emptySet(),
    /** How each package is held back; null until known (all unrestricted). */
    val restrictions: Map<String, AppRestriction>? = null,
    /** Category slug to display name. */
    val categoryNames: Map<String, String>? = null,
    /** The cancel form's state (set by ActionRunner kind 11). */
    val cancelState: CancelUiState? = null,
    /** The device user's daily activity for the USAGE tab; null until first loaded. */
    val usageData: Map<String, Any?>? = null,
)

/** The tabs of the app details screen. */
enum class AppTab { INSTALLED, USAGE }

/** The category chosen for an app: none yet (for review), a named one, or cleared. */
sealed interface AppDetailsCategorySelection
object AppDetailsUncategorized : AppDetailsCategorySelection
data class AppDetailsCategory(val slug: String) : AppDetailsCategorySelection
object AppDetailsNoCategory : AppDetailsCategorySelection
