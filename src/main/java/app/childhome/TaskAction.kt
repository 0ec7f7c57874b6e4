/*
 * Dispatches one click to a branch chosen by kind, and casts the three untyped slots to view
 * models, Compose states, callbacks, a context or plain values. Because the object is a () ->
 * Unit, it can be passed straight in as a click handler, and each call reads the slots' current
 * state values again. Branches that submit data launch a suspend call on the owning view model's
 * scope, so the click returns at once. Others open date or time pickers, update states or forward
 * ids. Callers must give each kind slots of the types its branch casts to.
 */
package app.childhome

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.DateFormat
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.biometric.ui.ContextUtils
import app.calllog.LocalDateUtils
import app.calllog.PermissionHelper
import app.dashboard2.AccountRecord
import app.dashboard2.CalendarEventForm
import app.dashboard2.CalendarViewModel
import app.dashboard2.ChildItem
import app.dashboard2.ChoresViewModel
import app.dashboard2.DatePickerListener
import app.dashboard2.DateSelectionHandler
import app.dashboard2.DevicesUiState
import app.dashboard2.EntryStore
import app.dashboard2.EventKind
import app.dashboard2.IdHolder
import app.dashboard2.InputParser
import app.dashboard2.ItemRef
import app.dashboard2.ReminderItem
import app.dashboard2.ScheduleRecord
import app.dashboard2.ScheduleViewModel
import app.dashboard2.SettingsInputHandler
import app.dashboard2.TimeSetListener
import app.dashboard2.WindowEntry
import app.focus.ApiClients
import app.focus.CredentialSource
import app.focus.HostCredential
import app.focus.Password
import app.focus.SelfBlockingViewModel2
import app.permissions.NoteRef
import app.setup.FlagHolder
import com.welleren.data.model.DataLimitStateDto
import com.welleren.data.model.Rule
import kotlinx.coroutines.launch
import java.time.LocalDate

/**
 * Click handler shared by several screens; [kind] selects the action and
 * decides what [first], [second] and [third] hold.
 */
