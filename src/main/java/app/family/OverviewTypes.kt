package app.family

import androidx.compose.ui.graphics.Color

/** The day the family overview shows: today, or (any other value) the day before. */
enum class OverviewDay { TODAY, YESTERDAY }

/** The overview's parts; a part that failed to load is in ParentOsaState.failed. */
enum class OverviewSection { OVERVIEW, TIMELINE, PENDING, ALERTS, SAFETY, ZONES }

/** One geofence crossing of a child's device (FamilyDevicesCollector builds these). */
data class GeofenceEvent(
    val id: Int,
    val userId: Int,
    val deviceId: Int,
    val entered: Boolean,
    val zoneName: String?,
    val occurredAt: String,
)

/** A timeline row's kind: a child's request, or any other event. */
enum class EventKind { EVENT, REQUEST }

/** The edge of a period a mark stands at. */
enum class EdgeSide { START, END }

/** What kind of device a usage or activity came from. */
enum class DeviceKind { PHONE, PC }

/** How far a child's usage is into its limit. */
enum class UsageLevel { CALM, WARN, SPENT }

/** A child's usage against its limit: minutes used, limit, whole percent, arc fraction and level. */
data class ProgressSnapshot(
    val usedMinutes: Int,
    val limitMinutes: Int,
    val ratio: Int,
    val fraction: Float,
    val level: UsageLevel,
)

/** The colours a child's rows are drawn in; a calm level uses [calm], or the row's default. */
data class ChildPalette(
    val usageColor: Color,
    val limitColor: Color,
    val calm: Color?,
    val warningColor: Color,
    val alertColor: Color,
) {
    fun calmColor(default: Color): Color = calm ?: default
}
