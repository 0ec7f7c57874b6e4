package app.dashboard2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.LocalAppColors
import com.welleren.R
import kotlinx.coroutines.launch

/** A parent's list page: a title, an error line and the rows, scrolling. */
@Composable
internal fun ParentListPage(title: String, error: String?, content: @Composable () -> Unit) {
    val colors = LocalAppColors.current
    Surface(modifier = Modifier.fillMaxSize(), color = colors.background, contentColor = colors.textPrimary) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = MaterialTheme.typography.headlineSmall)
            if (error != null) Text(error, color = colors.error)
            content()
        }
    }
}

/** One row: its texts, then its actions. */
@Composable
internal fun ParentListRow(text: String, detail: String?, actions: @Composable () -> Unit = {}) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Column(Modifier.weight(1f)) {
            Text(text)
            if (detail != null) Text(detail, color = LocalAppColors.current.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        actions()
    }
}

/** Route tasks?tab=: the organisation's tasks (approve the completed ones), or the chores of a day for tab "chores". */
@Composable
fun TasksScreen(tab: String?) {
    if (tab == "chores") {
        val vm: ChoresViewModel = viewModel()
        val state by vm.uiState.collectAsState()
        ParentListPage(stringResource(R.string.tasks_chores_title, state.date.toString()), null) {
            state.days.forEach { ParentListRow(it.title, listOfNotNull(it.assigneeName, if (it.done) stringResource(R.string.tasks_done) else null).joinToString(" · ")) }
        }
        return
    }
    val vm: TasksViewModel = viewModel()
    LaunchedEffect(vm) { vm.load() }
    val state by vm.uiState.collectAsState()
    ParentListPage(stringResource(R.string.tasks_title), state.error) {
        state.tasks.forEach { task ->
            ParentListRow(task.title, listOfNotNull(task.assigneeName, task.status).joinToString(" · ")) {
                if (task.awaitingApproval) Button(onClick = { vm.approve(task.id) }) { Text(stringResource(R.string.tasks_approve)) }
            }
        }
    }
}

/** Route request_approval: the children's pending requests, each approved or denied. */
@Composable
fun RequestApprovalScreen() {
    val vm: RequestsViewModel = viewModel()
    val state by vm.uiState.collectAsState()
    ParentListPage(stringResource(R.string.requests_title), state.error) {
        if (!state.isLoading && state.items.isEmpty()) Text(stringResource(R.string.requests_none))
        state.items.forEach { item ->
            val detail = listOfNotNull(item.userName, item.appName, item.requestedMinutes?.let { stringResource(R.string.requests_minutes, it) }, item.reason).joinToString(" · ")
            ParentListRow(item.type, detail) {
                Button(onClick = { vm.viewModelScope.launch(block = RequestDecisionJob(vm, item, true)) }) { Text(stringResource(R.string.requests_approve)) }
                OutlinedButton(onClick = { vm.viewModelScope.launch(block = RequestDecisionJob(vm, item, false)) }) { Text(stringResource(R.string.requests_deny)) }
            }
        }
    }
}

/** The organisation's members, built once for the screen through the component's switching provider. */
@Composable
internal fun rememberMembers(): MembersRepository = remember { app.calllog.L2_2.a(MembersRepository::class.java) as MembersRepository }

/** Route teams: the organisation's teams and who is in each. */
@Composable
fun TeamsScreen() {
    val vm: TeamsViewModel = viewModel()
    LaunchedEffect(vm) { vm.loadTeams(true) }
    val state by vm.uiState.collectAsState()
    ParentListPage(stringResource(R.string.teams_title), state.errorMessage) {
        state.teams.orEmpty().forEach { team ->
            val names = state.orgMembers.orEmpty().filter { it.teamId == team.id }.joinToString(", ") { it.name }
            ParentListRow(team.name, names.ifEmpty { null })
        }
    }
}

/** Route roles: each member's role in the organisation, changed with a tap. */
@Composable
fun RolesScreen() {
    val repo = rememberMembers()
    val state by repo.state.collectAsState()
    val scope = rememberCoroutineScope()
    ParentListPage(stringResource(R.string.roles_title), state.error) {
        state.members.forEach { m ->
            ParentListRow(m.name, m.roleName) {
                listOf("owner", "admin", "member").filter { it != m.roleName }.forEach { role ->
                    OutlinedButton(onClick = { scope.launch { repo.setMemberRoleJob(m.id, role) } }) { Text(role) }
                }
            }
        }
    }
}

