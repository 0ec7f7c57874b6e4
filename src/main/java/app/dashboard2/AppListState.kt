package app.dashboard2

import com.welleren.data.api.AppCategoryDto
import com.welleren.data.model.Device
import com.welleren.data.model.Rule

/**
 * The rule editor's state: what the server holds (devices, apps, categories, rules), who the rule
 * is for, and the form of the rule being edited.
 */
data class AppListState(
    val devices: List<Device> = emptyList(),
    val familyMembers: List<FamilyMember> = emptyList(),
    val installedApps: List<AppCategoryDto> = emptyList(),
    val packageCategories: List<Pair<String, Int>> = emptyList(),
    val rules: List<Rule> = emptyList(),
    val scope: DeviceSettingsScope = DeviceSettingsScope.CHILD,
    val selectedUserId: Int? = null,
    val selectedDeviceId: Int? = null,
    val selectedRuleId: Int? = null,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,
    // The rule form.
    val id: Int? = null,
    val selectedTab: String = "",
    val targetPackageName: String = "",
    val targetAppName: String = "",
    val multiPackages: List<PackageEntry> = emptyList(),
    val allowedPackages: List<PackageEntry> = emptyList(),
    val category: String = "",
    val categoryKeywords: List<String> = emptyList(),
    val useService: Boolean = false,
    val serviceSlug: String = "",
    val serviceName: String = "",
    val strictMode: Boolean = false,
    val enabled: Boolean = true,
    val dailyLimitMinutes: Int = 0,
    /** A break rule's minutes of use before each break, the break's minutes, and whether the parent's PIN ends a break. */
    val workMinutes: Int = 0,
    val breakMinutes: Int = 0,
    val pinBypass: Boolean = false,
    /** A schedule rule's window ("HH:mm") and days. */
    val startTime: String = "",
    val endTime: String = "",
    val days: Set<java.time.DayOfWeek> = emptySet(),
    /** The installed app picked in the editor. */
    val selectedInstalledApp: SelectedApp? = null,
    // The app list's filters.
    val search: String = "",
    val selectedCategories: Set<String> = emptySet(),
    val permissionFilter: Set<String> = emptySet(),
    val selectedStatuses: Set<String> = emptySet(),
    val selectedDeviceIds: Set<String> = emptySet(),
    val source: String = "",
)

/** Whom a rule applies to: one child or the whole family. */
enum class DeviceSettingsScope { CHILD, FAMILY }

/** A family member who uses at least one of the devices. */
data class FamilyMember(val userId: Int, val name: String)

/** An app a rule targets. */
data class PackageEntry(val packageName: String, val appName: String)
