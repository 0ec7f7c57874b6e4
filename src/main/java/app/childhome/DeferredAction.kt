/*
 * Runs one small UI action per instance when called, chosen by mode. The actions include clearing
 * a pause, toggling study mode, selecting items, routing onboarding navigation, submitting a block
 * form, switching the pairing flow, and forwarding ids or items to callbacks. Each branch casts
 * target and subject to the types its mode expects, so a mismatch fails only when the action runs.
 * State changes go straight to Compose states or view-model state flows, and longer work is
 * launched on the view model's scope. Any mode not listed takes the last branch, which forwards an
 * app entry's id.
 */
package app.childhome

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.biometric.ui.ContextUtils
import app.block.BlockViewModel
import app.dashboard2.AppEntry
import app.dashboard2.AttentionRow
import app.dashboard2.CalendarCallbacks
import app.dashboard2.CalendarDay
import app.dashboard2.ChildItem
import app.dashboard2.DialogController
import app.dashboard2.DraftNote
import app.dashboard2.IdHolder
import app.dashboard2.ParentDashboardViewModel
import app.dashboard2.RuleEntry
import app.dashboard2.RuleViewModel
import app.dashboard2.SessionViewModel
import app.dashboard2.UsageEntry
import app.dispatch2.NavOptionsConfig
import app.items.ItemListener
import app.items.ItemViewModel
import app.pairing.PairingViewModel
import app.pairing.QrScanUiState
import app.ralrelia.Preset
import app.sheet.SheetHandle
import com.welleren.data.api.CoinTargetDto
import com.welleren.data.api.RemoteSafetyRequestDto
import com.welleren.data.api.ScreenshotDto
import com.welleren.data.model.Rule
import java.time.LocalDate
import kotlinx.coroutines.launch

/**
 * Several small handlers merged into one class; [mode] selects the one that runs.
 * [target] mostly holds the receiver or callback, [subject] the value it works on.
 */
