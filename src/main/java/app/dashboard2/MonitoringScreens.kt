package app.dashboard2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.biometric.ui.DetailScaffold
import app.biometric.ui.formatMinutes
import app.biometric.ui.surfaceCard
import app.family.ui.RuleTransform
import app.theme.LocalAppColors
import com.welleren.R
import kotlinx.coroutines.launch

// The monitoring routes, each put together from its view model's state in the plainest form:
// a titled list of text rows, with the actions the view model offers.

@Composable
private fun MonitorScreen(title: String, onBack: () -> Unit, loading: Boolean, error: String?, notice: String? = null, body: LazyListScope.() -> Unit) {
    val colors = LocalAppColors.current
    DetailScaffold(title, onBack, false) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            contentPadding = PaddingValues(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (loading) item { CircularProgressIndicator() }
            if (error != null) item { Text(error, color = colors.error) }
            if (notice != null) item { Text(notice, color = colors.textSecondary) }
            body()
        }
    }
}

private fun LazyListScope.rows(lines: List<String>) {
    if (lines.isEmpty()) item { Text(stringResource(R.string.monitor_nothing), color = LocalAppColors.current.textMuted) }
    items(lines) { line ->
        Text(line, color = LocalAppColors.current.textPrimary, modifier = Modifier.fillMaxWidth().surfaceCard(LocalAppColors.current).padding(12.dp))
    }
}

private fun LazyListScope.heading(res: Int) = item { Text(stringResource(res), color = LocalAppColors.current.textSecondary) }

/** Route "activity": the feed of the child's devices. */
@Composable
fun ActivityFeedScreen(onBack: () -> Unit, vm: DeviceActivityViewModel = viewModel()) {
    val s by vm.state.collectAsState()
    MonitorScreen(stringResource(R.string.monitor_activity), onBack, s.isLoading, s.error) {
        rows(s.events.map { "${it.message}\n${it.deviceName} ${it.timestamp}".trim() })
    }
}

/** Route "reports": screen time of a period (day, week, month). */
@Composable
fun ReportsScreen(onBack: () -> Unit, vm: ActivityHistoryViewModel = viewModel()) {
    val s by vm.state.collectAsState()
    LaunchedEffect(Unit) { vm.selectPeriod(0, null) }
    MonitorScreen(stringResource(R.string.monitor_reports), onBack, s.isLoading, null) {
        item {
            Row {
                for ((period, res) in listOf(1 to R.string.monitor_period_day, 7 to R.string.monitor_period_week, 30 to R.string.monitor_period_month)) {
                    TextButton(onClick = { vm.selectPeriod(0, null, period) }, enabled = s.period != period) { Text(stringResource(res)) }
                }
            }
        }
        item { Text(stringResource(R.string.monitor_total, formatMinutes(s.summary?.totalMinutes ?: s.totalMinutes))) }
        item { Text(stringResource(R.string.monitor_average, formatMinutes(s.averageMinutes))) }
        rows(s.summary?.apps.orEmpty().map { "${it.appName ?: it.packageName}: ${formatMinutes(it.minutes)}" } +
            s.daily.map { "${it.date}: ${formatMinutes(it.minutes)}" })
    }
}

/** Route "youtube": the videos watched on the selected device. */
@Composable
fun YoutubeScreen(onBack: () -> Unit, vm: ChildSummaryViewModel = viewModel()) {
    val s by vm._state.collectAsState()
    MonitorScreen(stringResource(R.string.monitor_youtube), onBack, s.isLoading, s.error, noDevice(s.missingDevice)) {
        rows(s.youtube.map { "${it.info?.title ?: it.title ?: it.videoId}\n${it.watchedAt.orEmpty()}" })
    }
}

