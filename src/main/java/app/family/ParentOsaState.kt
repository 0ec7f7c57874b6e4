package app.family

import app.dashboard2.TaskState
import com.welleren.data.api.FamilyOverviewDto
import com.welleren.data.api.FamilyTimelineDto

/**
 * Counts are nullable so an unknown value stays distinct from zero; alertsCapped is kept as a
 * separate flag beside alertsToday.
 */
data class ParentOsaState(
    val overview: FamilyOverviewDto?,
    val timeline: FamilyTimelineDto?,
    val day: OverviewDay,
    val pending: Int?,
    val firstPending: TaskState?,
    val queueError: String?,
    val deciding: Boolean,
    val unread: Int?,
    val alertsToday: Int?,
    val alertsCapped: Boolean,
    val safetyToday: Int?,
    val failed: Set<OverviewSection>,
    val childTimelines: Map<String, FamilyTimelineDto?>,
    val zoneEvents: List<GeofenceEvent>,
    /** The count the overview list's header shows (0 when unknown); nothing sets it yet. */
    val homeworkItems: Int? = null,
) {
    /** The parts still loading: neither loaded yet nor failed. */
    val loading: Set<OverviewSection>
        get() = buildSet {
            if (overview == null && OverviewSection.OVERVIEW !in failed) add(OverviewSection.OVERVIEW)
            if (timeline == null && OverviewSection.TIMELINE !in failed) add(OverviewSection.TIMELINE)
            if (pending == null && OverviewSection.PENDING !in failed) add(OverviewSection.PENDING)
        }
}