class DeferredAction(
    private val target: Any?,
    private val mode: Int,
    private val subject: Any?,
) : () -> Unit {

    /**
     * Logout becomes the target and leave the subject, so mode 7 calls logout with leave as its
     * argument.
     */
    constructor(leave: () -> Unit, logout: (() -> Unit) -> Unit) : this(logout, 7, leave)

    override fun invoke() {
        when (mode) {
            0 -> {
                val viewModel = target as ChildHomeViewModel
                // Passes 0 and the current time in milliseconds, then copies the view model's
                // pausedUntil() into the UI state.
                viewModel.service.updatePause(0L, System.currentTimeMillis())
                val pausedUntil = viewModel.pausedUntil()
                (subject as MutableState<Long?>).value = pausedUntil
            }
            1 -> {
                (subject as MutableState<Boolean>).value = false
                val state = (target as ChildAppsViewModel).state
                state.value = state.value.copy(showConfirm = false)
            }
            2 -> {
                val id = (subject as ChildApp).id
                (target as ChildAppsViewModel).select(id)
            }
            3 -> {
                // Sends the opposite of the value read at tap time: enabled true launches
                // applyStudyMode with false, and false launches it with true.
                val enabled = (subject as MutableState<StudyModeState>).value.enabled
                val viewModel = target as StudyModeViewModel
                if (enabled) {
                    viewModel.viewModelScope.launch { applyStudyMode(viewModel, false) }
                } else {
                    viewModel.viewModelScope.launch { applyStudyMode(viewModel, true) }
                }
            }
            4 -> {
                val preset = subject as Preset
                val viewModel = target as ItemViewModel
                val state = viewModel.state
                // The selection is updated before refresh() is called.
                state.value = state.value.copy(selection = preset.value)
                viewModel.refresh()
            }
            5 -> {
                val ruleId = (subject as CoinTargetDto).rule_id
                (target as (Int?) -> Unit).invoke(ruleId)
            }
            6 -> {
                val ruleId = (subject as CoinTargetDto).rule_id
                (target as ItemListener).openRule(ruleId)
            }
            7 -> {
                (target as (() -> Unit) -> Unit).invoke(subject as () -> Unit)
            }
            8 -> {
                (target as ChildHomeViewModel).refresh(true)
                (subject as SheetHandle).hide()
            }
            9 -> {
                (subject as MutableState<Boolean>).value = false
                (target as ActivityResultLauncher<String>).launch("android.permission.RECORD_AUDIO")
            }
            10 -> {
                val destination = target as String
                val navController = subject as NavController
                // "profile" pops one screen, "pair" opens permission_onboarding, and any other
                // value opens onb_pin_setup.
                if (destination == "profile") {
                    navController.popBackStack()
                } else if (destination == "pair") {
                    navController.navigate("permission_onboarding") { NavOptionsConfig(10)(V3.J_2(this)) }
                } else {
                    navController.navigate("onb_pin_setup") { NavOptionsConfig(11)(V3.J_2(this)) }
                }
            }
            11 -> {
                val context = ContextUtils.hostContext(subject as Context)
                val viewModel = target as BlockViewModel
                val state = viewModel.state
                val value = state.value
                // Taps are ignored while busy; an incomplete form only sets an error resource and
                // clears the message, without calling submit.
                if (!value.busy) {
                    if (!value.form.complete) {
                        state.value = value.copy(errorRes = 2131822661, message = null)
                    } else {
                        viewModel.viewModelScope.launch { viewModel.submit(value, context) }
                    }
                }
            }
            12 -> {
                // The current flow is read from the subject state, while the result is written to
                // the view model's state. Any flow other than "rebind" becomes "rebind".
                val next = if ((subject as androidx.compose.runtime.State<QrScanUiState>).value.flow == "rebind") "pair" else "rebind"
                val viewModel = target as PairingViewModel
                val state = viewModel.uiState
                state.value = state.value.copy(error = null, flow = next)
                // The in-progress flag is cleared after the flow and error are reset.
                viewModel.pairingInProgress = false
            }
            13 -> {
                val viewModel = target as RuleViewModel
                val onDeleted = subject as () -> Unit
                val state = viewModel.state
                // The deleting flag is set before the coroutine starts, so the state shows it
                // before deleteRule runs.
                state.value = state.value.copy(deleting = true)
                viewModel.viewModelScope.launch { viewModel.deleteRule(onDeleted) }
            }
            14 -> {
                // Wraps the subject string in a StringSettingAction built with 21 and dispatches
                // it to the session view model.
                val action = StringSettingAction(subject as String, 21)
                (target as SessionViewModel).dispatch(action)
            }
            15 -> {
                val onSelect = (target as CalendarCallbacks).onSelect as (Any?) -> Unit
                onSelect((subject as CalendarDay).id)
            }
            16 -> {
                (subject as MutableState<CalendarDay?>).value = target as CalendarDay
            }
            17 -> {
                val onDateSelected = (target as CalendarCallbacks).onDateSelected as (LocalDate) -> Unit
                val date = subject as LocalDate
                onDateSelected(date)
            }
            18 -> {
                val id = (subject as RuleEntry).id
                (target as (Int?) -> Unit).invoke(id)
            }
            19 -> {
                val armed = subject as MutableState<Boolean>
                // Two-tap confirmation: the first tap only arms the flag, and the next tap
                // dismisses immediately; nothing here resets the flag.
                if (armed.value) {
                    (target as DialogController).dismiss(immediate = true)
                } else {
                    armed.value = true
                }
            }
            20 -> {
                val ruleId = (subject as UsageEntry).ruleId()
                (target as (Int?) -> Unit).invoke(ruleId)
            }
            21 -> {
                (subject as MutableState<AttentionRow?>).value = target as AttentionRow
            }
            22 -> {
                (target as (RemoteSafetyRequestDto) -> Unit).invoke(subject as RemoteSafetyRequestDto)
            }
            23 -> {
                val id = (target as Rule).id
                (subject as MutableState<Int?>).value = id
            }
            24 -> {
                val id = (subject as ScreenshotDto).id
                (target as (Int?) -> Unit).invoke(id.toIntOrNull())
            }
            25 -> {
                (target as (DraftNote) -> Unit).invoke(subject as DraftNote)
            }
            26 -> {
                val id = (target as IdHolder).id
                (subject as MutableState<Int?>).value = id
            }
            27 -> {
                (target as (ChildItem) -> Unit).invoke(subject as ChildItem)
            }
            28 -> {
                val item = subject as ChildItem
                val viewModel = target as ParentDashboardViewModel
                val state = viewModel.state
                val selectedId = state.value.selectedId
                val id = item.id
                // Picking the child that is already selected does nothing; otherwise detail and
                // error are cleared and load(id) fetches the new child.
                if (selectedId == null || id != selectedId) {
                    state.value = state.value.copy(selectedId = id, detail = null, error = null)
                    viewModel.load(id)
                }
            }
            else -> {
                // Reached for any mode not matched above, including negative values.
                val id = (subject as AppEntry).id
                (target as (Int?) -> Unit).invoke(id)
            }
        }
    }
}