/** Route "location": locate now, zones (delete), zone events and positions of the selected device. */
@Composable
fun LocationScreen(onBack: () -> Unit, vm: GeofenceViewModel = viewModel()) {
    val s by vm.state.collectAsState()
    val ui by vm.uiState.collectAsState()
    LaunchedEffect(Unit) {
        vm.refresh()
        vm.loadActivity()
        vm.loadZones()
    }
    MonitorScreen(stringResource(R.string.monitor_location), onBack, s.isLoading || ui.isLocating, ui.error ?: ui.zonesError, ui.message ?: noDevice(s.deviceId == null)) {
        item {
            TextButton(onClick = { vm.viewModelScope.launch { vm.deviceSelection.selectedId()?.let { locateNow(vm, it) } } }, enabled = !ui.isLocating) {
                Text(stringResource(R.string.monitor_locate_now))
            }
        }
        heading(R.string.monitor_zones)
        item {
            // A new zone (no id yet) opens at the newest position.
            TextButton(onClick = { vm.update(ZoneForm("", "", s.fixes.firstOrNull()?.latitude ?: 0.0, s.fixes.firstOrNull()?.longitude ?: 0.0, 100, null, 600, false)) }) {
                Text(stringResource(R.string.monitor_add_zone))
            }
        }
        ui.editingZone?.let { form -> item(key = "zone_form ${form.id}") { ZoneEditor(vm, form) } }
        items(ui.zones.orEmpty()) { zone ->
            Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                Text("${zone.name} (${zone.radius_meters} m)", modifier = Modifier.weight(1f))
                TextButton(onClick = GeofenceActionLambda(vm, zone, 0)) { Text(stringResource(R.string.monitor_edit)) }
                TextButton(onClick = {
                    @Suppress("UNCHECKED_CAST")
                    val delete = DeleteGeofenceContinuation(vm, zone, null) as suspend () -> Any?
                    vm.viewModelScope.launch { delete() }
                }) { Text(stringResource(R.string.monitor_delete)) }
            }
        }
        heading(R.string.monitor_zone_events)
        rows(ui.activity.orEmpty().map { "${it.geofence_name.orEmpty()} ${it.event_type}\n${it.occurred_at}" })
        heading(R.string.monitor_positions)
        rows(s.fixes.map { "${it.latitude}, ${it.longitude}\n${it.timestamp}" })
    }
}

/** The zone editor: name, centre and radius; Save hands the form to the view model (RuleTransform kind 23). */
@Composable
private fun ZoneEditor(vm: GeofenceViewModel, form: ZoneForm) {
    var name by remember { mutableStateOf(form.name) }
    var lat by remember { mutableStateOf(form.latitude.toString()) }
    var lng by remember { mutableStateOf(form.longitude.toString()) }
    var radius by remember { mutableStateOf(form.radiusMeters.toString()) }
    val la = lat.toDoubleOrNull()
    val lo = lng.toDoubleOrNull()
    val r = radius.toIntOrNull()
    androidx.compose.foundation.layout.Column(Modifier.fillMaxWidth().surfaceCard(LocalAppColors.current).padding(12.dp)) {
        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.monitor_zone_name)) }, singleLine = true)
        OutlinedTextField(lat, { lat = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.monitor_zone_latitude)) }, singleLine = true, isError = la == null)
        OutlinedTextField(lng, { lng = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.monitor_zone_longitude)) }, singleLine = true, isError = lo == null)
        OutlinedTextField(radius, { radius = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.monitor_zone_radius)) }, singleLine = true, isError = r == null)
        TextButton(onClick = { RuleTransform(vm, 23)(form.copy(name = name.trim(), latitude = la!!, longitude = lo!!, radiusMeters = r!!)) },
            enabled = name.isNotBlank() && la != null && lo != null && r != null) { Text(stringResource(R.string.monitor_save)) }
    }
}

/** Route "network": the connectivity events the selected device posted. */
@Composable
fun NetworkScreen(onBack: () -> Unit, vm: NetworkViewModel = viewModel()) {
    val s by vm.state.collectAsState()
    MonitorScreen(stringResource(R.string.monitor_network), onBack, s.isLoading, s.error, noDevice(s.noDevice)) {
        rows(s.events.map { "${it.action_key}: ${it.note ?: it.details}\n${it.occurred_at}" })
    }
}

