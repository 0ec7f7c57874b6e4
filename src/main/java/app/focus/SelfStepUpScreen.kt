/*
 * Shows the step-up dialog. Each pending request from the shared signal is forwarded to the view
 * model, and a banner label goes to the notifier while the view model is busy. The dialog appears
 * whenever the UI state holds a step and closes when the step becomes null. This file also builds
 * a cancel request, which keeps the challenge only while the cooldown has not ended.
 */
package app.focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.calllog.SetupWizardDialog
import com.welleren.R
import com.welleren.data.model.CancelChallenge
import com.welleren.data.model.SelfBlockingCancelRequest

/**
 * Self-blocking step-up confirmation: shows the step-up dialog while the
 * view model holds a pending step.
 */
@Composable
fun SelfStepUpScreen(vm: OnboardingViewModel = hiltViewModel()) {
    val pendingRequest by SelfStepUpSignals.pending.collectAsState()

    // The effect restarts on every change of the pending request, including when it becomes null,
    // so handleRequest also sees the cleared request.
    LaunchedEffect(pendingRequest) {
        vm.handleRequest(pendingRequest)
    }

    val ui by vm.uiState.collectAsState()
    val isBusy by vm.busy.collectAsState()
    val context = LocalContext.current
    val bannerLabel = stringResource(R.string.pairing_resuming_banner)

    // The notifier gets the label while the view model is busy and null once it is idle, which
    // takes the banner away.
    LaunchedEffect(isBusy) {
        vm.notifier.invoke(if (isBusy) bannerLabel else null)
    }

    if (ui.step != null) {
        SetupWizardDialog(
            stringResource(2131823778),
            stringResource(2131823777),
            ui.resuming,
            ui.error,
            vm::confirm,
            vm::dismiss,
            ui.factors
        )
    }
}

fun buildCancelRequest(
    ruleId: Int,
    assertion: String,
    factor: Int,
    cooldownEnd: Long?,
    challenge: CancelChallenge?,
    now: Long
): SelfBlockingCancelRequest {
    // Once the cooldown has ended, the challenge is no longer sent.
    val usable = if (cooldownEnd != null && cooldownEnd <= now) null else challenge
    return SelfBlockingCancelRequest(
        ruleId,
        usable?.challenge_token,
        usable?.available_at,
        assertion,
        factor
    )
}

/** SelfStepUpScreen with its view model as compiled code calls it (no default mask). */
@Suppress("UNUSED_PARAMETER")
fun SelfStepUpScreen(vm: OnboardingViewModel, composer: androidx.compose.runtime.Composer, changed: Int) =
    y0.m_2.compose(composer) { SelfStepUpScreen(vm) }
