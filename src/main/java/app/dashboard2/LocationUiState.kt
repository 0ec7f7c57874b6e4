package app.dashboard2

/**
 * A child's screen: the child picked (id and name), the items built for its selected device, whether
 * the Android hint shows, and the load's progress and error.
 */
data class LocationUiState(
    val childId: Int? = null,
    val childName: String? = null,
    val isLoading: Boolean = false,
    val items: List<ScanItem> = emptyList(),
    val showAndroidHint: Boolean = false,
    val error: String? = null,
    val selectedId: Int? = null,
    val loaded: Boolean = false,
)