class TaskAction(private val kind: Int, private val first: Any?, private val second: Any?, private val third: Any?) :
    () -> Unit {
    override fun invoke() {
        when (kind) {
            // Hides the pause dialog, then starts the pause and stores its end.
            0 -> {
                (third as MutableState<Boolean>).value = false
                (second as MutableState<Long?>).value = (first as ChildHomeViewModel).startPause()
            }
            // Submits only when trimming leaves text, so whitespace-only input does nothing; for
            // example, "  ok " is sent as "ok". A callback over the text state and the second
            // state goes along to submit.
            1 -> {
                val textState = third as MutableState<String>
                val text = textState.value
                val callback = ClearStatesCallback(2, textState, second as MutableState<*>)
                val viewModel = first as RequestDetailsViewModel
                val trimmed = text.trim().toString()
                if (trimmed.isNotEmpty()) {
                    viewModel.viewModelScope.launch { viewModel.submit(trimmed, callback) }
                }
            }
            // Follows the same flow as kind 1, but saves against the task id from the second slot,
            // and its callback holds only the text state.
            2 -> {
                val taskId = (second as TaskRef).id
                val textState = third as MutableState<String>
                val text = textState.value
                val callback = ClearTextCallback(8, textState)
                val viewModel = first as RequestDetailsViewModel
                val trimmed = text.trim().toString()
                if (trimmed.isNotEmpty()) {
                    viewModel.viewModelScope.launch { viewModel.saveComplete(taskId, trimmed, callback) }
                }
            }
            // Does nothing until a candidate is chosen. The reason is sent as it stands, even when
            // empty, together with a callback over both states.
            3 -> {
                val candidateState = third as MutableState<UnblockCandidate?>
                val candidate = candidateState.value
                if (candidate != null) {
                    val reasonState = second as MutableState<String>
                    val reason = reasonState.value
                    val callback = ClearStatesCallback(3, candidateState, reasonState)
                    val viewModel = first as RequestViewModel
                    viewModel.viewModelScope.launch { viewModel.submitUnblockRequest(candidate, reason, callback) }
                }
            }
            4 -> {
                // Runs the third slot while the flag is inactive and the second slot while it is
                // active.
                if (!(first as FlagHolder).active) {
                    (third as () -> Unit).invoke()
                } else {
                    (second as () -> Unit).invoke()
                }
            }
            5 -> {
                val context = first as Context
                // The "package:" URI aims the app-details settings screen at this app's own
                // package. The launcher, a fixed key and the note id are passed along to
                // launchSettings.
                val uri = Uri.parse("package:" + context.getPackageName())
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                PermissionHelper.launchSettings(third as androidx.activity.compose.ManagedActivityResultLauncher<*, *>, intent, "restricted_settings", context, (second as NoteRef).id)
            }
            // Closes the dialog state before running the two callbacks, first slot then second.
            6 -> {
                (third as MutableState<Boolean>).value = false
                (first as () -> Unit).invoke()
                (second as () -> Unit).invoke()
            }
            7 -> {
                val date = (first as CalendarEventForm).date
                val handler = SettingsInputHandler(third as CalendarViewModel, 8)
                val listener = DatePickerListener(0, handler)
                // DatePickerDialog counts months from zero, hence monthValue - 1: a March date
                // opens with month 2. The pick reaches the calendar view model through a
                // SettingsInputHandler of kind 8.
                DatePickerDialog((second as Context), listener, date.year, date.monthValue - 1, date.dayOfMonth).show()
            }
            8 -> {
                val form = third as CalendarEventForm
                // With no end date set, the picker starts one month after the event date.
                // plusMonths clamps to the last valid day, so the 31st can become the 30th or
                // earlier.
                val until = form.until ?: form.date.plusMonths(1)
                (first as (LocalDate, SettingsInputHandler) -> Unit).invoke(until, SettingsInputHandler(second as CalendarViewModel, 10))
            }
            9 -> {
                // When the first slot holds any value, the click only clears the calendar error;
                // otherwise it runs the second callback.
                if (first != null) {
                    (third as CalendarViewModel).clearError()
                } else {
                    (second as () -> Unit).invoke()
                }
            }
            10 -> {
                val item = first as ItemRef
                // The callback fires only when nothing is selected or a different item is, so
                // clicking the current selection does nothing.
                val selectedId = third as Int?
                if (selectedId == null || item.id != selectedId) {
                    (second as (Int?) -> Unit).invoke(item.id)
                }
            }
            11 -> {
                (third as MutableState<Boolean>).value = true
                // The flag is set before the date is selected; the date comes from
                // LocalDateUtils.latestDate over the second slot's list.
                val date = LocalDateUtils.latestDate(second as List<*>)
                (first as ChoresViewModel).selectDate(date)
            }
            // Stores the date in ISO yyyy-MM-dd text form and clears the other text state.
            12 -> {
                (third as MutableState<String?>).value = (first as LocalDate).toString()
                (second as MutableState<String?>).value = null
            }
            13 -> {
                // Both text states are cleared only while the flag is false; while it is true, the
                // click leaves them alone.
                if (!(third as MutableState<Boolean>).value) {
                    (second as MutableState<String?>).value = null
                    (first as MutableState<String?>).value = null
                }
            }
            14 -> {
                (third as MutableState<Long?>).value = null
                (second as MutableState<ReminderItem?>).value = (first as ReminderItem)
            }
            15 -> {
                val dateState = third as MutableState<LocalDate?>
                // The date state must be non-null here; a null value throws before any dialog
                // opens.
                val date = dateState.value!!
                val listener = DatePickerListener(
                    1,
                    DateSelectionHandler(0, dateState, (second as MutableState<String?>))
                )
                // Months are zero-based here as in kind 7. The pick flows back into the date state
                // and the second state through DateSelectionHandler.
                DatePickerDialog((first as Context), listener, date.getYear(), date.monthValue - 1, date.dayOfMonth).show()
            }
            16 -> {
                (first as (WindowEntry) -> Unit).invoke((second as WindowEntry))
                (third as MutableState<String?>).value = null
            }
            17 -> {
                val inputState = third as MutableState<String>
                val input = inputState.value
                val store = first as EntryStore
                val parsed = InputParser.parseOrNull(input)
                // Unparsable input raises the error flag and keeps the text for correction. A
                // successful parse records the event and empties the field, but leaves the error
                // flag as it was.
                if (parsed == null) {
                    (second as MutableState<Boolean>).value = true
                } else {
                    store.record(EventKind(store, parsed))
                    inputState.value = ""
                }
            }
            // An explicit day in the third slot wins over the DTO's billing cycle day; for
            // example, null with billing_cycle_day 5 calls the callback with (null, 5).
            18 -> {
                (first as (Any?, Int?) -> Unit).invoke(null, (third as Int?) ?: (second as DataLimitStateDto).billing_cycle_day)
            }
            19 -> {
                (third as MutableState<String?>).value = null
                (first as (String) -> Unit).invoke((second as String))
            }
            20 -> {
                val item = first as ChildItem
                val linkedId = item.linkedId
                // A linked id, when present, is reported through the third callback in place of
                // the item's own id.
                if (linkedId != null) {
                    (third as (Int?) -> Unit).invoke(linkedId)
                } else {
                    (second as (Int?) -> Unit).invoke(item.id)
                }
            }
            21 -> {
                val holder = first as IdHolder
                // As in kind 10, clicking the holder whose id is already selected does nothing.
                val selected = third as IdHolder?
                if (selected == null || holder.id != selected.id) {
                    (second as (Int?) -> Unit).invoke(holder.id)
                }
            }
            22 -> {
                val record = first as AccountRecord
                // Applies the same rule to account records: the call is skipped when the ids
                // match.
                val selected = third as AccountRecord?
                if (selected == null || record.id != selected.id) {
                    (second as (Int?) -> Unit).invoke(record.id)
                }
            }
            23 -> {
                // Passes the current text to the callback, then clears the second state.
                val value = (third as MutableState<String>).value
                (first as (String) -> Unit).invoke(value)
                (second as MutableState<String?>).value = null
            }
            24 -> {
                val iterator = (first as DevicesUiState).rules.iterator()
                var websiteRule: Rule? = null
                // Stops at the first rule of type "website_block"; any later match is ignored.
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if ((item as Rule).rule_type == "website_block") {
                        websiteRule = item
                        break
                    }
                }
                // The rule's id goes to the third callback only if its type is also in
                // supportedRuleTypes. No match, or an unsupported type, runs the second callback.
                if (websiteRule != null && InputParser.supportedRuleTypes.contains(websiteRule.rule_type)) {
                    (third as (Int?) -> Unit).invoke(websiteRule.id)
                } else {
                    (second as () -> Unit).invoke()
                }
            }
            25 -> {
                val time = (first as ScheduleRecord).time
                // "HH:mm"; missing or unparsable parts fall back to 18:00
                val hourAndMinute = if (time != null) {
                    // For example, "7:30" gives 7 and 30, "9" gives 9 and 0, and "x:15" gives 18
                    // and 15.
                    val parts = time.split(":")
                    val hour = parts.getOrNull(0)?.toIntOrNull() ?: 18
                    val minute = parts.getOrNull(1)?.toIntOrNull() ?: 0
                    Pair(hour, minute)
                } else {
                    Pair(18, 0)
                }
                val hour = hourAndMinute.first
                val minute = hourAndMinute.second
                val listener = TimeSetListener(second as ScheduleViewModel, 1)
                val context = (third as Context)
                // The dialog follows the device's 12- or 24-hour setting.
                val is24Hour = DateFormat.is24HourFormat(context)
                TimePickerDialog(context, listener, hour, minute, is24Hour).show()
            }
            26 -> {
                // Nothing is saved while the settings map is null.
                val settings = first as Map<String?, Any?>?
                if (settings != null) {
                    val value = (third as MutableState<String>).value
                    // "radio_silence" is saved under the type "schedule"; every other value is
                    // used as the type unchanged.
                    val type = if (value == "radio_silence") "schedule" else value
                    val viewModel = second as SelfBlockingViewModel2
                    viewModel.viewModelScope.launch { viewModel.saveSettings(type, settings) }
                }
            }
            27 -> {
                val inputState = third as MutableState<String>
                val value = inputState.value
                // Values already in the set are not passed on, so duplicates are dropped silently.
                if (!(first as Set<String>).contains(value)) {
                    (second as (String) -> Unit).invoke(inputState.value)
                }
                // The field is cleared whether or not the value was added.
                inputState.value = ""
            }
            28 -> {
                val source = third as CredentialSource
                // In host mode, a HostCredential is built from the application context; otherwise
                // the password state's current value is wrapped in a Password.
                val credential: Any = if (source.isHostMode()) {
                    HostCredential(ContextUtils.appContext((second as Context)))
                } else {
                    Password(source.password.value)
                }
                (first as (Any) -> Unit).invoke(credential)
            }
            else -> {
                // Any kind not listed above submits the ids from the first and third slots, and
                // only when both are non-null.
                val firstId = (first as Int?)
                if (firstId != null) {
                    val secondId = (third as Int?)
                    if (secondId != null) {
                        val clients = second as ApiClients
                        clients.viewModelScope.launch { clients.submit(firstId, secondId) }
                    }
                }
            }
        }
    }
}
