/*
 * Runs one of many fixed actions, chosen by an integer kind, against an untyped receiver, and
 * returns that action's result. Each branch casts the receiver to the type it needs, so the kind
 * and receiver must be paired correctly or the cast throws. Several branches start a coroutine in
 * the view model's scope and return Unit straight away, without waiting for the work to finish.
 * Others change view-model state in place through StateFlow updates. Any kind outside 0 to 26
 * falls into the last branch.
 */
package app.focus

import android.os.Build
import android.view.View
import androidx.lifecycle.viewModelScope
import app.family.FamilyFormState
import app.family.FamilyFormViewModel
import app.family.SetupState
import app.family.SetupViewModel
import com.welleren.R
import com.welleren.service.RuleCache
import com.welleren.service.ServiceCondition
import com.welleren.service.YouTubeContentSniffer
import com.welleren.ui.accident.AccidentLocationActivity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The kind is fixed at construction, so one instance always runs the same branch. The receiver is
 * only checked by the cast inside that branch.
 */
class CallbackAdapter(private val kind: Int, private val receiver: Any?) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> (receiver as StatsViewModel).refresh()
            1 -> (receiver as StatsViewModel).refresh()
            2 -> (receiver as StatsViewModel).refresh()
            // The sync is launched and not awaited, so the caller gets Unit before the sync
            // finishes. Its failures surface in the coroutine, not here.
            3 -> {
                (receiver as ApiClients).viewModelScope.launch {
                    (receiver as ApiClients).syncSelfState()
                }
                Unit
            }
            4 -> (receiver as SelfBlockingViewModel).reload()
            // The cooldown is refreshed only when both a status and its rule_id are present.
            // Otherwise the state is left untouched and the branch still returns Unit.
            5 -> (receiver as SelfBlockingViewModel).let { vm ->
                vm._state.value.status?.rule_id?.let { ruleId ->
                    vm._state.update { s -> s.copy(cooldown = vm.lookupCooldown(ruleId)) }
                }
                Unit
            }
            // Clearing the old message and error together with setting CANCEL keeps a result from
            // an earlier action from showing next to the new pending one.
            6 -> (receiver as SelfBlockingViewModel).let { vm ->
                vm._state.update {
                    it.copy(actionMessage = null, pendingAction = PendingAction.CANCEL, actionError = null)
                }
            }
            // The listener is detached before the pending action is cleared, so nothing attached
            // earlier still refers to the action being dropped.
            7 -> (receiver as SelfBlockingViewModel).let { vm ->
                vm.listener = null
                vm._state.update { it.copy(pendingAction = null, actionError = null) }
            }
            8 -> (receiver as PartnerViewModel).refreshPartners()
            // The UI state goes back to its defaults unless a resume is in progress. During a
            // resume, the current state is kept.
            9 -> (receiver as OnboardingViewModel).let { vm ->
                if (!vm._uiState.value.resuming) {
                    vm._uiState.value = OnboardingUiState()
                }
                Unit
            }
            // The cast only asserts the receiver type. The result is true when either of the two
            // packages has a block reason in the cache. The second lookup runs only if the first
            // returns null.
            10 -> {
                receiver as YouTubeContentSniffer
                (RuleCache.getBlockReason(0L, "com.google.android.youtube", null)
                    ?: RuleCache.getBlockReason(0L, "com.google.android.apps.youtube.music", null)) != null
            }
            11 -> (receiver as ServiceCondition).isMet()
            12 -> (receiver as d.B_2).e()
            13 -> (receiver as d.B_2).e()
            // The first call runs only on API 30 and above. The branch returns null below API 29,
            // or when the lookup returns null.
            14 -> (receiver as View).let { view ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    n1.g_2.a(view, 1)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val session = n1.f_2.a(view)
                    if (session != null) n1.d_2(session, view) else null
                } else {
                    null
                }
            }
            15 -> (receiver as k1.t_2).let { view ->
                if (view.isFocused || view.hasFocus()) {
                    view.clearFocus()
                }
                Unit
            }
            16 -> (receiver as k1.t_2).t()
            17 -> (receiver as AccidentLocationActivity).hasLocationPermission()
            18 -> (receiver as AccidentLocationActivity).systemLocationOn()
            19 -> (receiver as AccidentLocationActivity).askToTurnLocationOn()
            20 -> (receiver as AccidentLocationActivity).onOkPressed()
            21 -> (receiver as AccidentLocationActivity).onHelpPressed()
            22 -> (receiver as AccidentLocationActivity).onSendPressed()
            // The snapshot taken in current is what gets submitted. For example, name "A" with a
            // blank code sets the error and launches nothing.
            23 -> (receiver as FamilyFormViewModel).let { vm ->
                val current = vm.state.value
                // Both required fields must be filled in before submitting;
                // otherwise show a validation error in the form.
                if (current.name.isBlank() || current.code.isBlank()) {
                    vm.state.value = current.copy(error = vm.context.getString(R.string.error_family_fields_missing))
                } else {
                    vm.viewModelScope.launch { vm.submitSetup(current) }
                }
                Unit
            }
            24 -> (receiver as FamilyFormViewModel).let { vm ->
                vm.viewModelScope.launch { vm.checkSetup() }
                Unit
            }
            // The repository is cleared before the state is reset, so the fresh default form does
            // not sit on top of stale stored data.
            25 -> (receiver as FamilyFormViewModel).let { vm ->
                vm.repository.clear()
                vm.state.value = FamilyFormState()
                Unit
            }
            // Kind 26 loads setup in the background. Every other unlisted kind, including negative
            // ones, reaches the else branch, which clears the repository and resets SetupState.
            26 -> (receiver as SetupViewModel).let { vm ->
                vm.viewModelScope.launch { vm.loadSetup() }
                Unit
            }
            else -> (receiver as SetupViewModel).let { vm ->
                vm.repository.clear()
                vm.state.value = SetupState()
                Unit
            }
        }
}
