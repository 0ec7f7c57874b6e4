package app.focus

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dispatch2.ParentSelfControlCheck
import com.welleren.R
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.time.Instant

// The self-mode routes, each put together in its plainest form from its view model and loaders.

@Composable
private fun SelfPage(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(title, style = MaterialTheme.typography.headlineSmall)
        content()
    }
}

@Composable
private fun Field(label: String, value: String, onChange: (String) -> Unit) =
    OutlinedTextField(value, onChange, label = { Text(label) })

/** self_dashboard: name, streak, score, hard mode, commitments, today's use, rules with quick toggles. */
@Composable
fun SelfDashboardScreen(navigate: (String) -> Unit, vm: StatsViewModel = viewModel()) {
    val state by vm.state.collectAsState()
    val scope = rememberCoroutineScope()
    LaunchedEffect(vm) { vm.refresh(); loadSelfDashboard(vm) }
    SelfPage(stringResource(R.string.self_dashboard_title)) {
        state.userName?.let { Text(it) }
        Text(stringResource(R.string.self_streak_days, state.streakDays))
        Text(stringResource(R.string.self_score, state.score))
        Text(stringResource(if (state.hardModeActive) R.string.self_hard_mode_on else R.string.self_hard_mode_off))
        state.activeCommitments?.let { Text(stringResource(R.string.self_active_commitments, it)) }
        Text(stringResource(R.string.self_minutes_today, state.focusMinutesToday, state.focusGoalMinutes))
        state.error?.let { Text(it) }
        state.actionError?.let { Text(it) }
        for (rule in state.rules) {
            // The whole row is the quick toggle (its name and switch read as one control).
            Row(Modifier.toggleable(rule.enabled) { on -> scope.launch { vm.quickToggleCoroutine(rule.id, on) } }, verticalAlignment = Alignment.CenterVertically) {
                Text(rule.value, Modifier.weight(1f))
                Switch(rule.enabled, null)
            }
        }
        for ((route, label) in listOf(
            "self_add_rule" to R.string.self_add_rule_title, "self_hard_mode" to R.string.self_hard_mode_title,
            "self_commitments" to R.string.self_commitments_title, "self_screen_time" to R.string.self_screen_time_title,
            "self_focus_goals" to R.string.self_focus_goals_title, "self_action_log" to R.string.self_action_log_title,
            "self_settings" to R.string.self_settings_title,
        )) TextButton({ navigate(route) }) { Text(stringResource(label)) }
    }
}

/**
 * Loads the dashboard's figures through SelfWidgetRefreshJob (which also stores the self widget's
 * state and redraws it) with this device's token and id; a failure shows as the error.
 */
internal suspend fun loadSelfDashboard(vm: StatsViewModel) {
    try {
        coroutineScope { SelfWidgetRefreshJob(vm, vm.selfBlocking.currentToken(), vm.selfBlocking.registerDevice())(this) }
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        vm.mutableState.value = vm.mutableState.value.copy(isLoading = false, error = app.errors.ErrorMapper.message(vm.context!!, e))
    }
}

/** parent_self_control: the parent's own dashboard, shown once ParentSelfControlCheck lets the route through. */
@Composable
fun ParentSelfControlScreen(navigate: (String) -> Unit) {
    val context = LocalContext.current
    var allowed by remember { mutableStateOf<Boolean?>(null) }
    LaunchedEffect(Unit) { allowed = ParentSelfControlCheck("parent_self_control", context)(this) }
    if (allowed == true) SelfDashboardScreen(navigate)
}

/** self_add_rule: blocks one app (package name) on this device. */
@Composable
fun SelfAddRuleScreen(onDone: () -> Unit, vm: SelfBlockingViewModel2 = viewModel()) {
    val state by vm.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    var pkg by remember { mutableStateOf("") }
    SelfPage(stringResource(R.string.self_add_rule_title)) {
        Field(stringResource(R.string.self_app_package), pkg) { pkg = it.trim() }
        state.error?.let { Text(it) }
        Button({
            scope.launch {
                vm.uiState.value = AddRuleState(isSaving = true)
                vm.uiState.value = try {
                    vm.selfBlocking.createRule("app_block", mapOf("package_name" to pkg))
                    AddRuleState(success = true)
                } catch (e: Exception) {
                    AddRuleState(error = app.errors.ErrorMapper.message(vm.context, e))
                }
                if (vm.uiState.value.success) onDone()
            }
        }, enabled = pkg.isNotEmpty() && !state.isSaving) { Text(stringResource(R.string.self_add)) }
    }
}

