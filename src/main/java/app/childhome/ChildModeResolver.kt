package app.childhome

import app.dashboard.AppMode
import app.dashboard.PlayState

/** Derives the child's play state from the app mode and the task in progress. */
object ChildModeResolver {
    fun derive(mode: AppMode, hasActiveTask: Boolean, taskId: Long?, taskTitle: String?): PlayState =
        PlayState(
            modeType = mode.name,
            taskId = if (hasActiveTask) taskId else null,
            aim = if (hasActiveTask) taskTitle else null,
        )
}
