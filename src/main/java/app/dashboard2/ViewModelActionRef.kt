/*
 * Turns one function object into a handler for several view models. The index fixed at
 * construction selects a branch, which casts the bound receiver and the single argument to the
 * types it expects and then sends or applies the matching action. Indices 0 to 14 target
 * DeviceSettingsViewModel, 15 to 17 AppDetailsViewModel, 18 and 19 ActivityHistoryViewModel, 20 to
 * 23 EventViewModel, 24 to 26 GeofenceViewModel, and the rest TimelineViewModel. A receiver or
 * argument of the wrong type fails at the cast. Every branch returns Unit except the last, which
 * starts a suspend call.
 */
package app.dashboard2

import androidx.lifecycle.viewModelScope
import app.childhome.MultiLambda
import app.childhome.StringSettingAction
import app.dashboard.IntSettingAction
import app.family.ui.RuleTransform
import app.dashboard2.TimeRange
import app.timeline.TimelineSection
import com.welleren.data.api.ServiceDto
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to a view model handler; [index] selects which handler runs. */
class ViewModelActionRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val index: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // index never changes after construction, so a given reference always runs the same
        // branch.
        when (index) {
            // Indices 0, 1 and 9 build the same action type and differ only in the constant passed
            // with the Boolean.
            0 -> (receiver as DeviceSettingsViewModel).send(BooleanSettingAction(3, p1 as Boolean))
            1 -> (receiver as DeviceSettingsViewModel).send(BooleanSettingAction(2, p1 as Boolean))
            2 -> (receiver as DeviceSettingsViewModel).send(StringSettingAction(p1 as String, 24))
            3 -> (receiver as DeviceSettingsViewModel).send(StringSettingAction(p1 as String, 27))
            4 -> (receiver as DeviceSettingsViewModel).send(MultiLambda(p1 as GroupSelection, 18, receiver as DeviceSettingsViewModel))
            5 -> (receiver as DeviceSettingsViewModel).send(RuleTransform(p1 as ServiceDto, 15))
            // The argument is read as Number, so any boxed numeric type is accepted and narrowed
            // with toInt.
            6 -> (receiver as DeviceSettingsViewModel).send(IntSettingAction((p1 as Number).toInt(), receiver as DeviceSettingsViewModel))
            7 -> (receiver as DeviceSettingsViewModel).send(IntSettingAction((p1 as Number).toInt(), receiver as DeviceSettingsViewModel))
            8 -> (receiver as DeviceSettingsViewModel).send(ToggleSettingAction(p1 as Boolean, receiver as DeviceSettingsViewModel, 0))
            9 -> (receiver as DeviceSettingsViewModel).send(BooleanSettingAction(4, p1 as Boolean))
            10 -> (receiver as DeviceSettingsViewModel).send(StringSettingAction(p1 as String, 28))
            11 -> (receiver as DeviceSettingsViewModel).send(TextSettingAction(p1 as String, 1))
            12 -> (receiver as DeviceSettingsViewModel).send(TextSettingAction(p1 as String, 3))
            // The only settings branch that reloads the view model after sending.
            13 -> { (receiver as DeviceSettingsViewModel).send(RuleTransform(p1 as RuleSelection, 14)); (receiver as DeviceSettingsViewModel).reload() }
            14 -> (receiver as DeviceSettingsViewModel).send(TextSettingAction(p1 as String, 4))
            15 -> {
                val state = (receiver as AppDetailsViewModel).state
                // Only the search text changes; nothing is refetched here.
                state.value = state.value.copy(installedSearch = p1 as String)
            }
            16 -> {
                val tab = p1 as AppTab
                val viewModel = receiver as AppDetailsViewModel
                val state = viewModel.state
                state.value = state.value.copy(installedFilter = tab)
                // Usage data is fetched the first time the USAGE tab is picked and reused on later
                // picks once it is loaded.
                if (tab == AppTab.USAGE && state.value.usageData == null) {
                    viewModel.viewModelScope.launch { viewModel.loadUsage() }
                }
            }
            17 -> {
                val category = p1 as AppDetailsCategorySelection
                val viewModel = receiver as AppDetailsViewModel
                val state = viewModel.state
                val app = state.value.selectedApp
                // With no selected app the choice is ignored; otherwise the selection is cleared
                // before the update starts.
                if (app != null) {
                    state.value = state.value.copy(selectedApp = null)
                    viewModel.updateApp(app) { token -> viewModel.assignCategory(token, category, app) }
                }
            }
            18 -> {
                val period = (p1 as Number).toInt()
                val viewModel = receiver as ActivityHistoryViewModel
                val day = viewModel.selectedDay
                // Period changes are ignored until a day has been selected; the current person is
                // kept.
                if (day != null) {
                    viewModel.selectPeriod(day, viewModel.selectedPersonId, period)
                }
            }
            19 -> {
                val byPerson = p1 as Boolean
                val viewModel = receiver as ActivityHistoryViewModel
                val day = viewModel.selectedDay
                if (day != null) {
                    val state = viewModel.state
                    val period = state.value.period
                    // As in selectPeriod, grouping by person requires a selected person.
                    val groupByPerson = byPerson && viewModel.selectedPersonId != null
                    // Old results are cleared first. Because period and byPerson in state now
                    // match the request, fetchActivity's staleness check accepts its result.
                    // Unlike selectPeriod, only the activity data is refetched.
                    state.value = state.value.copy(
                        byPerson = groupByPerson,
                        summary = null,
                        daily = emptyList(),
                        loadFailed = false
                    )
                    viewModel.viewModelScope.launch {
                        viewModel.fetchActivity(day, viewModel.selectedPersonId, period, groupByPerson)
                    }
                }
            }
            // Four indices route to the same onEvent call.
            20 -> (receiver as EventViewModel).onEvent(p1 as ScreenEvent)
            21 -> (receiver as EventViewModel).onEvent(p1 as ScreenEvent)
            22 -> (receiver as EventViewModel).onEvent(p1 as ScreenEvent)
            23 -> (receiver as EventViewModel).onEvent(p1 as ScreenEvent)
            24 -> {
                val provider = p1 as MapProvider
                val viewModel = receiver as GeofenceViewModel
                val state = viewModel.state
                // Picking the current provider does nothing; a different one triggers a refresh.
                if (provider != state.value.mapProvider) {
                    state.value = state.value.copy(mapProvider = provider)
                    viewModel.refresh()
                }
            }
            25 -> {
                val deletion = p1 as PlaceDeletion
                val viewModel = receiver as GeofenceViewModel
                val state = viewModel.state
                val selectedPlaceId = state.value.selectedPlaceId
                val fallbackPlaceId = deletion.fallbackPlaceId
                // Switch to the fallback place when nothing valid is selected
                if (fallbackPlaceId != null && (selectedPlaceId == null || !deletion.placeIds.contains(selectedPlaceId))) {
                    // Example: with selected place 5, placeIds [2, 3] and fallback 2, place 2 is
                    // selected and the screen refreshed; with selected place 3 the selection
                    // stays. The dialog is dismissed in both cases.
                    viewModel.deviceSelection.select(fallbackPlaceId)
                    state.value = state.value.copy(pendingDialog = null)
                    viewModel.refresh()
                } else {
                    state.value = state.value.copy(pendingDialog = null)
                }
            }
            26 -> {
                // The cast only checks the argument type; the dialog is dismissed with no other
                // change.
                p1 as PlaceDeletion
                val state = (receiver as GeofenceViewModel).state
                state.value = state.value.copy(pendingDialog = null)
            }
            27 -> {
                val range = p1 as TimeRange
                val viewModel = receiver as TimelineViewModel
                val state = viewModel.state
                // A new range clears the selection and drops TIMELINE from loadedSections, so it
                // counts as not loaded before the forced reload.
                if (range != state.value.range) {
                    state.value = state.value.copy(
                        selection = null,
                        range = range,
                        loadedSections = state.value.loadedSections - TimelineSection.TIMELINE
                    )
                    viewModel.loader.reload(true)
                }
            }
            28 -> {
                val showLoading = p1 as Boolean
                val viewModel = receiver as TimelineViewModel
                // The load runs in viewModelScope, so it is cancelled along with the view model.
                viewModel.viewModelScope.launch { viewModel.load(showLoading) }
            }
            else -> {
                // Suspend reference: the argument is the caller's continuation
                val viewModel = receiver as TimelineViewModel
                // Any index not matched above, including negatives, lands here.
                // startCoroutineUninterceptedOrReturn returns loadSummary's result directly if it
                // finishes without suspending. Otherwise it returns COROUTINE_SUSPENDED, and the
                // result later resumes the continuation.
                val loadSummary: suspend () -> Any? = { viewModel.loadSummary() }
                return loadSummary.startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
            }
        }
        return Unit
    }
}