/** self_hard_mode: the self-blocking status, activation for some minutes, and the cancel with step-up. */
@Composable
fun SelfHardModeScreen(vm: SelfBlockingViewModel = viewModel(), cancelVm: OnboardingViewModel = viewModel()) {
    val state by vm.uiState.collectAsState()
    val cancelState by cancelVm.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    var minutes by remember { mutableStateOf("60") }
    var apps by remember { mutableStateOf("") }

    SelfPage(stringResource(R.string.self_hard_mode_title)) {
        val status = state.status
        Text(stringResource(if (status?.active == true) R.string.self_hard_mode_on else R.string.self_hard_mode_off))
        status?.expires_at?.let { Text(stringResource(R.string.self_until, it)) }
        state.successMessage?.let { Text(it) }
        state.error?.let { Text(it) }
        if (status?.active != true) {
            Field(stringResource(R.string.self_minutes), minutes) { minutes = it.filter(Char::isDigit) }
            Field(stringResource(R.string.self_app_package), apps) { apps = it }
            Button({
                val m = minutes.toIntOrNull() ?: 0
                val targets = apps.split(',').map { it.trim() }.filter { it.isNotEmpty() }
                scope.launch { loadRalreLiaStatus(vm, RalreLiaParams(m, targets, null), Instant.now().plusSeconds(m * 60L).toString()) }
            }) { Text(stringResource(R.string.self_activate)) }
        } else {
            cancelState.error?.let { Text(it) }
            Button({ SelfStepUpSignals.pending.value = status.rule_id }) { Text(stringResource(R.string.self_cancel_blocking)) }
        }
        SelfStepUpScreen(cancelVm)
        LaunchedEffect(cancelState.step) { if (cancelState.step == null) vm.reload() }
    }
}

/** self_commitments: the commitments and lockable limits, and a new commitment for some hours from now. */
@Composable
fun SelfCommitmentsScreen(vm: SelfControlViewModel = viewModel()) {
    val state by vm.state.collectAsState()
    val scope = rememberCoroutineScope()
    var name by remember { mutableStateOf("") }
    var hours by remember { mutableStateOf("1") }
    var error by remember { mutableStateOf<String?>(null) }
    val reload: suspend () -> Unit = {
        error = null
        vm.runStatefulLoad()
    }
    LaunchedEffect(vm) { reload() }
    SelfPage(stringResource(R.string.self_commitments_title)) {
        for (c in state.families) Text("${c.name} · ${c.status} · ${c.end_time ?: ""}")
        for (r in state.rules) Text(r.value)
        state.error?.let { Text(it) }
        error?.let { Text(it) }
        Field(stringResource(R.string.self_name), name) { name = it }
        Field(stringResource(R.string.self_hours), hours) { hours = it.filter(Char::isDigit) }
        Button({
            scope.launch {
                error = runCatching {
                    val now = Instant.now()
                    vm.repository.createCommitment(name, "once", listOf("block"), now.toString(), now.plusSeconds((hours.toLongOrNull() ?: 1) * 3600).toString())
                }.exceptionOrNull()?.let { app.errors.ErrorMapper.message(vm.context, it) }
                if (error == null) reload()
            }
        }, enabled = name.isNotBlank()) { Text(stringResource(R.string.self_add)) }
    }
}

/** self_screen_time: the week's total, top apps and categories. */
@Composable
fun SelfScreenTimeScreen(vm: ReportsViewModel = viewModel()) {
    val state by vm.state.collectAsState()
    LaunchedEffect(vm) { vm.refreshReports() }
    SelfPage(stringResource(R.string.self_screen_time_title)) {
        if (state.isLoading) Text(stringResource(R.string.self_loading))
        state.error?.let { Text(it) }
        Text(stringResource(R.string.self_total_minutes, state.totalMinutes))
        for (app in state.topApps) Text("${app.appName}: ${app.minutes}")
        for ((category, minutes) in state.categories) Text("$category: $minutes")
    }
}

