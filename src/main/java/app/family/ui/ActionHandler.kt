/*
 * Wraps one UI action in a no-argument function. Each constructor stores up to four untyped
 * references plus a kind code, and invoke casts them back according to that kind. The kinds cover
 * name and word submission, domain, role and schedule saves, pause and date pickers, option and
 * report choices, an accessibility match, moving work to the foreground service, and registration.
 * Most branches check Compose state first, then launch a coroutine, call a stored callback or
 * write state. The order in which a caller passes the fields must match the casts in its kind's
 * branch, or invoke throws ClassCastException.
 */
package app.family.ui

import app.childhome.CompletionCallback

import app.dashboard2.AddWordCoroutine
import app.dashboard2.AppRule
import app.dashboard2.ChildDevice
import app.dashboard2.DateSelectedListener
import app.dashboard2.DeviceManagersViewModel
import app.dashboard2.DeviceZone
import app.dashboard2.DomainListViewModel
import app.dashboard2.FilterSettings
import app.dashboard2.FilterSettingsMapper
import app.dashboard2.FilterSettingsViewModel
import app.dashboard2.NameFormViewModel
import app.dashboard2.PauseDuration
import app.dashboard2.PendingRuleAction
import app.dashboard2.ReminderForm
import app.dashboard2.ReminderFormActions
import app.dashboard2.SaveDomainsCoroutine
import app.dashboard2.SaveScheduleCoroutine
import app.dashboard2.ScheduleUiState
import app.dashboard2.ScheduleViewModel
import app.dashboard2.SiteRule
import app.dashboard2.SubmitNameCoroutine
import app.dashboard2.TimeZones
import app.dashboard2.UpdateRoleCoroutine
import app.dashboard2.WordFilterViewModel

import app.family.ScreenTimeRepository

import app.roles.Role as UserRole
import app.options.OptionEntry as OptionItem
import app.options.OptionViewModel
import app.registration.RegisterCoroutine
import app.registration.RegistrationViewModel
import app.reports.ReportFormat

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.impl.foreground.SystemForegroundService

import com.welleren.data.api.DeviceManagerDto
import com.welleren.service.ContentMatch
import com.welleren.service.WelleRenAccessibilityService

