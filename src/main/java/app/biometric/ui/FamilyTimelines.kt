/*
 * Turns the parent's family state into what the overview screens show: per-child local dates, a
 * merged and capped event timeline, screen-time progress, map markers, alert status and theme
 * style, plus a hosted composable and a cached copy icon. Dates flow from localDateFor, which
 * prefers each child's own zone or reported date over the parent's, through adjustForDay into
 * findTimeline, which checks the single stored timeline and then the per-date map. buildTimeline
 * gathers one entry per child for that child's own resolved date. mergeTimeline and zoneEvents
 * turn markers and zone crossings into EventRow values and drop any dated after the given instant.
 */
package app.biometric.ui

import app.calllog.DeviceTimeUtils
import app.dashboard.SortWrapper
import app.di.Checks
import app.di.MapMarker
import app.family.AlertsState
import app.family.EventKind
import app.family.EventRow
import app.family.OverviewDay
import app.family.OverviewSection
import app.family.ParentOsaState
import app.family.ProgressSnapshot
import app.family.SortComparator
import app.family.ThemeStyle
import app.family.TimestampParser
import app.family.UsageLevel
import app.theme.Motif
import com.welleren.data.api.FamilyChildDto
import com.welleren.data.api.FamilyDeviceDto
import com.welleren.data.api.FamilyOverviewDto
import com.welleren.data.api.FamilyPlaceDto
import com.welleren.data.api.FamilyTimelineDto
import com.welleren.data.api.TimelineChildDto
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import kotlin.math.roundToInt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp

// Shows the content in a host created for the current view; the host is kept per view and density.
@Composable
fun composeInView(onDismissRequest: () -> Unit, properties: I1.v_2 = I1.v_2(), content: @Composable () -> Unit) {
    val view = LocalView.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val compositionContext = rememberCompositionContext()
    val currentContent = rememberUpdatedState(content)
    // Kept with rememberSaveable, so the host gets the same id after the screen state is restored.
    val id = rememberSaveable { UUID.randomUUID() }
    // Only a new view or density builds a new host; changes to the other arguments reach the
    // existing host through the SideEffect below.
    val host = remember(view, density) {
        I1.x_2(onDismissRequest, properties, view, layoutDirection, density, id).apply {
            s.setParentCompositionContext(compositionContext)
            // Reading through currentContent lets a new content lambda take effect without
            // rebuilding the host.
            s.v.value = @Composable { currentContent.value() }
            s.x = true
            s.c()
        }
    }
    DisposableEffect(host, I1.a_2(host, 0))
    // Runs after every successful composition and passes the current onDismissRequest, properties
    // and layoutDirection on to the host.
    SideEffect(B2.d_2(host, onDismissRequest, properties, layoutDirection, 1))
}

@Composable
fun renderContent(modifier: Modifier, content: @Composable () -> Unit) {
    Layout(content = content, modifier = modifier, measurePolicy = I1.f_2.b)
}

/**
 * Uses only the year difference, not month or day; results outside 1..25 become null, so a birth
 * year equal to date.year gives 0 and then null.
 */
fun ageInYears(birthYear: Int?, date: LocalDate): Int? = birthYear?.let { (date.year - it).takeIf { value -> value in 1..25 } }

// The failed parts are the set state.failed; the state holds no count of its own beside alertsToday.
fun statusOf(state: ParentOsaState): AlertsState =
    AlertsState(false, state.alertsToday, state.failed.contains(OverviewSection.ALERTS), state.alertsCapped, !state.failed.contains(OverviewSection.ALERTS) && (state.alertsToday ?: 0) > 0)

fun localDateFor(scope: OverviewDay, child: FamilyChildDto, parentToday: LocalDate, now: Instant): LocalDate {
    // A reported local_today is enough to use the child's date even when the zone is invalid; the
    // system default zone is then passed as the fallback.
    val today = if (DeviceTimeUtils.hasValidZone(child.timezone_name, child.utc_offset_minutes) || child.local_today != null) {
        DeviceTimeUtils.resolveLocalDate(child.local_today, child.timezone_name, child.utc_offset_minutes, now, ZoneId.systemDefault())
    } else parentToday
    return adjustForDay(scope, today)
}

/**
 * Every scope other than TODAY means the day before the given date.
 */
fun adjustForDay(scope: OverviewDay, today: LocalDate): LocalDate =
    if (scope != OverviewDay.TODAY) today.minusDays(1) else today

