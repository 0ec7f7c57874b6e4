package app.dashboard2

import com.welleren.data.model.InstalledAppDto

// What an app details action holds is told by no line: the plain reading, open an app in the editor or close it.
sealed interface AppDetailsAction {
    data class Select(val app: InstalledAppDto) : AppDetailsAction
    object Dismiss : AppDetailsAction
}
