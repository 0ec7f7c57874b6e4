/*
 * Implements one function object that picks a small UI callback by kind, with first and second
 * holding the captured values that each branch casts to its own types. The branches fall into a
 * few groups: click and toggle handlers that update Compose state or launch view-model coroutines,
 * and lifecycle registrations that return a DisposeAction. Others build lazy list and grid items
 * into the scope passed as the argument, and some simply return a string, a state copy or a
 * Boolean. The argument's type depends on kind, so a mismatched kind and argument fails with
 * ClassCastException.
 */
package app.childhome

import android.content.Context
import app.childhome.CleanupHandle as DisposeAction
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.binding.CameraBindTask
import app.camera.CameraUseCases
import app.cards.CardLambda
import app.common.ContentTypeLambda
import app.common.EventRowContent
import app.errors.ErrorMapper
import app.keys.EventKeyLambda
import widgets.IndexedKey
import app.types.TypeLambda
import dashboard.ActivityEvent
import app.dashboard2.ActivityUiState
import app.dashboard2.ActivityViewModel
import app.ui.BlockScope
import app.ui.ChipRowContent
import app.ui.DetailsSections
import app.ui.DetailsUiState
import app.ui.DevicePolicy
import app.ui.EventGroup
import app.ui.EventsScreenModel
import app.ui.EventsUiState
import app.ui.FormUiState
import app.ui.GridActions
import app.ui.GridUiState
import app.ui.KeyLambda
import app.ui.LifecycleState
import app.ui.ListActions
import app.ui.ListItemContent
import app.ui.ModeKeyFilter
import app.ui.ModeRules
import app.ui.NotificationItem
import app.ui.PagedList
import app.ui.PickerDialog
import app.ui.PolicyEditor
import app.ui.PolicyMaps
import app.ui.RowContent
import app.ui.RulesCallbacks
import app.ui.ServiceKey
import app.ui.ServiceOption
import app.ui.ServiceToggles
import app.ui.ServicesUiState
import app.ui.ServicesViewModel
import app.ui.SettingKey
import app.dashboard2.SettingsViewModel
import app.dashboard2.TimeRange
import app.ui.ToggleKeyJob
import app.ui.ToggleServiceJob
import app.ui.UsageUiState
import app.dashboard2.UsageViewModel
import app.dashboard2.HomeViewModel
import com.welleren.data.model.GeofenceEventDto
import com.welleren.data.model.Rule
import kotlinx.coroutines.launch
import java.io.File
import java.time.Instant

/**
 * Every field is untyped, so only whoever constructs the instance keeps kind paired with the right
 * first and second values.
 */
