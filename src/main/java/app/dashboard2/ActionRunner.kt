/*
 * Runs a UI event by branching on an integer kind, and each branch casts target and arg to the
 * types that kind expects. A mismatched pair therefore throws ClassCastException when the action
 * is invoked, not when it is built. Most branches either pass a value to a callback, call a view
 * model, or replace a state value with a data-class copy that changes one or two fields. Kinds 16,
 * 19 and 20 launch work in viewModelScope, and kinds 1 and 2 go through launchAction, so invoke
 * returns before that work finishes.
 */
package app.dashboard2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewModelScope
import app.childhome.StringSettingAction
import app.focus.CancelUiState
import app.family.ui.InstalledAppAction
import com.welleren.data.api.DeviceManagerDto
import com.welleren.data.model.InstalledAppDto
import com.welleren.data.api.LexileoLinkDto
import com.welleren.data.api.ScreenshotDto
import com.welleren.data.model.Device
import com.welleren.data.model.LocationFixDto
import kotlinx.coroutines.launch
import java.util.Locale

/** Runs one of several UI callbacks, chosen by [kind], against [target] with [arg]. */
@Suppress("UNCHECKED_CAST")
internal class ActionRunner(private val target: Any, private val kind: Int, private val arg: Any) : () -> Unit {

    /**
     * Fixes the kind at 16 and swaps the order, so the callback becomes target and the view model
     * becomes arg, matching the casts in branch 16.
     */
    constructor(viewModel: WebSocketManager, onDone: (Any?) -> Unit) : this(onDone, 16, viewModel)