/** Route members: rename a member, set a child's birth year. */
@Composable
fun MembersScreen() {
    val repo = rememberMembers()
    val state by repo.state.collectAsState()
    val scope = rememberCoroutineScope()
    ParentListPage(stringResource(R.string.members_title), state.error) {
        state.members.forEach { m ->
            var name by remember(m.id, m.name) { mutableStateOf(m.name) }
            var year by remember(m.id, m.birthYear) { mutableStateOf(m.birthYear?.toString() ?: "") }
            ParentListRow(m.name, listOfNotNull(m.userType, m.roleName).joinToString(" · "))
            OutlinedTextField(name, { name = it }, label = { Text(stringResource(R.string.members_name)) }, modifier = Modifier.fillMaxWidth())
            Button(onClick = { scope.launch { setMemberName(repo, m.id, name) } }, enabled = name.isNotBlank() && name != m.name) { Text(stringResource(R.string.members_rename)) }
            if (m.userType == "child") {
                OutlinedTextField(year, { year = it }, label = { Text(stringResource(R.string.members_birth_year)) }, modifier = Modifier.fillMaxWidth())
                Button(onClick = { year.toIntOrNull()?.let { y -> scope.launch { setBirthYearCoroutine(repo, m.id, y) } } }) { Text(stringResource(R.string.members_save_birth_year)) }
            }
        }
    }
}

/** Route calendar: the month's events (each opens in the form to be changed), and a new event with its day, times or all day, members, repetition and until date. */
@Composable
fun CalendarScreen() {
    val vm: CalendarViewModel = viewModel()
    LaunchedEffect(vm) { vm.reload() }
    val state by vm.state.collectAsState()
    ParentListPage(state.month.toString(), state.error) {
        val form = state.pending
        if (form == null) {
            Button(onClick = { vm.startNew() }) { Text(stringResource(R.string.calendar_new_event)) }
            state.aggregated.forEach { e ->
                ParentListRow(e.title, "${e.start.toLocalDate()} " + (if (e.allDay) stringResource(R.string.calendar_all_day) else "${e.start.toLocalTime()}–${e.end.toLocalTime()}") +
                    (state.eventsById[e.eventId]?.recurrenceUntil?.let { " · " + stringResource(R.string.calendar_until_value, it.take(10)) } ?: "")) {
                    TextButton(onClick = { vm.edit(e.eventId) }) { Text(stringResource(R.string.calendar_edit)) }
                }
            }
            return@ParentListPage
        }
        OutlinedTextField(form.title, { t -> vm.updatePending { it.copy(title = t) } }, label = { Text(stringResource(R.string.calendar_event_title)) }, modifier = Modifier.fillMaxWidth())
        DateField(stringResource(R.string.calendar_event_date), form.date) { d -> vm.updatePending { it.copy(date = d) } }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.calendar_all_day), Modifier.weight(1f))
            Switch(form.allDay, { SettingsInputHandler(vm, 1)(it) })
        }
        if (!form.allDay) {
            TimeField(stringResource(R.string.calendar_event_start), form.startTime) { SettingsInputHandler(vm, 4)(it) }
            TimeField(stringResource(R.string.calendar_event_end), form.endTime) { SettingsInputHandler(vm, 9)(it) }
        }
        Text(stringResource(R.string.calendar_event_members))
        state.members.forEach { m ->
            if (m.id in form.targetUserIds) Button(onClick = { SettingsInputHandler(vm, 12)(m.id) }) { Text(m.name) }
            else OutlinedButton(onClick = { SettingsInputHandler(vm, 12)(m.id) }) { Text(m.name) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Frequency.values().forEach { f ->
                if (f == form.freq) Button(onClick = {}) { Text(f.name) } else OutlinedButton(onClick = { vm.updatePending { it.copy(freq = f) } }) { Text(f.name) }
            }
        }
        if (form.freq != Frequency.NONE) DateField(stringResource(R.string.calendar_event_until), form.until) { d -> vm.updatePending { it.copy(until = d) } }
        state.formError?.let { Text(it, color = LocalAppColors.current.error) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = { vm.save() }, enabled = form.title.isNotBlank() && !state.isSaving) { Text(stringResource(R.string.calendar_save)) }
            OutlinedButton(onClick = { vm.cancelEdit() }) { Text(stringResource(R.string.calendar_cancel)) }
        }
    }
}

/** A time typed as HH:mm; [onTime] gets it once it reads as a time. */
@Composable
private fun TimeField(label: String, value: java.time.LocalTime, onTime: (java.time.LocalTime) -> Unit) {
    var text by remember(value) { mutableStateOf(value.toString()) }
    OutlinedTextField(text, { t -> text = t; runCatching { java.time.LocalTime.parse(t) }.getOrNull()?.let(onTime) }, label = { Text(label) }, modifier = Modifier.fillMaxWidth())
}

/** A date typed as yyyy-MM-dd; [onDate] gets it once it reads as a date. */
@Composable
private fun DateField(label: String, value: java.time.LocalDate?, onDate: (java.time.LocalDate) -> Unit) {
    var text by remember(value) { mutableStateOf(value?.toString() ?: "") }
    OutlinedTextField(text, { t -> text = t; runCatching { java.time.LocalDate.parse(t) }.getOrNull()?.let(onDate) }, label = { Text(label) }, modifier = Modifier.fillMaxWidth())
}