class MultiLambda(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Takes first and second in swapped order and ignores flag, so both constructors build the
     * same instance from the same values.
     */
    constructor(second: Any?, first: Any?, flag: Boolean, kind: Int) : this(first, kind, second)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        // Each branch returns Unit unless it produces a value: a DisposeAction, a PreviewView, a
        // string, a copied state, a policy or a Boolean.
        return when (kind) {
            0 -> {
                val index = obj as Int
                (second as MutableState<Boolean>).value = false
                val viewModel = first as HomeViewModel
                viewModel.viewModelScope.launch(block = HomeSelectJob(viewModel, index, null))
                Unit
            }
            1 -> {
                // Branches 1, 7 and 25 share one pattern: register a ScreenLifecycleObserver on
                // the owner and return a DisposeAction built from owner and observer, each with
                // its own kind number.
                val observer = ScreenLifecycleObserver(first as HomeViewModel, 0)
                val owner = second as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                DisposeAction(owner, 0, observer)
            }
            2 -> {
                val index = obj as Int
                val viewModel = first as BlockViewModel
                viewModel.viewModelScope.launch(block = BlockSelectJob(viewModel, index, null))
                (second as MutableState<Boolean>).value = false
                Unit
            }
            3 -> {
                val text = obj as String
                // Input is dropped while the field is read-only, so the callback never sees text
                // entered into a locked field.
                if (!(first as InputState).readOnly) {
                    (second as (Any?) -> Any?).invoke(text)
                }
                Unit
            }
            4 -> {
                val layout = obj as androidx.compose.ui.text.TextLayoutResult
                // A line that ends inside a word, or any overflow, shrinks the font by 0.5 down to 9
                val brokenInsideWord = (0 until layout.lineCount - 1).any { line ->
                    val end = layout.getLineEnd(line, false)
                    val text = first as String
                    1 <= end && end < text.length && !text[end - 1].isWhitespace() && !text[end].isWhitespace()
                }
                if (brokenInsideWord || layout.hasVisualOverflow) {
                    val fontSize = second as MutableState<Float>
                    // Worked numbers: 12.0 becomes 11.5, and 9.2 becomes 9.0 through the clamp. At
                    // 9.0 nothing changes, so repeated layouts stop shrinking there.
                    if (fontSize.value > 9.0f) {
                        fontSize.value = (fontSize.value - 0.5f).coerceAtLeast(9.0f)
                    }
                }
                Unit
            }
            5 -> {
                // The Boolean is only cast; the option's value is passed on whatever the checked
                // state is.
                obj as Boolean
                val value = (second as OptionItem).value
                (first as (Any?) -> Any?).invoke(value)
                Unit
            }
            6 -> {
                // The throwable is only cast and never inspected, so the same call runs on success
                // and failure.
                obj as Throwable?
                (first as Da.d_2).f((second as Da.c_2).n)
                Unit
            }
            7 -> {
                val observer = ScreenLifecycleObserver(second as y0.a0_2, 1)
                val owner = first as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                DisposeAction(owner, 3, observer)
            }
            8 -> {
                val owner = first as LifecycleOwner
                val useCases = second as CameraUseCases
                val context = obj as Context
                // The view is returned at once, before any camera is attached. Binding happens
                // later, when the provider future completes and CameraBindTask runs on the main
                // executor.
                val previewView = PreviewView(context)
                val providerFuture = ProcessCameraProvider.getInstance(context)
                providerFuture.addListener(
                    CameraBindTask(providerFuture, owner, useCases, previewView, 3),
                    context.mainExecutor,
                )
                previewView
            }
            9 -> {
                val scope = obj as LazyListScope
                val state = second as State<*>
                val events = (state.value as EventsUiState).events as List<ActivityEvent>
                // Consecutive events of the same kind are merged into one group
                val groups = ArrayList<EventGroup>()
                for (event in events) {
                    val last = groups.lastOrNull()
                    if (last != null) {
                        val previous = last.event
                        val type = previous.type
                        if (type == event.type && previous.source == event.source && previous.category == event.category &&
                            (type == "usage_report" || previous.target == event.target) &&
                            !app.calllog.G3_2.g(previous, events)
                        ) {
                            groups[groups.lastIndex] = EventGroup(previous, last.count + 1, event.timestamp)
                            continue
                        }
                    }
                    groups.add(EventGroup(event, 1, event.timestamp))
                }
                val keyLambda = EventKeyLambda(29)
                val size = groups.size
                val key = IndexedKey(keyLambda, 11, groups)
                val contentType = TypeLambda(2, groups)
                val row = EventRowContent(groups, first as EventsScreenModel, state, 1)
                // Keys and content types are derived from the grouped list, so item count and
                // indices follow the groups rather than the raw events.
                scope.items(size, key, contentType, G0.c_2(row, true, -632812321))
                Unit
            }
            10 -> {
                val scope = obj as LazyListScope
                val page = first as PagedList
                val list = page.items
                val keyLambda = KeyLambda(6)
                val size = list.size
                val key = IndexedKey(keyLambda, 12, list)
                val contentType = ContentTypeLambda(list, 2)
                val itemContent = ListItemContent(list, 0)
                scope.items(size, key, contentType, G0.c_2(itemContent, true, -632812321))
                // Example: with 20 of 45 loaded, the footer is added with the captured load
                // callback. Once all 45 are loaded, it is no longer emitted.
                if (page.items.size < page.total) {
                    val footer = FooterContent(page, 8, second as () -> Any?)
                    scope.item(content = G0.c_2(footer, true, 238096801))
                }
                Unit
            }
            // Nothing is registered here; the returned DisposeAction is built from the state and
            // the file.
            11 -> DisposeAction(second as MutableState<*>, 6, first as File)
            12 -> {
                val index = obj as Int
                val viewModel = second as ActivityViewModel
                val selection = (viewModel.uiState.value as ActivityUiState).selection
                // Falls back to the view model's default id when nothing is selected.
                val id = selection?.id ?: viewModel.defaultId
                (first as (Any?, Any?, Any?) -> Any?).invoke(id, index, TimeRange.DAY)
                Unit
            }
            13 -> {
                val dto = obj as GeofenceEventDto
                val context = (first as ActivityViewModel).context
                // Only an event_type of exactly "enter" picks the first string resource. Any other
                // value, including null, picks the second. The captured string and the geofence
                // name fill the format arguments.
                val resId = if (dto.event_type == "enter") 2131821462 else 2131821463
                val geofenceName = dto.geofence_name
                context.getString(resId, second as String, geofenceName)
            }
            14 -> {
                val state = obj as FormUiState
                val viewModel = second as ActivityViewModel
                val error = first as Exception
                // Builds the next form state from the incoming one, with a description of the
                // captured error.
                FormUiState.copyOf(state, false, ErrorMapper.messageFor(viewModel.context, error), null, 41)
            }
            15 -> {
                val checked = obj as Boolean
                (first as RulesCallbacks).onToggle.invoke((second as Rule).id, checked)
                Unit
            }
            16 -> {
                obj as Boolean
                val viewModel = first as SettingsViewModel
                val key = second as SettingKey
                // The toggle's Boolean is ignored; the job receives only the view model and the
                // key.
                viewModel.launchAction(ToggleKeyJob(viewModel, key, null))
                Unit
            }
            17 -> {
                obj as Boolean
                (first as (Any?) -> Any?).invoke(second as String)
                Unit
            }
            18 -> {
                val policy = obj as DevicePolicy
                val blockScope = first as BlockScope
                // The ordinal gives the stored mode string, and an ordinal above 2 throws.
                val mode = when (blockScope.ordinal) {
                    0 -> "all_except"
                    1 -> "selected"
                    2 -> "service"
                    else -> throw NoWhenBranchMatchedException()
                }
                var map = PolicyMaps.toMap(policy)
                // A policy without an id is reported to the migration step through this flag.
                val noId = policy.id == null
                val currentMode = ModeRules.currentMode(map)
                // The map is rewritten only when the mode changes. Example: going from "selected"
                // to "all_except" drops the old mode entry, adds the new one and migrates the keys
                // picked by ModeKeyFilter. Going to "service" only replaces the mode entry.
                if (currentMode != mode) {
                    val withMode = ModeRules.withoutMode(map) + Pair("_mode", mode)
                    if (mode == "service") {
                        map = withMode
                    } else {
                        val migration = ModeRules.migrate(
                            ModeRules.selectKeys(map, ModeKeyFilter.instance),
                            currentMode,
                            mode,
                            noId,
                        )
                        map = ModeRules.applyRules(withMode, migration.keys as List<*>, migration.extra)
                    }
                }
                val wholePhone = blockScope == BlockScope.WHOLE_PHONE
                val service = BlockScope.SERVICE
                // Two of the flags in this copy come from the scope: wholePhone for WHOLE_PHONE
                // and a second one for SERVICE.
                val updated = DevicePolicy.copyWith(
                    policy, null, false, null, null, null, null, null, null, null, null, null, wholePhone, 0,
                    null, null, null, null, false, false, false, null, null, null, null, null, null, null, null,
                    0, 0, 0, false, false, null, null, false, null, null, false, false, null, false, null, null,
                    blockScope == service, null, null, null, false, null, null, -2049, 520191,
                )
                // For the service scope, a second copy sets two list fields to empty and the
                // migrated map is never applied. Other scopes return the editor's result of
                // applying the map to the copy.
                if (blockScope == service) {
                    val empty = emptyList<Any?>()
                    DevicePolicy.copyWith(
                        updated, null, false, null, null, null, null, null, null, null, null, null, false, 0,
                        null, null, null, null, false, false, false, null, null, empty, empty, null, null, null, null,
                        0, 0, 0, false, false, null, null, false, null, null, false, false, null, false, null,
                        null, false, null, null, null, false, null, null, -12582913, 524287,
                    )
                } else {
                    (second as PolicyEditor).applyMap(updated, map, false)
                }
            }
            19 -> {
                val scope = obj as LazyListScope
                val state = second as State<*>
                val loading = (state.value as UsageUiState).loading
                val viewModel = first as UsageViewModel
                // Cards are emitted in a fixed order: progress while loading or refreshing, then
                // data usage, then its section, then battery.
                if (loading || (state.value as UsageUiState).refreshing) {
                    scope.item(content = G0.c_2(CardLambda(viewModel, 10), true, -598507159))
                }
                val dataUsage = (state.value as UsageUiState).dataUsage
                if (dataUsage != null) {
                    scope.item(content = G0.c_2(CardLambda(dataUsage, 11), true, -2053757287))
                    // The extra section needs both data usage and the "manage_devices" permission.
                    if ((state.value as UsageUiState).permissions.has("manage_devices")) {
                        val section = SectionContent(dataUsage, viewModel, state, 17)
                        scope.item(content = G0.c_2(section, true, -1017293986))
                    }
                }
                val battery = (state.value as UsageUiState).battery
                if (battery != null) {
                    scope.item(content = G0.c_2(CardLambda(battery, 12), true, -746004601))
                }
                Unit
            }
            20 -> {
                val msg = obj as String
                (first as (Any?) -> Any?).invoke(msg)
                (second as () -> Any?).invoke()
                Unit
            }
            21 -> {
                val scope = obj as LazyGridScope
                val items = (first as GridUiState).items
                val keyLambda = KeyLambda(26)
                val size = items.size
                val key = IndexedKey(keyLambda, 20, items)
                val contentType = ContentTypeLambda(items, 12)
                val row = RowContent(items, second as GridActions, 3)
                // Null is passed as the span, so each cell gets the grid's default span.
                scope.items(size, key, null, contentType, G0.c_2(row, true, 699646206))
                Unit
            }
            22 -> {
                val item = obj as NotificationItem
                ((if (item.isRead) first else second) as (Any?) -> Any?).invoke(item)
                Unit
            }
            23 -> {
                val instant = obj as Instant
                // Both bounds are inclusive, so an instant equal to either bound gives true. If
                // first is after second, the result is always false.
                instant.compareTo(first as Instant) >= 0 && instant.compareTo(second as Instant) <= 0
            }
            24 -> {
                val scope = obj as LazyListScope
                val list = first as List<*>
                val size = list.size
                val contentType = ContentTypeLambda(list, 17)
                val row = RowContent(list, second as ListActions, 5)
                // No key is given, so items are keyed by position.
                scope.items(size, null, contentType, G0.c_2(row, true, -632812321))
                Unit
            }
            25 -> {
                val observer = ScreenLifecycleObserver(second as LifecycleState, 3)
                val owner = first as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                DisposeAction(owner, 7, observer)
            }
            26 -> {
                val index = obj as Int
                // The selection is stored before the dialog is hidden.
                PickerDialog.setSelected(first as y0.a0_2, index)
                PickerDialog.setVisible(second as MutableState<Boolean>, false)
                Unit
            }
            27 -> {
                val checked = obj as Boolean
                val viewModel = first as ServicesViewModel
                val key = second as ServiceKey
                val stateFlow = viewModel.state
                val toggleState = (stateFlow.value as ServicesUiState).toggleState
                // Nothing happens if toggles are not loaded yet or the key has no current value.
                if (toggleState != null) {
                    val toggles = toggleState.toggles
                    val previous = toggles[key] as Boolean?
                    if (previous != null) {
                        val current = stateFlow.value as ServicesUiState
                        val updatedToggles = toggles + Pair(key, checked)
                        val revision = toggleState.revision
                        // The state is updated optimistically before the job runs and keeps the
                        // same revision. The job receives the toggle state captured before the
                        // update, plus the previous value.
                        stateFlow.value = ServicesUiState.copyOf(current, ServiceToggles(revision, updatedToggles), 2)
                        viewModel.viewModelScope.launch(
                            block = ToggleServiceJob(viewModel, toggleState, key, checked, previous, null),
                        )
                    }
                }
                Unit
            }
            28 -> {
                val checked = obj as Boolean
                (first as (Any?, Any?) -> Any?).invoke(second as ServiceOption, checked)
                Unit
            }
            else -> {
                // Every kind outside 0 to 28 lands here.
                val scope = obj as LazyListScope
                val details = first as DetailsUiState
                if (details.showHeader) {
                    val header = HeaderContent(5, second as () -> Any?)
                    scope.item(content = G0.c_2(header, true, -299805135))
                }
                scope.item(content = G0.c_2(CardLambda(details, 26), true, -1224141780))
                val empty = emptyList<Any?>()
                // Null lists count as empty, so a section header and its content appear only when
                // the list has items.
                val primaryItems = details.primaryItems ?: empty
                if (!primaryItems.isEmpty()) {
                    scope.item(content = DetailsSections.primaryHeader)
                    scope.item(content = G0.c_2(ChipRowContent(primaryItems, 2), true, -1326816573))
                }
                val secondaryItems = details.secondaryItems ?: empty
                if (!secondaryItems.isEmpty()) {
                    scope.item(content = DetailsSections.secondaryHeader)
                    val size = secondaryItems.size
                    val contentType = ContentTypeLambda(secondaryItems, 21)
                    val itemContent = ListItemContent(secondaryItems, 2)
                    scope.items(size, null, contentType, G0.c_2(itemContent, true, -632812321))
                }
                val extraItems = details.extraItems ?: empty
                if (!extraItems.isEmpty()) {
                    scope.item(content = DetailsSections.extraHeader)
                    scope.item(content = G0.c_2(ChipRowContent(extraItems, 3), true, -756544767))
                }
                Unit
            }
        }
    }
}