/** self_focus_goals: today's focus and screen time against the goals, the goals' edit, and a focus session. */
@Composable
fun SelfFocusGoalsScreen(vm: ApiClients = viewModel(), focus: FocusViewModel = viewModel()) {
    val state by vm.uiState.collectAsState()
    val timer by focus.timerState.collectAsState()
    val scope = rememberCoroutineScope()
    var target by remember { mutableStateOf("") }
    var limit by remember { mutableStateOf("") }
    LaunchedEffect(vm) { vm.syncSelfState() }
    SelfPage(stringResource(R.string.self_focus_goals_title)) {
        state.loadError?.let { Text(it) }
        Text(stringResource(R.string.self_minutes_today, state.currentFocusToday, state.dailyFocusTarget ?: 0))
        Text(stringResource(R.string.self_screen_today, state.currentScreenToday, state.dailyScreenLimit ?: 0))
        Field(stringResource(R.string.self_focus_target), target) { target = it.filter(Char::isDigit) }
        Field(stringResource(R.string.self_screen_limit), limit) { limit = it.filter(Char::isDigit) }
        state.saveError?.let { Text(it) }
        Button({ scope.launch { vm.submit(target.toIntOrNull() ?: 0, limit.toIntOrNull() ?: 0) } }) { Text(stringResource(R.string.self_save)) }
        val session = timer.activeSessionId
        if (session == null) {
            Button({ focus.startSession("pomodoro", 25) }, enabled = !timer.isSyncing) { Text(stringResource(R.string.self_start_focus)) }
        } else {
            Button({ focus.completeSession(session) }, enabled = !timer.isSyncing) { Text(stringResource(R.string.self_complete_focus)) }
        }
        Text(stringResource(R.string.self_sessions_done, timer.completedSessions))
    }
}

/** self_action_log: the week's count and the latest actions. */
@Composable
fun SelfActionLogScreen(vm: ActionLogViewModel = viewModel()) {
    val state by vm.state.collectAsState()
    LaunchedEffect(vm) { vm.refresh() }
    SelfPage(stringResource(R.string.self_action_log_title)) {
        state.loadError?.let { Text(it) }
        state.week?.let { Text(stringResource(R.string.self_week_total, it.total)) }
        for (item in state.items) Text("${item.created_at} ${item.action}")
    }
}

/** self_settings: partners (invite, remove), a cancel request to them, and the biometric preference. */
@Composable
fun SelfSettingsScreen(vm: PartnerViewModel = viewModel(), cancel: CancelViewModel = viewModel(), bio: BiometricSettingsViewModel = viewModel()) {
    val state by vm.state.collectAsState()
    val cancelState by cancel.state.collectAsState()
    val biometric by bio.biometricEnabled.collectAsState()
    val scope = rememberCoroutineScope()
    var email by remember { mutableStateOf("") }
    var note by remember { mutableStateOf("") }
    LaunchedEffect(vm) { vm.refreshPartners() }
    SelfPage(stringResource(R.string.self_settings_title)) {
        for (p in state.partners) Row(verticalAlignment = Alignment.CenterVertically) {
            Text(p.name ?: "", Modifier.weight(1f))
            TextButton({ scope.launch { PartnerRemovalJob(vm, p.id)() } }) { Text(stringResource(R.string.self_remove)) }
        }
        state.created?.let { Text(it.code) }
        state.error?.let { Text(it) }
        Field(stringResource(R.string.self_partner_email), email) { email = it.trim() }
        Button({ scope.launch { vm.invitePartnerCoroutine(email, false) } }, enabled = email.isNotEmpty() && !state.busy) { Text(stringResource(R.string.self_invite)) }
        Field(stringResource(R.string.self_note), note) { note = it }
        cancelState.error?.let { Text(it) }
        if (cancelState.done) Text(stringResource(R.string.self_cancel_sent))
        Button({ scope.launch { cancel.submitCancelCoroutine(CancelWindow.HOUR, note) } }, enabled = !cancelState.busy) { Text(stringResource(R.string.self_ask_partners)) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.self_biometric), Modifier.weight(1f))
            Switch(biometric, { bio.prefs.edit().putBoolean("biometric_enabled", it).apply(); bio.biometricEnabled.value = it })
        }
    }
}
