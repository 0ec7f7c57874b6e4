// The parent-side forms family/ui/ActionHandler drives (name, word filter, filter settings, domain
// lists, device managers, rule removal, pause, reminders). No endpoint serves them, so each view
// model holds its state in memory; fields beyond the ones the handler reads are told by no line.
package app.dashboard2

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleren.data.api.DeviceManagerDto
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

data class NameFormState(val isSaving: Boolean = false, val error: String? = null)

/** A form that creates one named item; the names created are kept in [names]. */
class NameFormViewModel : ViewModel() {
    val state = MutableStateFlow(NameFormState())
    val names = MutableStateFlow<List<String>>(emptyList())
}

/** Creates [name], ends the saving state and runs [onCreated]. */
class SubmitNameCoroutine(private val viewModel: NameFormViewModel, private val name: String, private val onCreated: () -> Unit) {
    suspend fun run() {
        viewModel.names.value = viewModel.names.value + name
        viewModel.state.value = viewModel.state.value.copy(isSaving = false, error = null)
        onCreated()
    }
}

data class FilterWord(val word: String, val category: String, val severity: String)

/** The words a content filter looks for. */
class WordFilterViewModel : ViewModel() {
    val words = MutableStateFlow<List<FilterWord>>(emptyList())

    fun launchTask(block: suspend () -> Unit) {
        viewModelScope.launch { block() }
    }
}

/** Adds [word] (trimmed) under [category] and [severity], once. */
class AddWordCoroutine(
    private val viewModel: WordFilterViewModel,
    private val word: String,
    private val category: String,
    private val severity: String,
) {
    suspend fun run() {
        val entry = FilterWord(word.trim(), category, severity)
        if (viewModel.words.value.none { it.word.equals(entry.word, ignoreCase = true) }) {
            viewModel.words.value = viewModel.words.value + entry
        }
    }
}

/** The filter switches as edited; [isLoading] while they are read. */
data class FilterSettings(val isLoading: Boolean = false, val values: Map<String, Boolean> = emptyMap())

object FilterSettingsMapper {
    fun toMap(settings: FilterSettings): Map<String, Any?> = settings.values
}

/** The filter settings being edited and the snapshot last saved (null before one is known). */
class FilterSettingsViewModel : ViewModel() {
    val state = MutableStateFlow(FilterSettings())
    var savedValues: Map<String, Any?>? = null
}

data class DomainListState(val group: String = "", val lists: Map<Int, DomainList> = emptyMap(), val isBusy: Boolean = false)

data class DomainList(val id: Int, val group: String, val name: String, val domains: List<String>)

/** Named domain lists of one group. */
class DomainListViewModel : ViewModel() {
    val state = MutableStateFlow(DomainListState())

    /** Runs [block], marking the state busy meanwhile when [showBusy]. */
    fun execute(showBusy: Boolean, block: suspend () -> Unit) {
        viewModelScope.launch {
            if (showBusy) state.value = state.value.copy(isBusy = true)
            try {
                block()
            } finally {
                state.value = state.value.copy(isBusy = false)
            }
        }
    }
}

/** Saves list [id] (a new one when null) of [group] with [name] and [domains]. */
class SaveDomainsCoroutine(
    private val group: String,
    private val viewModel: DomainListViewModel,
    private val name: String,
    private val domains: List<String>,
    private val id: Int?,
) {
    suspend fun run() {
        val current = viewModel.state.value
        val listId = id ?: ((current.lists.keys.maxOrNull() ?: 0) + 1)
        viewModel.state.value = current.copy(lists = current.lists + (listId to DomainList(listId, group, name.trim(), domains)))
    }
}

/** The managers of a device. */
class DeviceManagersViewModel : ViewModel() {
    val managers = MutableStateFlow<List<DeviceManagerDto>>(emptyList())
}

/** Gives [manager] the role [role]. */
class UpdateRoleCoroutine(private val viewModel: DeviceManagersViewModel, private val manager: DeviceManagerDto, private val role: String) {
    suspend fun run() {
        viewModel.managers.value = viewModel.managers.value.map { if (it.id == manager.id) it.copy(role = role) else it }
    }
}

/** The daily-limit schedule form of one child. */
data class ScheduleUiState(
    val childId: Int? = null,
    val items: List<Any> = emptyList(),
    val isSaving: Boolean = false,
    val isValid: Boolean = true,
    val error: String? = null,
    val limitMinutes: Int? = null,
    val selected: Int? = null,
)

/** Stores [limit] and the [selected] item for [childId] and ends the saving state. */
class SaveScheduleCoroutine(
    private val viewModel: ScheduleViewModel,
    private val childId: Int,
    private val limit: Int,
    private val selected: Int?,
    private val snapshot: ScheduleUiState,
) {
    suspend fun run() {
        viewModel.state.value = snapshot.copy(childId = childId, limitMinutes = limit, selected = selected, isSaving = false, error = null)
    }
}

/** An app rule and a site rule as a removal confirmation names them. */
data class AppRule(val packageName: String, val name: String? = null)

data class SiteRule(val domain: String)

/** A rule waiting for confirmation: [action] runs with it; [type] 1 is an app rule, 0 a site rule. */
data class PendingRuleAction(val action: Function3<*, *, *, *>, val type: Int, val rule: Any)

/** A child's device as far as its clock goes. */
data class ChildDevice(val id: Int, val timeZone: ZoneId? = null)

/** How long a pause lasts; the order is relied upon (0 one hour, 1 four hours, 2 end of day). */
enum class PauseDuration { ONE_HOUR, FOUR_HOURS, END_OF_DAY }

object TimeZones {
    /** The first device's zone, else [fallback], else the system's. */
    fun resolve(devices: List<ChildDevice>, fallback: ZoneId?): ZoneId =
        devices.firstNotNullOfOrNull { it.timeZone } ?: fallback ?: ZoneId.systemDefault()
}

/** A reminder being written: its time (null until picked) and the devices it goes to. */
data class ReminderForm(val dateTime: LocalDateTime? = null, val devices: List<ChildDevice> = emptyList())

fun interface ReminderFormActions {
    fun onDateTime(dateTime: LocalDateTime)
}

/** Takes the picked date, keeps the time of [dateTime], and hands the result to [actions]. */
class DateSelectedListener(
    @Suppress("unused") private val context: Context,
    private val dateTime: LocalDateTime,
    private val actions: ReminderFormActions,
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        actions.onDateTime(dateTime.withYear(year).withMonth(month + 1).withDayOfMonth(dayOfMonth))
    }
}