/** Route "contacts": the selected device's contacts and blocked calls. */
@Composable
fun ContactsScreen(onBack: () -> Unit, vm: ContactsViewModel = viewModel()) {
    val s by vm.state.collectAsState()
    var name by remember { mutableStateOf("") }
    var number by remember { mutableStateOf("") }
    MonitorScreen(stringResource(R.string.monitor_contacts), onBack, s.isLoading, s.error, s.message ?: noDevice(s.noDevice)) {
        item {
            Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                OutlinedTextField(name, { name = it }, Modifier.weight(1f), label = { Text(stringResource(R.string.monitor_contact_name)) }, singleLine = true)
                OutlinedTextField(number, { number = it }, Modifier.weight(1f), label = { Text(stringResource(R.string.monitor_contact_number)) }, singleLine = true)
                TextButton(onClick = { vm.addContact(name.trim(), number.trim()); name = ""; number = "" }, enabled = name.isNotBlank() && number.isNotBlank()) {
                    Text(stringResource(R.string.monitor_add))
                }
            }
        }
        rows(s.contacts.map { "${it.name}\n${it.phoneNumber}" })
        s.blockedCalls?.let { blocked ->
            heading(R.string.monitor_blocked_calls)
            rows(blocked.map { "${it.contactName ?: it.phoneNumber}\n${it.blockedAt}" })
        }
    }
}

/** Route "safety": media the scanning flagged. */
@Composable
fun SafetyScreen(onBack: () -> Unit, vm: ChatCaptureViewModel = viewModel()) {
    val s by vm.state.collectAsState()
    MonitorScreen(stringResource(R.string.monitor_safety), onBack, false, s.error) {
        rows(s.flaggedMedia.map { "${it.flagged_at} ${it.parent_action.orEmpty()}".trim() })
    }
}

/** Route "family_numbers": the family's numbers kept for the child shown. */
@Composable
fun FamilyNumbersScreen(onBack: () -> Unit, vm: FamilyNumbersViewModel = viewModel()) {
    val numbers by vm.numbers.collectAsState()
    val error by vm.error.collectAsState()
    MonitorScreen(stringResource(R.string.monitor_family_numbers), onBack, numbers == null && error == null, error) {
        rows(numbers.orEmpty().map { "${it.name.orEmpty()}\n${it.phone_number}".trim() })
    }
}

/** Route "notifications": notifications the selected device captured. */
@Composable
fun NotificationsScreen(onBack: () -> Unit, vm: NotificationsViewModel = viewModel()) {
    val s by vm.stateFlow.collectAsState()
    MonitorScreen(stringResource(R.string.monitor_notifications), onBack, s.isLoading, s.error, noDevice(s.noDevice)) {
        rows(s.entries.map { "${it.appName ?: it.packageName.orEmpty()}: ${it.title.orEmpty()}\n${it.text.orEmpty()}\n${it.postedAt.orEmpty()}" })
    }
}

/** Route "sleep": sleep events of the selected device. */
@Composable
fun SleepScreen(onBack: () -> Unit, vm: SleepViewModel = viewModel()) {
    val s by vm.state.collectAsState()
    MonitorScreen(stringResource(R.string.monitor_sleep), onBack, s.isLoading, s.error, noDevice(s.noDevice)) {
        rows(s.events.map { it.detectedAt })
    }
}

/** Route "messages?tab=": the selected device's data use, per app. */
@Composable
fun MessagesScreen(onBack: () -> Unit, vm: MessagesViewModel = viewModel()) {
    val s by vm.state.collectAsState()
    val ctx = LocalContext.current
    MonitorScreen(stringResource(R.string.monitor_messages), onBack, s.isLoading, s.message, noDevice(vm.deviceId == 0)) {
        rows(s.usage?.apps.orEmpty().map { "${it.app_name ?: it.package_name}: ${android.text.format.Formatter.formatShortFileSize(ctx, it.bytes)}" })
    }
}

/** Route "push_preferences?child=": the user's push settings and the chosen child's overrides. */
@Composable
fun PushPreferencesScreen(onBack: () -> Unit, vm: AccountManager = viewModel()) {
    val s by vm.state.collectAsState()
    val ctx = LocalContext.current
    fun onOff(key: String, on: Boolean) = ctx.getString(if (on) R.string.monitor_on else R.string.monitor_off, key)
    MonitorScreen(stringResource(R.string.monitor_push_preferences), onBack, s.membersLoading, s.error) {
        rows(s.categories.map { onOff(it.key, it.enabled) })
        item {
            Row {
                for (child in s.children) {
                    TextButton(onClick = { vm.state.value = vm.state.value.copy(selectedChildId = child.id) }, enabled = s.selectedChildId != child.id) { Text(child.name) }
                }
            }
        }
        s.selectedChildId?.let { id -> rows(s.childOverrides[id].orEmpty().map { (k, on) -> onOff(k, on) }) }
    }
}

@Composable
private fun noDevice(none: Boolean): String? = if (none) stringResource(R.string.monitor_no_device) else null