    /**
     * Any kind outside 0 to 28 reaches the else branch, which expects arg to be a String and
     * target to be a NoteViewModel.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                (target as (Int?) -> Unit).invoke((arg as EntryRow).data.id)
            }
            1 -> {
                val viewModel = target as ListViewModel
                val row = arg as RowItem
                viewModel.launchAction { viewModel.handleRow(row) }
            }
            2 -> {
                val viewModel = target as ListViewModel
                val k = arg as KeyEntry
                viewModel.launchAction { viewModel.handleKey(k) }
            }
            // The text is read before the field is cleared, because clearing first would dispatch
            // an empty string.
            3 -> {
                val state = arg as MutableState<String>
                val raw: String = state.value
                (target as ChildViewModel).dispatch(StringSettingAction(raw, 26))
                state.value = ""
            }
            // refresh runs only after the dispatch call has returned, and the same order holds in
            // branch 5.
            4 -> {
                val viewModel = target as ChildViewModel
                viewModel.dispatch(IdAction((arg as RuleChild).id, 6))
                viewModel.refresh()
            }
            5 -> {
                val id = (arg as Device).id
                val viewModel = target as ChildViewModel
                viewModel.dispatch(IdAction(id, 9))
                viewModel.refresh()
            }
            6 -> {
                val viewModel = target as ChildViewModel
                val dto: InstalledAppDto = arg as InstalledAppDto
                viewModel.dispatch(InstalledAppAction(viewModel, dto))
            }
            7 -> {
                (target as (Any?) -> Unit).invoke(arg as ListChoice)
            }
            // While the state reports loading, the click is ignored, so a second reload cannot
            // start on top of the first.
            8 -> {
                if (!(target as RecentState).isLoading) {
                    (arg as RecentViewModel).reload()
                }
            }
            // Prefixes the organization id, so id 42 becomes "org:42".
            9 -> {
                (target as (String) -> Unit).invoke("org:" + (arg as Organization).id)
            }
            10 -> {
                (target as (Any?) -> Unit).invoke(arg as MenuOption)
            }
            // The copy replaces only cancelState and keeps every other field of AppDetailsState.
            11 -> {
                val viewModel = target as AppDetailsViewModel
                val cancelState = arg as CancelUiState
                val state = viewModel.uiState
                state.value = (state.value as AppDetailsState).copy(cancelState = cancelState)
            }
            12 -> {
                (target as ScreenshotViewModel).selectScreenshot(arg as ScreenshotDto)
            }
            13 -> {
                (target as ScreenshotViewModel).selectDevice(arg as DeviceManagerDto)
            }
            14 -> {
                val viewModel = target as ScreenshotViewModel
                val s: String = arg as String
                val state = viewModel.uiState
                state.value = (state.value as ScreenshotsUiState).copy(selectedKey = s)
            }
            // Proceeds only while the biometric gate is hidden, and branch 16 shows that gate
            // before it starts signing in.
            15 -> {
                if (!((arg as MutableState<*>).value as PasskeyUiState).showBiometricGate) {
                    (target as WebSocketManager).proceed()
                }
            }
            // Does nothing without a pending credential. Otherwise it shows the gate and clears
            // the old error before the sign-in coroutine starts, so a branch-15 tap in the
            // meantime is ignored.
            16 -> {
                val onDone = target as (Any?) -> Unit
                val viewModel = arg as WebSocketManager
                val state = viewModel.uiState
                val credential = (state.value as PasskeyUiState).pendingPasskeyCredential
                if (credential != null) {
                    state.value = (state.value as PasskeyUiState).copy(showBiometricGate = true, errorMessage = null)
                    viewModel.viewModelScope.launch { viewModel.signInWithPasskey(credential, onDone) }
                }
            }
            // The running job is cancelled before the state is reset, so it cannot write into the
            // fresh LocationUiState, and the arg callback runs last.
            17 -> {
                val viewModel = target as ChildViewModel
                viewModel.childJob?.cancel()
                viewModel.state.value = LocationUiState()
                (arg as () -> Unit).invoke()
            }
            // Stores the chosen option's id as the selected value.
            18 -> {
                (arg as MutableState<Int?>).value = (target as NumberOption).id
            }
            19 -> {
                val viewModel = target as ModeViewModel
                val mode: String = arg as String
                viewModel.viewModelScope.launch { viewModel.applyMode(mode) }
            }
            // The flag is cleared even when there is no link, and unlink is launched only when a
            // link exists.
            20 -> {
                (arg as MutableState<Boolean>).value = false
                val viewModel = target as LexileoViewModel
                val link: LexileoLinkDto? = (viewModel.uiState.value as LexileoUiState).link
                if (link != null) {
                    viewModel.viewModelScope.launch { viewModel.unlink(link) }
                }
            }
            21 -> {
                (target as (Any?) -> Unit).invoke(arg as PickerOption)
            }
            // Locale.US keeps a dot as the decimal separator, so latitude 52.5 and longitude 13.4
            // give "q=52.500000,13.400000". Any exception from openUri is swallowed by
            // runCatching.
            22 -> {
                val onOpenMap = target as UriHandler
                val fix = arg as LocationFixDto
                // Failures to open the map are ignored.
                runCatching {
                    val latitude: Double = fix.latitude
                    val longitude: Double = fix.longitude
                    onOpenMap.openUri(String.format(Locale.US, "https://www.google.com/maps/?q=%.6f,%.6f", latitude, longitude))
                }
            }
            // Choosing the tab that is already selected does nothing.
            23 -> {
                val viewModel = target as GeofenceViewModel
                val tab = arg as DashboardTab
                val state = viewModel.uiState
                if (tab != (state.value as GeofenceUiState).tab) {
                    state.value = (state.value as GeofenceUiState).copy(tab = tab)
                    // Ordinal 2 loads activity only if none is held. Ordinal 3 loads zones only
                    // when there are neither zones nor an error, so a failed zone load is not
                    // retried by switching tabs.
                    when (tab.ordinal) {
                        2 -> if ((state.value as GeofenceUiState).activity == null) viewModel.loadActivity()
                        3 -> if ((state.value as GeofenceUiState).zones == null && (state.value as GeofenceUiState).zonesError == null) viewModel.loadZones()
                    }
                }
            }
            24 -> {
                (target as (Any?) -> Unit).invoke(arg as SheetOption)
            }
            // Switches to the ZONES tab and sets the draft centre in one copy, but unlike branch
            // 23 it does not call loadZones.
            25 -> {
                val viewModel = target as GeofenceViewModel
                val coordinates = arg as Coordinates
                val state = viewModel.uiState
                state.value = (state.value as GeofenceUiState).copy(
                    tab = DashboardTab.ZONES,
                    zoneDraftCenter = MapCenter(coordinates.latitude, coordinates.longitude),
                )
            }
            // Same guard as branch 8: no reload while one is in progress.
            26 -> {
                if (!(target as ActivityUiState).isLoading) {
                    (arg as ActivityViewModel).reload()
                }
            }
            27 -> {
                (target as (Int?) -> Unit).invoke((arg as CountOption).id)
            }
            // Skips submit while a submission is already running, so repeated taps do not send
            // twice.
            28 -> {
                if (!((arg as MutableState<*>).value as NoteUiState).isSubmitting) {
                    (target as NoteViewModel).submit()
                }
            }
            else -> {
                // Replaces only the note text and leaves the other fields of NoteUiState
                // unchanged.
                val text: String = arg as String
                val viewModel = target as NoteViewModel
                val state = viewModel.uiState
                state.value = (state.value as NoteUiState).copy(text = text)
            }
        }
    }
}