fun buildTimeline(state: ParentOsaState, date: LocalDate, instant: Instant): FamilyTimelineDto? {
    // The resolved date labels the returned timeline even when children were resolved to other
    // dates.
    val requested = adjustForDay(state.overview?.let { state.day } ?: state.day, date)
    val children = state.overview?.children
    // Without overview children, the result is whatever stored timeline matches the requested
    // date, or null.
    if (children == null) return findTimeline(state, requested)
    // Each child is looked up on its own local date, so children in different zones can come from
    // different stored timelines; children with no timeline for their date drop out.
    val entries = children.mapNotNull { child -> findChildEntry(state, child, date, instant) }
    return if (entries.isEmpty()) null else FamilyTimelineDto(requested.toString(), entries)
}

/**
 * Splits the trimmed name on runs of whitespace, so "first  second" gives "first"; a blank name is
 * returned unchanged.
 */
fun firstWord(name: String): String = name.trim().split("\\s+".toRegex()).firstOrNull()?.takeIf { it.isNotEmpty() } ?: name

/**
 * Filled on the first read of contentCopyIcon and reused by every later read.
 */
private var contentCopyCache: ImageVector? = null

val contentCopyIcon: ImageVector
    get() {
        contentCopyCache?.let { return it }
        // Built once on a 24 by 24 viewport at 24dp, then stored in contentCopyCache by the also
        // block.
        return ImageVector.Builder(name = "Filled.ContentCopy", defaultWidth = 24.dp, defaultHeight = 24.dp,
                viewportWidth = 24f, viewportHeight = 24f).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(16f, 1f)
                horizontalLineTo(4f)
                curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
                verticalLineToRelative(14f)
                horizontalLineToRelative(2f)
                lineTo(4f, 3f)
                horizontalLineToRelative(12f)
                lineTo(16f, 1f)
                close()
                moveTo(19f, 5f)
                lineTo(8f, 5f)
                curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
                verticalLineToRelative(14f)
                curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                horizontalLineToRelative(11f)
                curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                lineTo(21f, 7f)
                curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                close()
                moveTo(19f, 21f)
                lineTo(8f, 21f)
                lineTo(8f, 7f)
                horizontalLineToRelative(11f)
                verticalLineToRelative(14f)
                close()
            }
        }.build().also { contentCopyCache = it }
    }

fun mergeTimeline(dto: FamilyTimelineDto, overview: FamilyOverviewDto?, instant: Instant, limit: Int, extra: List<EventRow>): List<EventRow> {
    // When two overview children share a user_id, toMap keeps the last one.
    val children = overview?.children.orEmpty(); val childById = children.mapIndexed { index, child -> child.user_id to (index to child) }.toMap()
    val rows = dto.children.mapIndexed { index, child ->
        val (indexFallback, profile) = childById[child.user_id] ?: (index to null); val colorIndex = indexFallback; val childProfile = profile
        child.markers.mapNotNull { marker ->
            val at = TimestampParser.parseInstant(marker.at)?.takeIf { !it.isAfter(instant) } ?: return@mapNotNull null
            // Only the kind "request" becomes REQUEST; every other kind, including null, becomes
            // EVENT.
            EventRow(at, child.user_id, firstWord(childProfile?.name ?: child.name), colorIndex, childProfile?.accent_color, if (marker.kind == "request") EventKind.REQUEST else EventKind.EVENT, TimestampParser.markerTitle(marker.label, marker.ref), marker.label.orEmpty(), marker.ref.orEmpty())
        }
    }.flatten() + extra
    // extra rows are sorted together with the markers before the cut; limit must not be negative
    // for take, and 0 gives an empty list.
    return rows.sortedWith(SortWrapper(SortComparator(3), 10)).take(limit)
}

fun limitUsage(dto: FamilyChildDto): ProgressSnapshot? {
    // A missing or negative limit means no progress bar.
    val limit = dto.limit_minutes ?: return null; if (limit < 0) return null
    // Falls back to phone_today_seconds, clamps negatives to 0, and rounds down to whole minutes.
    val usedMinutes = (dto.limit_used_seconds ?: dto.phone_today_seconds).coerceAtLeast(0) / 60
    // A zero limit counts as fully spent at 100 percent. Otherwise, with a limit of 60 and 3000 s
    // used, 50 minutes is 83 percent, which is WARN with fraction 0.83; 66 minutes gives 110
    // percent, which is SPENT with the fraction clamped to 1.
    return if (limit == 0) ProgressSnapshot(usedMinutes, 0, 100, 1f, UsageLevel.SPENT)
        else ProgressSnapshot(usedMinutes, limit, (usedMinutes * 100f / limit).roundToInt(), (usedMinutes.toFloat() / limit).coerceIn(0f, 1f),
            when { usedMinutes >= limit -> UsageLevel.SPENT; (usedMinutes * 100f / limit).roundToInt() >= 80 -> UsageLevel.WARN; else -> UsageLevel.CALM })
}

