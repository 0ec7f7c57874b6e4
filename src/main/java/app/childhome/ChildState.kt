package app.childhome

import app.dashboard.PlayState
import app.day.DayInfo
import app.data.ReportEntry
import app.profile.ChildProfile
import app.rules.RuleEntity
import com.welleren.data.api.CalendarEventDto
import com.welleren.data.model.UserXpState
import com.welleren.service.ServiceLimitStatus

/**
 * Everything the child home screen renders.
 */
data class ChildState(
    val dailyLimitMinutes: Int = 0,
    val screenTimeUsedMinutes: Int = 0,
    val productivityScore: Int = 0,
    val currentStreak: Int = 0,
    val tasks: List<ChildTask> = emptyList(),
    val isLoading: Boolean = true,
    /** True while the child explicitly tapped refresh. */
    val isRefreshing: Boolean = false,
    val error: String? = null,
    /** Parts of the last load that failed while the rest of the screen still rendered. */
    val failedParts: Set<ChildHomePart> = emptySet(),
    /** True when the device session is no longer valid and has to be paired again. */
    val sessionMissing: Boolean = false,
    val isOnline: Boolean = false,
    /** True once the device has been paired. */
    val isPaired: Boolean = false,
    /** Permissions the child still has to grant; empty when everything is in place. */
    val missingPermissions: List<PermissionType> = emptyList(),
    /** One-shot error raised by an inline action rather than by the load itself. */
    val actionError: String? = null,
    /** Number of unread messages. */
    val unreadMessages: Int = 0,
    /** Number of unblock requests still waiting for an answer. */
    val pendingUnblockCount: Int = 0,
    /** Coins earned by the most recent task completion; 0 when there is nothing to show. */
    val justEarnedCoins: Int = 0,
    /** The child's XP / level / coins state, or null when not known. */
    val xpState: UserXpState? = null,
    val earnedAchievements: List<EarnedAchievementUi> = emptyList(),
    val lockedAchievements: List<LockedAchievementUi> = emptyList(),
    /** Occurrences shown on this child's calendar. */
    val calendarOccurrences: List<CalendarEventDto> = emptyList(),
    /** Earned / in-use play time. */
    val play: PlayState = PlayState(),
    val day: DayInfo = DayInfo(),
    val serviceLimits: List<ServiceLimitStatus> = emptyList(),
    /** The task in progress, if any. */
    val currentTask: ChoreTaskItem? = null,
    val onboardingDaysLeft: Int? = null,
    val steps: Int = 0,
    val openTasks: List<ChoreTaskItem> = emptyList(),
    val doneTasks: List<ChoreTaskItem> = emptyList(),
    val overdueTasks: List<ChoreTaskItem> = emptyList(),
    val drafts: List<ChoreTaskItem> = emptyList(),
    val hoursDone: Int = 0,
    val reports: List<ReportEntry> = emptyList(),
    val selfLiveHeaders: Map<String, String> = emptyMap(),
    val contextOsEnabled: Boolean = false,
    /** True once the child dismissed the protection warning. */
    val warningDismissed: Boolean = false,
    val restrictedFeatures: Set<ChildFeature> = emptySet(),
    val isLocked: Boolean = false,
    val lockReason: String? = null,
    val profile: ChildProfile = ChildProfile(),
    /** Tasks that appeared since the previous load. */
    val newTaskCount: Int = 0,
    val report: ChildReport = ChildReport(),
    val rules: List<RuleEntity> = emptyList(),
) {
    /** Within the daily limit, or no daily limit set. */
    val isOnTrack: Boolean get() = dailyLimitMinutes == 0 || screenTimeUsedMinutes <= dailyLimitMinutes

    /** The child's coins as the profile gives them, shown beside the task board. */
    val rewardPoints: Int get() = profile.coins ?: 0
}
