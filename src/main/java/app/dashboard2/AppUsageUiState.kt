package app.dashboard2

import com.welleren.data.model.InstalledAppDto

/** Study-mode rules of a profile and the apps to pick from; without a schedule 15:00–17:00 on days 0–4. */
data class AppUsageUiState(
    val loading: Boolean = true,
    val saving: Boolean = false,
    val studyMode: Boolean = false,
    val allowedPackages: List<String> = emptyList(),
    val filterOnly: Boolean = false,
    val allowedCategories: List<String> = emptyList(),
    val scheduleEnabled: Boolean = false,
    val scheduleStart: String = "15:00",
    val scheduleEnd: String = "17:00",
    val scheduleDays: Set<Int> = setOf(0, 1, 2, 3, 4),
    val appList: List<InstalledAppDto> = emptyList(),
    val error: String? = null,
)