fun buildMapMarkers(children: List<FamilyChildDto>, dark: Boolean, phone: List<*>): List<MapMarker> {
    // Color uses the index in the full list, so a child without a valid place still takes up an
    // index. The label is "name – place label", or just the name when the place has no label.
    val childMarkers = children.mapIndexedNotNull { i, child -> child.validPlace()?.let { place -> MapMarker(place.latitude, place.longitude, Checks.markerColor(i, child.accent_color, dark), firstWord(child.name).take(1).uppercase(), listOfNotNull(firstWord(child.name), place.label).joinToString(" – "), place.stale, false) } }
    // Phone entries come after the children, are told how many children there are, and are dropped
    // when they have no place.
    val phoneMarkers = ListUtils.phoneEntries(phone, children.size, dark).mapNotNull { entry -> entry.place?.let { MapMarker(it.latitude, it.longitude, entry.color, entry.name.take(1).uppercase(), listOfNotNull(entry.name, it.label).joinToString(" – "), it.stale, false) } }
    return childMarkers + phoneMarkers
}

// A place counts only when both coordinates are finite.
fun FamilyChildDto.validPlace(): FamilyPlaceDto? = place?.takeIf { it.latitude.isFinite() && it.longitude.isFinite() }

fun localDatesFor(dto: FamilyOverviewDto?, instant: Instant, id: ZoneId): List<LocalDate> {
    val parentToday = instant.atZone(id).toLocalDate()
    // The parent's today comes first, then one TODAY date per child in order; duplicates are kept.
    return listOf(parentToday).plus((dto?.children ?: emptyList()).map { localDateFor(OverviewDay.TODAY, it, parentToday, instant) })
}

/**
 * Unlike localDatesFor, the result leaves out the parent's date, removes duplicates, and is empty
 * when there is no overview.
 */
fun localDaySet(dto: FamilyOverviewDto?, day: OverviewDay, parentToday: LocalDate, now: Instant): Set<LocalDate> =
    (dto?.children ?: emptyList()).map { localDateFor(day, it, parentToday, now) }.toSet()

/**
 * The theme falls back to CLASSIC unless dark and osaReady are both true; then only OSA and VELIN
 * pick their own style.
 */
fun styleFor(motif: Motif, dark: Boolean, osaReady: Boolean): ThemeStyle = if (!dark || !osaReady) ThemeStyle.CLASSIC else when (motif) { Motif.OSA -> ThemeStyle.OSA; Motif.VELIN -> ThemeStyle.VELIN; else -> ThemeStyle.CLASSIC }

/**
 * Prefers devices whose type is exactly "android" and uses all devices only when none match; an
 * empty list gives null.
 */
fun pickDevice(devices: List<FamilyDeviceDto>): FamilyDeviceDto? = devices.filter { it.device_type == "android" }.ifEmpty { devices }.sortedWith(SortWrapper(SortWrapper(SortComparator(4), 12), 11)).firstOrNull()

/**
 * Both lookups use the ISO form of date from LocalDate.toString; the single stored timeline wins
 * when its date matches.
 */
fun findTimeline(state: ParentOsaState, date: LocalDate): FamilyTimelineDto? =
    state.timeline?.takeIf { it.date == date.toString() }
        ?: state.childTimelines[date.toString()]

fun findChildEntry(state: ParentOsaState, child: FamilyChildDto, date: LocalDate, instant: Instant): TimelineChildDto? {
    val requested = localDateFor(state.day, child, date, instant)
    val timeline = findTimeline(state, requested) ?: return null
    // A timeline that exists but lacks this child yields an empty entry with the child's id and
    // name, so the child still appears; the result is null only when no timeline exists for that
    // date.
    return timeline.children.firstOrNull { it.user_id == child.user_id } ?: TimelineChildDto(child.user_id, child.name)
}

fun zoneEvents(state: ParentOsaState, date: LocalDate, instant: Instant, fallback: ZoneId): List<EventRow> {
    val childById = state.overview?.children.orEmpty().mapIndexed { index, child -> child.user_id to (index to child) }.toMap()
    return state.zoneEvents.mapNotNull { event ->
        val (colorIndex, child) = childById[event.userId] ?: return@mapNotNull null
        val time = TimestampParser.parseInstant(event.occurredAt)?.takeIf { !it.isAfter(instant) } ?: return@mapNotNull null
        // Keeps only events whose date, taken in the zone that DeviceTimeUtils.childZone returns,
        // equals the child's scoped local date.
        if (time.atZone(DeviceTimeUtils.childZone(child, null, fallback)).toLocalDate() != localDateFor(state.day, child, date, instant)) return@mapNotNull null
        // The title is "zone_enter" or "zone_exit", and the ref has the form "zone:" followed by
        // the event id.
        EventRow(time, child.user_id, firstWord(child.name), colorIndex, child.accent_color, EventKind.EVENT, if (event.entered) "zone_enter" else "zone_exit", event.zoneName.orEmpty(), "zone:${event.id}")
    }
}
