package app.childhome

/** A task as the child home's load step lists it. */
data class ChildTaskUi(val id: Int, val title: String, val done: Boolean, val status: String)

/** The parts of the child home's load that can fail on their own. */
enum class ChildHomePart { SCORE, STREAK, TASKS, USAGE, UNREAD, REQUESTS }

/** A permission the child still has to grant; the checks that name them are not in the build yet. */
enum class PermissionType

/** An achievement the child earned, by its key. */
data class EarnedAchievementUi(val key: String)

/** An achievement still locked, by its key. */
data class LockedAchievementUi(val key: String)