import app.calllog.R3_2

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class ActionHandler : () -> Any? {
    /**
     * Selects the branch in invoke: values 0 to 15 have their own branch, and any other value runs
     * the registration branch.
     */
    val kind: Int
    /**
     * target, state, callback and extra hold a different type for each kind, so only the branch
     * that reads them fixes their meaning.
     */
    val target: Any?
    val state: Any?
    val callback: Any?
    val extra: Any?

    constructor(target: NameFormViewModel, state: MutableState<*>, callback: () -> Unit, extra: MutableState<*>) {
        // This constructor always yields kind 1, the name-submission branch; the others take the
        // kind from the caller.
        kind = 1
        this.target = target
        this.state = state
        this.callback = callback
        this.extra = extra
    }

    /**
     * These constructors differ only in parameter order and in which parameters are typed, and
     * each just stores its arguments.
     */
    constructor(target: ViewModel, callback: Any?, state: MutableState<*>, extra: MutableState<*>, kind: Int) {
        this.kind = kind
        this.target = target
        this.callback = callback
        this.state = state
        this.extra = extra
    }

    constructor(target: Any?, state: Any?, extra: Any?, callback: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.state = state
        this.extra = extra
        this.callback = callback
    }

    constructor(target: Any?, extra: Any?, callback: Any?, state: MutableState<*>, kind: Int) {
        this.kind = kind
        this.target = target
        this.extra = extra
        this.callback = callback
        this.state = state
    }

    constructor(state: MutableState<*>, target: Function3<*, *, *, *>, callback: Any?, extra: MutableState<*>, kind: Int) {
        this.kind = kind
        this.state = state
        this.target = target
        this.callback = callback
        this.extra = extra
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val busy = state as MutableState<Boolean>
                // busy blocks a second load while one is running; LoadStateCoroutine sets it back
                // to false when it finishes.
                if (!busy.value) {
                    busy.value = true
                    val loading = extra as MutableState<Boolean>
                    // loading is cleared before the launch so that the coroutine can raise it
                    // again from its outcome.
                    loading.value = false
                    val repository = callback as ScreenTimeRepository
                    (target as CoroutineScope).launch { LoadStateCoroutine(repository, loading, busy).run() }
                }
            }
            1 -> {
                val name = stateValue(state)
                // Wraps the caller's callback and extra with mode 2 so that SubmitNameCoroutine
                // can report the result through it.
                val onCreated = CompletionCallback(callback as () -> Unit, extra as MutableState<*>, 2)
                val viewModel = target as NameFormViewModel
                val trimmed = name.trim()
                // Whitespace-only names do nothing. Otherwise the state is set to saving with the
                // error cleared before the coroutine starts, so the UI shows it at once; for
                // example, "  Ann " is submitted as "Ann".
                if (trimmed.isNotEmpty()) {
                    val uiState = viewModel.state
                    uiState.value = uiState.value.copy(isSaving = true, error = null)
                    viewModel.viewModelScope.launch { SubmitNameCoroutine(viewModel, trimmed, onCreated).run() }
                }
            }
            2 -> {
                val nameInput = state as MutableState<String>
                val name = nameInput.value
                val detailInput = extra as MutableState<String>
                val detail = detailInput.value
                val flag = (callback as MutableState<Boolean>).value
                (target as (String, String, Boolean) -> Any?)(name, detail, flag)
                // The inputs are cleared only after the callback has read their values.
                nameInput.value = ""
                detailInput.value = ""
            }
            3 -> {
                val input = state as MutableState<String>
                val word = input.value
                val category = extraValue(extra)
                val severity = (callback as MutableState<String>).value
                val viewModel = target as WordFilterViewModel
                // Blank words are not added, but the input is cleared either way.
                if (!word.isBlank()) {
                    viewModel.launchTask { AddWordCoroutine(viewModel, word, category, severity).run() }
                }
                input.value = ""
            }
            4 -> {
                // While the settings are loading, the callback runs at once.
                if (!(state as MutableState<FilterSettings>).value.isLoading) {
                    val viewModel = target as FilterSettingsViewModel
                    val saved = viewModel.savedValues
                    val current = viewModel.state.value
                    // A mapping failure gives null, which is treated the same as no change.
                    val map = runCatching { FilterSettingsMapper.toMap(current) }.getOrNull()
                    // The extra flag is raised instead of calling the callback only when both the
                    // saved and the current maps exist and differ. For example, saved {a=1}
                    // against current {a=2} raises the flag.
                    if (saved != null && map != null && saved != map) {
                        (extra as MutableState<Boolean>).value = true
                    } else {
                        (callback as () -> Unit)()
                    }
                } else {
                    (callback as () -> Unit)()
                }
            }
            5 -> {
                val name = stateValue(state)
                val domains = (extra as MutableState<List<String>>).value
                val viewModel = target as DomainListViewModel
                val group = viewModel.state.value.group
                // The id may be null and is passed unchanged to SaveDomainsCoroutine.
                val id = callback as Int?
                viewModel.execute(true) { SaveDomainsCoroutine(group, viewModel, name, domains, id).run() }
            }
            6 -> {
                (state as MutableState<Boolean>).value = false
                val manager = extra as DeviceManagerDto
                val role = manager.role
                val newRole = target as String
                // The dialog flag is cleared in every case. The coroutine runs only when the
                // picked role differs from the manager's current one.
                if (newRole != role) {
                    val viewModel = callback as DeviceManagersViewModel
                    viewModel.viewModelScope.launch { UpdateRoleCoroutine(viewModel, manager, newRole).run() }
                }
            }
            7 -> {
                val limit = (callback as MutableIntState).intValue
                val selected = (state as MutableState<Int?>).value
                // The selection is sent only when the schedule has items; with an empty list, null
                // is sent even if something is selected.
                val optional = if ((extra as MutableState<ScheduleUiState>).value.items.isNotEmpty()) selected else null
                val viewModel = target as ScheduleViewModel
                val uiState = viewModel.state
                val current = uiState.value
                val childId = current.childId
                // Nothing happens when there is no child id, a save is already running or the form
                // is invalid. The saving flag is set before the launch, so a second tap is
                // ignored.
                if (childId != null) {
                    if (!current.isSaving && current.isValid) {
                        uiState.value = current.copy(isSaving = true, error = null)
                        viewModel.viewModelScope.launch {
                            SaveScheduleCoroutine(viewModel, childId, limit, optional, current).run()
                        }
                    }
                }
            }
            8 -> {
                (state as MutableState<String>).value = ""
                val rule = callback as AppRule
                val action = target as Function3<*, *, *, *>
                (extra as MutableState<PendingRuleAction?>).value = PendingRuleAction(action, 1, rule)
            }
            9 -> {
                (state as MutableState<String>).value = ""
                val rule = callback as SiteRule
                val action = target as Function3<*, *, *, *>
                (extra as MutableState<PendingRuleAction?>).value = PendingRuleAction(action, 0, rule)
            }
            10 -> {
                (state as MutableState<Boolean>).value = false
                val device = callback as ChildDevice?
                val zone = device?.timeZone ?: ZoneId.systemDefault()
                val now = ZonedDateTime.now(zone)
                val option = extra as PauseDuration
                // The mapping depends on enum order. Ordinal 0 pauses for one hour and 1 for four
                // hours. For 2, at 22:00 the result is 23:59 today; at 23:59:30, today's 23:59 is
                // not after now, so tomorrow's 23:59 is used.
                val instant = when (option.ordinal) {
                    0 -> now.plusHours(1L).toInstant()
                    1 -> now.plusHours(4L).toInstant()
                    2 -> {
                        // Until 23:59 today, or tomorrow if that time has already passed
                        val endOfDay = now.toLocalDate().atTime(23, 59).atZone(now.zone)
                        (if (!endOfDay.isAfter(now)) endOfDay.plusDays(1L) else endOfDay).toInstant()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                (target as (Instant) -> Any?)(instant)
            }
            11 -> {
                val form = target as ReminderForm
                // With no chosen date-time, the default is 18:00 today in the zone resolved from
                // the form's devices and the device zone; seconds and nanoseconds are kept from
                // now.
                val dateTime = form.dateTime
                    ?: LocalDateTime.now(TimeZones.resolve(form.devices, (state as DeviceZone).zoneId)).withHour(18).withMinute(0)
                val actions = callback as ReminderFormActions
                val context = extra as Context
                val listener = DateSelectedListener(context, dateTime, actions)
                // DatePickerDialog takes a zero-based month, hence monthValue - 1; for 5 March the
                // dialog gets month 2.
                DatePickerDialog(
                    context,
                    listener,
                    dateTime.year,
                    dateTime.monthValue - 1,
                    dateTime.dayOfMonth,
                ).show()
            }
            12 -> {
                (state as MutableState<Boolean>).value = false
                val selected = (extra as OptionItem).id
                val viewModel = target as OptionViewModel
                val onChanged = callback as () -> Unit
                val uiState = viewModel.state
                val current = uiState.value.selectedId
                // The choice is stored and the callback run only when nothing was selected before
                // or the id changed; picking the current option again only closes the menu.
                if (current == null || selected != current) {
                    viewModel.store.save(selected)
                    uiState.value = uiState.value.copy(selectedId = selected)
                    onChanged()
                }
            }
            13 -> {
                (state as MutableState<Boolean>).value = false
                val current = extra as ReportFormat
                val option = target as ReportFormat
                // The callback fires only when a different format is picked.
                if (option != current) {
                    (callback as (ReportFormat) -> Any?)(option)
                }
            }
            // Unlike the branches that return Unit, this one makes the handler's result the result
            // of invoke.
            14 -> return WelleRenAccessibilityService.handleMatch(
                target as ContentMatch,
                state as String,
                extra as String,
                callback as WelleRenAccessibilityService,
            )
            15 -> {
                val updater = target as t4.m_2
                val id = state as UUID
                val foregroundInfo = extra as m4.m_2
                val context = callback as Context
                // The UUID's string form is the key for every lookup in this branch.
                val workSpecId = id.toString()
                val workSpec = updater.c.j(workSpecId)
                // Throws when no record exists for the id or when its check returns true, so
                // nothing below runs in those cases.
                if (workSpec == null || workSpec.b.a()) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                val processor = updater.b
                // The lookup, the put and the service start run under one lock, so they happen
                // together.
                synchronized(processor.k) {
                    m4.v_2.d().e(n4.c_2.l, "Moving WorkSpec ($workSpecId) to the foreground")
                    // A null result means there is no entry for the id, and nothing is started
                    // inside the lock.
                    val wrapper = processor.g.remove(workSpecId) as n4.G_2?
                    if (wrapper != null) {
                        // The object tagged ProcessorForegroundLck is created and acquired only
                        // while the field is still null.
                        if (processor.a == null) {
                            processor.a = t4.i_2.a(processor.b, "ProcessorForegroundLck")
                            processor.a.acquire()
                        }
                        processor.f.put(workSpecId, wrapper)
                        val startIntent = androidx.work.impl.foreground.b_2.a(processor.b, R3_2.g(wrapper.a), foregroundInfo)
                        processor.b.startForegroundService(startIntent)
                    }
                }
                val generationalId = R3_2.g(workSpec)
                // Whether or not an entry was moved, an ACTION_NOTIFY intent with the notification
                // id, service type, notification and generational id is sent to
                // SystemForegroundService, and the branch returns null.
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.setAction("ACTION_NOTIFY")
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c)
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.a)
                intent.putExtra("KEY_GENERATION", generationalId.b)
                context.startService(intent)
                return null
            }
            else -> {
                // Every kind without its own branch reaches this point and is treated as
                // registration.
                val viewModel = target as RegistrationViewModel
                val role = state as UserRole
                val missingFieldsError = extra as String
                val genericError = callback as String
                val form = viewModel.state
                val value = form.value
                // A blank name or email sets the missing-fields error without launching anything.
                if (!value.name.isBlank() && !value.email.isBlank()) {
                    // Parents and employers must also provide a group name
                    val needsGroup = role == UserRole.PARENT || role == UserRole.EMPLOYER
                    val groupName = value.groupName.trim()
                    // The group name is trimmed before the check, so a group made only of spaces
                    // counts as missing for parents and employers; other roles skip this check.
                    if (needsGroup && groupName.isBlank()) {
                        form.value = value.copy(error = missingFieldsError)
                    } else {
                        // The role is stored on the view-model before the coroutine starts.
                        viewModel.role = role
                        viewModel.viewModelScope.launch {
                            RegisterCoroutine(viewModel, value, role, groupName, genericError).run()
                        }
                    }
                } else {
                    form.value = value.copy(error = missingFieldsError)
                }
            }
        }
        return Unit
    }

    /**
     * Throws ClassCastException if state is not a MutableState holding a String; extraValue below
     * behaves the same way for extra.
     */
    private fun stateValue(state: Any?): String = (state as MutableState<String>).value

    private fun extraValue(extra: Any?): String = (extra as MutableState<String>).value
}
