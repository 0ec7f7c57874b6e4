package app.childhome

/** A task as the child home's load step lists it (TaskFetcher reads it from a device's tasks). */
data class ChildTask(
    val id: Int,
    val title: String,
    val completed: Boolean,
    val status: String,
    val priority: String = "normal",
    val category: String? = null,
    val dueAt: String? = null,
    val rewardCoins: Int = 0,
    val proofRequired: Boolean = false,
    val attachmentCount: Int = 0,
    val rrule: String? = null,
    val subtaskCount: Int = 0,
    val description: String? = null,
    val completedAt: String? = null,
    val approvedAt: String? = null,
    val isChore: Boolean = false,
    val penaltyCoins: Int = 0,
    val deadlineLocal: String? = null,
    val choreToday: Map<String, Any?>? = null,
)

/** Features a parent can restrict on the child home. */
enum class ChildFeature { TASKS }

/** The day's report the child home keeps, by its date (yyyy-MM-dd). */
data class ChildReport(val date: String? = null)

/** The parts of the child home's load that can fail on their own. */
enum class ChildHomePart { SCORE, STREAK, TASKS, USAGE, UNREAD, REQUESTS }

/** A permission the child still has to grant (app.permissions.PermissionGuard checks them). */
enum class PermissionType { USAGE_ACCESS, OVERLAY }

/** An achievement the child earned, by its key. */
data class EarnedAchievementUi(val key: String)

/** An achievement still locked, by its key. */
data class LockedAchievementUi(val key: String)

/** What a server event makes the child home reload. */
enum class EventScope { ALL, PLAY, CALENDAR }
