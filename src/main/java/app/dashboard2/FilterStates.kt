package app.dashboard2

/** The devices an app list is filtered to: the ids ticked in its device filter. */
internal fun deviceSelectionOf(state: AppListState): Set<String> = state.selectedDeviceIds

/** A list filtered by one search text. */
data class SearchQueryState(val search: String = "")

/** The login and open-port filters of the settings' security lists. */
data class SettingsState(
    val selectedSources: Set<String> = emptySet(),
    val loginSearch: String = "",
    val selectedRiskLevels: Set<String> = emptySet(),
    val livePortSearch: String = "",
)

/** The live connections list's filters; an empty text or port 0 filters nothing. */
data class ConnectionFilterState(
    val liveSearch: String = "",
    val selectedKinds: String = "",
    val selectedAppPkg: String = "",
    val selectedTransport: String = "",
    val selectedDirection: String = "",
    val selectedPort: Int = 0,
)
