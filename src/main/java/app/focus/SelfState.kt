package app.focus

import com.welleren.data.model.SelfStreak

/** Ekranda gösterilen kişisel durum. */
data class SelfState(
    val rules: List<app.calllog.RuleItem> = emptyList(),
    val streakDays: Int = 0,
    val score: Int = 0,
    val hardModeActive: Boolean = false,
    val hardModeExpiresAt: String? = null,
    val activeCommitments: Int? = null,
    val week: List<Any> = emptyList(),
    val focusMinutesToday: Int = 0,
    val focusGoalMinutes: Int = 0,
    val isOnline: Boolean? = null,
    val userName: String? = null,
    val streak: SelfStreak? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
    val partialError: Boolean = false,
    val actionError: String? = null,
    val families: List<com.welleren.data.model.Commitment> = emptyList(),
    /** Today's screen time in minutes and its split by category (the reports dashboard). */
    val totalScreenTime: Int = 0,
    val categories: List<StatsCategory> = emptyList(),
    /** The person's own tasks since the start of today, and how many of them are still open. */
    val tasks: List<com.welleren.data.api.SelfTaskDto> = emptyList(),
    val pendingTasks: Int = 0,
)
