/*
 * Holds the calendar screen's CalendarState in one MutableStateFlow and exposes it read-only, so
 * all changes go through this view model. reload runs DashboardLoader to fill the state, and at
 * most one reload-started load is active at a time. Event editing works on the pending
 * CalendarEventForm: startNew or edit creates it, updatePending changes it, and cancelEdit drops
 * it. save turns the form into an API body, creates or updates the event, then clears the form and
 * reloads. Local dates and times are converted to and from instants in the zone resolved from the
 * event's target members.
 */
package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleren.data.api.AppCategoryApi
import com.welleren.data.api.CalendarApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.ServiceCatalogApi
import app.ralrelia.AuthRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.errors.ErrorMapper
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.YearMonth

class CalendarViewModel(
    val context: Context,
    val authRepository: AuthRepository,
    val calendarApi: CalendarApi,
    val organizationsApi: OrganizationsApi,
    val ruleApi: RuleApi,
    val appCategoryApi: AppCategoryApi,
    val serviceApi: ServiceCatalogApi,
    val deviceApi: DeviceApi,
) : ViewModel() {

    /**
     * Keeps the latest reload job so the next reload can cancel it first; coroutines started by
     * save are not tracked here.
     */
    var loadJob: Job? = null

    /**
     * Arguments are positional, so their order must follow CalendarState's constructor; the view
     * starts on the current month with today selected.
     */
    internal val _state = MutableStateFlow(
        CalendarState(
            YearMonth.now(),
            LocalDate.now(),
            emptyList(),
            emptyMap(),
            emptyList(),
            emptyList(),
            emptyMap(),
            null,
            emptyMap(),
            null,
            true,
            null,
            null,
            false,
            null,
            null,
            emptyMap(),
        )
    )
    val state: StateFlow<CalendarState> = _state

    /** Dismisses the error; the entry being edited stays. */
    fun clearError() {
        _state.value = _state.value.copy(error = null)
    }

    fun reload() {
        loadJob?.cancel(null)
        // The loader gets this view model and the launched coroutine's scope, so cancelling
        // loadJob also stops work started in that scope.
        loadJob = viewModelScope.launch { DashboardLoader(this@CalendarViewModel, this).run() }
    }

    fun updatePending(transform: (CalendarEventForm) -> Any?) {
        val pending = _state.value.pending
        if (pending != null) {
            // The transform's result is cast to CalendarEventForm, and any other return type
            // throws ClassCastException. Each update clears error, and with no pending form
            // nothing happens.
            _state.value = _state.value.copy(pending = transform(pending) as CalendarEventForm, error = null)
        }
    }

    /** Opens a new event on the selected day, 09:00 to 10:00, not repeating. */
    fun startNew() {
        val s = _state.value
        // A null eventId marks the form as new, which save uses to choose create over update.
        _state.value = s.copy(formError = null, pending = CalendarEventForm(null, "", "", s.selectedDate, LocalTime.of(9, 0), LocalTime.of(10, 0), false,
            Frequency.NONE, 1, emptySet(), null, null, emptySet(), emptySet(), null, emptySet(), null))
    }

    /** Opens listed event [eventId] in the form: its times in the zone of the members it is for, its repetition read back from its RRULE. */
    fun edit(eventId: Int) {
        val s = _state.value
        val e = s.eventsById[eventId] ?: return
        val targets = e.targetUserIds.orEmpty()
        // The zone comes from the targets, falling back to the device zone, so the same zone logic
        // as save maps instants back to local times.
        val zone = s.resolveZone(targets, ZoneId.systemDefault())
        val start = Instant.parse(e.startTime).atZone(zone)
        // "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE" becomes {FREQ=WEEKLY, INTERVAL=2, BYDAY=MO,WE}. A
        // null rrule gives the single entry ""→"", so every lookup misses and the defaults below
        // apply.
        val rule = e.rrule.orEmpty().split(";").associate { it.substringBefore("=") to it.substringAfter("=") }
        // BYDAY codes match the weekday whose name starts with them ("MO"→1, "WE"→3), and unknown
        // codes are dropped. An unknown FREQ makes Frequency.valueOf throw. A non-numeric INTERVAL
        // becomes 1. Only the first ten characters of recurrenceUntil are parsed as a date. The
        // end keeps only its time of day and takes its date from the start.
        _state.value = s.copy(formError = null, pending = CalendarEventForm(eventId, e.title, e.description ?: "", start.toLocalDate(), start.toLocalTime(),
            Instant.parse(e.endTime).atZone(zone).toLocalTime(), e.isAllDay, rule["FREQ"]?.let { Frequency.valueOf(it) } ?: Frequency.NONE,
            rule["INTERVAL"]?.toIntOrNull() ?: 1, rule["BYDAY"]?.split(",")?.mapNotNull { d -> DayOfWeek.values().firstOrNull { it.name.startsWith(d) }?.value }.orEmpty().toSet(),
            null, e.recurrenceUntil?.take(10)?.let(LocalDate::parse), targets.toSet(), e.notifyUserIds.orEmpty().toSet(), null, e.linkedRuleIds.orEmpty().toSet(), e.rulePreset))
    }

    fun cancelEdit() {
        _state.value = _state.value.copy(pending = null, formError = null)
    }

    /** Sends the new or changed event (times in the zone of the members it is for, repetition as an RRULE up to its until date, the members to notify and the linked rules or preset), then reloads. */
    fun save() {
        // Without a pending form, nothing is sent.
        val form = _state.value.pending ?: return
        viewModelScope.launch {
            _state.value = _state.value.copy(isSaving = true, formError = null)
            try {
                // The zone is resolved from the form's current targets, so changing targets shifts
                // the instants that are sent.
                val zone = _state.value.resolveZone(form.targetUserIds.toList(), ZoneId.systemDefault())
                // WEEKLY, interval 2 and weekdays {3,1} give "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE",
                // plus ";UNTIL=" and the date as yyyyMMdd when set. Interval 1 is left out, and
                // two-letter day codes mirror the parsing in edit.
                val rrule = if (form.freq == Frequency.NONE) null else buildString {
                    append("FREQ=").append(form.freq.name)
                    if (form.interval > 1) append(";INTERVAL=").append(form.interval)
                    if (form.weekdays.isNotEmpty()) append(";BYDAY=").append(form.weekdays.sorted().joinToString(",") { DayOfWeek.of(it).name.take(2) })
                    form.until?.let { append(";UNTIL=").append(it.format(DateTimeFormatter.BASIC_ISO_DATE)) }
                }
                // Start and end both use form.date, so both instants fall on the same local day.
                // The until date is sent twice: inside the RRULE and as ISO recurrence_until.
                val body = mapOf(
                    "title" to form.title.trim(), "description" to form.description,
                    "start_time" to form.date.atTime(form.startTime).atZone(zone).toInstant().toString(),
                    "end_time" to form.date.atTime(form.endTime).atZone(zone).toInstant().toString(),
                    "is_all_day" to form.allDay, "rrule" to rrule, "recurrence_until" to form.until?.toString(),
                    "target_user_ids" to form.targetUserIds.toList(), "notify_user_ids" to form.notifyUserIds.toList(),
                    "linked_rule_ids" to form.linkedRuleIds.toList(), "rule_preset" to form.preset,
                )
                // requireToken is called inside the try, so a token failure is reported through
                // formError like an API failure.
                if (form.eventId == null) calendarApi.createEvent(authRepository.requireToken(), body)
                else calendarApi.updateEvent(authRepository.requireToken(), form.eventId, body)
                _state.value = _state.value.copy(isSaving = false, pending = null)
                reload()
            } catch (e: Exception) {
                // Any failure keeps the pending form open with the mapped message, so the user can
                // retry without re-entering data.
                _state.value = _state.value.copy(isSaving = false, formError = ErrorMapper.message(context, e))
            }
        }
    }
}
