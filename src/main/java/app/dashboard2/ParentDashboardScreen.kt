package app.dashboard2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.biometric.ui.formatMinutes
import app.theme.LocalAppColors
import com.welleren.R
import com.welleren.data.model.Device

/**
 * Route parent_dashboard: the dashboard model's pieces in their plainest form: notices, usage
 * today, the completed tasks to approve, the children with their screen time, the devices (each
 * opens child_detail) and safe search.
 */
@Composable
fun ParentDashboardScreen(onOpenDevice: (userId: Int, deviceId: Int) -> Unit) {
    val vm: DashboardViewModel = viewModel()
    LaunchedEffect(vm) { vm.refresh() }
    val state by vm.state.collectAsState()
    val notices by vm.uiState.collectAsState()
    val safeSearch by vm.repository.mode.collectAsState()
    val subscription by vm.subscription.collectAsState()
    val colors = LocalAppColors.current
    Surface(Modifier.fillMaxSize(), color = colors.background, contentColor = colors.textPrimary) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(state.userName ?: state.title, style = MaterialTheme.typography.headlineSmall)
            state.error?.let { Text(it, color = colors.error) }
            notices.trialDays?.let { Text(stringResource(R.string.dashboard_trial_days, it)) }
            if (notices.pinMissing) Text(stringResource(R.string.dashboard_pin_missing))
            state.usageToday?.let { Text(stringResource(R.string.dashboard_usage_today, it)) }
            state.pendingCount?.let { Text(stringResource(R.string.dashboard_pending, it)) }
            state.entries.forEach { task ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(listOfNotNull(task.title, task.assigneeName).joinToString(" · "), Modifier.weight(1f))
                    TextButton(onClick = { vm.approveTask(task.id) }) { Text(stringResource(R.string.tasks_approve)) }
                }
            }
            state.overview?.children?.takeIf { it.isNotEmpty() }?.let { children ->
                Text(stringResource(R.string.dashboard_children), style = MaterialTheme.typography.titleMedium)
                children.forEach { Text("${it.name}: ${formatMinutes(it.today_seconds / 60)}") }
            }
            app.family.FamilyOverview()
            if (state.devices.isNotEmpty()) Text(stringResource(R.string.dashboard_devices), style = MaterialTheme.typography.titleMedium)
            state.devices.forEach { device ->
                TextButton(onClick = { onOpenDevice(device.memberId ?: 0, device.deviceId) }) { Text(device.label) }
            }
            G0.d_2.c(1, ComposeBlock(subscription, 1), y0.p_2(currentComposer))(Unit)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.dashboard_safe_search), Modifier.weight(1f))
                Switch(checked = safeSearch == "adults", onCheckedChange = { vm.setSafeSearch(it) }, enabled = !state.safeSearchSaving)
            }
            state.lastError?.let { Text(it, color = colors.error) }
        }
    }
}

/**
 * Route child_detail/{userId}?tab=&device=: DevicesScreenContent over the child's device
 * (ParentDashboardViewModel), opening on [tab] when it names one, under buttons that call the child.
 */
@Composable
fun ChildDetailScreen(tab: String?, onOpenDevice: (userId: Int, deviceId: Int, tab: DeviceTab?) -> Unit, onBack: () -> Unit, onRoute: (String) -> Unit) {
    val vm: ParentDashboardViewModel = viewModel()
    val ui = remember { mutableStateOf(vm.state.value) }
    LaunchedEffect(vm) {
        vm.retry()
        vm.state.collect { ui.value = it }
    }
    val selectedTab = remember { mutableStateOf(DeviceTab.entries.firstOrNull { it.name.equals(tab, true) } ?: DeviceTab.TODAY) }
    val selectedDevice = remember { mutableStateOf<Device?>(null) }
    val colors = LocalAppColors.current
    // The call buttons send the device user's call request (OverlayClickListener 17) to the call screen.
    val call = remember { app.childhome.OverlayClickListener(17, ui as androidx.compose.runtime.MutableState<Any?>) }
    Surface(Modifier.fillMaxSize(), color = colors.background, contentColor = colors.textPrimary) {
        Column {
            Row {
                TextButton(onClick = { call(false) }) { Text(stringResource(R.string.call_audio)) }
                TextButton(onClick = { call(true) }) { Text(stringResource(R.string.call_video)) }
            }
            // Today shows the last action's outcome itself; the other tabs' actions (block, VPN) show theirs here.
            if (selectedTab.value != DeviceTab.TODAY) {
                if (ui.value.requireVpnState == true) Text(stringResource(R.string.child_detail_vpn_required))
                ui.value.message?.let { Text(it) }
                ui.value.error?.let { Text(it, color = colors.error) }
            }
            DevicesScreenContent(
                ui, vm, { deviceId, userId, next -> onOpenDevice(userId, deviceId, next) }, selectedTab, onRoute, onBack,
                { onRoute("settings") }, {}, { vm.retry() }, null, selectedDevice,
            )(PaddingValues(0.dp))
        }
    }
}
