package app.dashboard2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.biometric.ui.RuleTypeLabels
import com.welleren.R

/** The rule types the editor offers for a new rule, in the picker's order. */
private val ruleTypes = listOf("app_block", "daily_limit", "schedule", "category_block", "break_reminder", "website_block", "wifi_only")

@Composable
private fun typeLabel(type: String): String = RuleTypeLabels.label(type, y0.p_2(currentComposer))

/** rules_list: the account's rules, each with edit and delete, and a button to make a new one. */
@Composable
fun RulesListScreen(viewModel: DeviceSettingsViewModel, onCreate: () -> Unit, onEdit: (Int) -> Unit) {
    val state by viewModel.state.collectAsState()
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.rules_title), style = MaterialTheme.typography.headlineSmall)
        state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (state.rules.isEmpty() && !state.isRefreshing) Text(stringResource(R.string.rules_empty))
        state.rules.forEach { rule ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Column(Modifier.weight(1f)) {
                    Text(rule.name?.takeIf { it.isNotBlank() } ?: typeLabel(rule.rule_type))
                    Text(typeLabel(rule.rule_type), style = MaterialTheme.typography.bodySmall)
                }
                TextButton(onClick = { onEdit(rule.id) }) { Text(stringResource(R.string.rules_edit)) }
                TextButton(onClick = { viewModel.deleteRule(rule.id) }) { Text(stringResource(R.string.rules_delete)) }
            }
        }
        Button(onClick = onCreate) { Text(stringResource(R.string.rules_new)) }
    }
}

/**
 * create_rule and edit_rule/{ruleId}: the rule form. A new rule picks its type; an edited one
 * shows its type as fixed text. Each save that the server took counts up viewModel.savedCount.
 */
@Composable
fun AppListScreen(state: AppListState, viewModel: DeviceSettingsViewModel, editing: Boolean = false) {
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(if (editing) R.string.rules_edit else R.string.rules_new), style = MaterialTheme.typography.headlineSmall)
        if (editing) {
            Text(typeLabel(state.selectedTab))
        } else {
            ruleTypes.chunked(3).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    row.forEach { type ->
                        FilterChip(selected = state.selectedTab == type, onClick = { viewModel.send { (it as AppListState).copy(selectedTab = type) } }, label = { Text(typeLabel(type)) })
                    }
                }
            }
        }
        if (state.selectedTab == "category_block" || state.selectedTab == "website_block") {
            OutlinedTextField(state.category, { v -> viewModel.send { (it as AppListState).copy(category = v) } }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.rules_category)) })
        } else {
            OutlinedTextField(state.targetAppName, { v -> viewModel.send { (it as AppListState).copy(targetAppName = v, multiPackages = emptyList()) } }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.rules_app_name)) })
            OutlinedTextField(state.targetPackageName, { v -> viewModel.send { (it as AppListState).copy(targetPackageName = v, multiPackages = emptyList()) } }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.rules_app_package)) })
        }
        if (state.selectedTab == "daily_limit") {
            OutlinedTextField(state.dailyLimitMinutes.toString(), { v -> v.toIntOrNull()?.let { m -> viewModel.send { (it as AppListState).copy(dailyLimitMinutes = m) } } }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.rules_limit_minutes)) })
        }
        if (state.selectedTab == "schedule") {
            OutlinedTextField(state.startTime, { v -> viewModel.send { (it as AppListState).copy(startTime = v) } }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.rules_start_time)) })
            OutlinedTextField(state.endTime, { v -> viewModel.send { (it as AppListState).copy(endTime = v) } }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.rules_end_time)) })
            RuleForms.everyDay.chunked(4).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    row.forEach { day ->
                        val label = day.getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.getDefault())
                        FilterChip(selected = day in state.days, onClick = { viewModel.send { (it as AppListState).let { f -> f.copy(days = if (day in f.days) f.days - day else f.days + day) } } }, label = { Text(label) })
                    }
                }
            }
        }
        if (state.selectedTab == "break_reminder") {
            OutlinedTextField(state.workMinutes.toString(), { v -> v.toIntOrNull()?.let { m -> viewModel.send { (it as AppListState).copy(workMinutes = m) } } }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.rules_work_minutes)) })
            OutlinedTextField(state.breakMinutes.toString(), { v -> v.toIntOrNull()?.let { m -> viewModel.send { (it as AppListState).copy(breakMinutes = m) } } }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.rules_break_minutes)) })
            FilterChip(selected = state.pinBypass, onClick = { viewModel.send { (it as AppListState).copy(pinBypass = !state.pinBypass) } }, label = { Text(stringResource(R.string.rules_break_pin)) })
        }
        state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(onClick = { viewModel.saveRule() }, enabled = !state.isRefreshing, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.rules_save)) }
    }
}

/** rules_list as the nav graph shows it: new and edit open their routes. */
@Composable
fun RulesRoute(navController: androidx.navigation.NavController) {
    val viewModel: DeviceSettingsViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
    // Coming back from create_rule or edit_rule shows the list again, so it is read again.
    androidx.compose.runtime.LaunchedEffect(Unit) { if (viewModel.lastSyncedAt > 0) viewModel.reload() }
    RulesListScreen(viewModel, onCreate = { navController.navigate("create_rule") }, onEdit = { navController.navigate("edit_rule/$it") })
}

/** create_rule and edit_rule/{ruleId} as the nav graph shows them: a save goes back. */
@Composable
fun RuleEditorRoute(navController: androidx.navigation.NavController, editing: Boolean) {
    val viewModel: DeviceSettingsViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
    val state by viewModel.state.collectAsState()
    val saved by viewModel.savedCount.collectAsState()
    androidx.compose.runtime.LaunchedEffect(saved) { if (saved > 0) navController.popBackStack() }
    AppListScreen(state, viewModel, editing)
}
