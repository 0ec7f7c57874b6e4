package app.devices

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dashboard2.DeviceCallbacks
import app.dashboard2.DeviceDetailsState
import app.dashboard2.PermissionSet
import app.dashboard2.blocks
import app.theme.LocalAppColors
import com.welleren.R
import com.welleren.data.model.Device

/** The child's devices the selector offers. */
fun childDevices(state: DeviceDetailsState): List<Device> = state.devices ?: listOfNotNull(state.device)

@Composable
private fun Page(content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) { content() }
}

@Composable
private fun Action(label: String, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick) { Text(label) }
}

/** A row per device; the shown one is marked. */
@Composable
fun DeviceSelector(devices: List<Device>, selectedId: Int?, onSelect: (Device) -> Unit, modifier: Modifier) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        devices.forEach { device ->
            TextButton(onClick = { onSelect(device) }, enabled = device.id != selectedId) { Text(device.name) }
        }
    }
}

/** Today: the device's status, the last action's outcome and the remote actions. */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Suppress("UNUSED_PARAMETER")
@Composable
fun TodayTab(state: DeviceDetailsState, callbacks: DeviceCallbacks, header: (@Composable () -> Unit)?) = Page {
    val device = state.device
    Text(state.displayName ?: device?.name.orEmpty())
    if (device != null) Text(device.name + " · " + stringResource(if (device.is_online == true) R.string.child_detail_online else R.string.child_detail_offline))
    if (state.locked) Text(stringResource(R.string.child_detail_locked))
    state.message?.let { Text(it) }
    state.error?.let { Text(it, color = LocalAppColors.current.error) }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Action(stringResource(R.string.child_detail_lock), callbacks.onLock)
        Action(stringResource(R.string.child_detail_unlock), callbacks.onUnlock)
        Action(stringResource(R.string.child_detail_locate), callbacks.onLocate)
        Action(stringResource(R.string.child_detail_play_sound), callbacks.onPlaySound)
        Action(stringResource(R.string.child_detail_screenshot), callbacks.onScreenshot)
        Action(stringResource(R.string.child_detail_pause_internet), callbacks.onPauseInternet)
        Action(stringResource(R.string.child_detail_resume_internet), callbacks.onResumeInternet)
        Action(stringResource(R.string.child_detail_sync), callbacks.onSync)
        Action(stringResource(R.string.child_detail_add_time, state.addMinutes)) { callbacks.onAddTime(state.addMinutes) }
        Action(stringResource(R.string.child_detail_focus_on), callbacks.onStartFocus)
        Action(stringResource(R.string.child_detail_focus_off), callbacks.onStopFocus)
    }
    callbacks.onOpenChildProfile?.let { open -> TextButton(onClick = open) { Text(state.displayName.orEmpty()) } }
}

/** Rules: the device's rules, each on or off, and removable. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun DeviceSettingsTab(state: DeviceDetailsState, callbacks: DeviceCallbacks, header: (@Composable () -> Unit)?, onBack: () -> Unit, onSettings: () -> Unit) = Page {
    TextButton(onClick = onSettings) { Text(stringResource(R.string.settings_title)) }
    state.rules.orEmpty().forEach { rule ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { callbacks.onRuleToggle("edit_rule/${rule.id}") }, Modifier.weight(1f)) { Text(rule.name ?: rule.rule_type) }
            Switch(checked = rule.enabled, onCheckedChange = { callbacks.onScheduleChange(rule.id, it) })
            TextButton(onClick = { callbacks.onRuleRemove(rule) }) { Text(stringResource(R.string.child_detail_remove)) }
        }
    }
}

/** Apps: the installed apps, each blocked or unblocked on this device. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun AppsTab(state: DeviceDetailsState, permissions: PermissionSet, onToggle: (String) -> Unit) = Page {
    state.installedApps.orEmpty().forEach { app ->
        val blocked = state.rules.orEmpty().any { it.blocks(app.package_name) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(app.app_name, Modifier.weight(1f))
            if (blocked) Text(stringResource(R.string.child_detail_block_state))
            TextButton(onClick = { onToggle("app:${app.package_name}") }) {
                Text(stringResource(if (blocked) R.string.child_detail_unblock else R.string.child_detail_block))
            }
        }
    }
}

/** Location: the device's fix is asked for from Today (Locate); this tab names what the device can share. */
@Composable
fun LocationTab(deviceType: String?, permissions: PermissionSet) = Page {
    Text(if (deviceType == "android" && permissions.has("view_location")) stringResource(R.string.child_detail_locate) else stringResource(2131822843))
}

/** Controls: the VPN requirement and reloading. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ControlsTab(deviceType: String?, deviceId: Int?, permissions: PermissionSet, onToggle: (String) -> Unit, onRemove: () -> Unit, onRetry: () -> Unit) = Page {
    Action(stringResource(R.string.child_detail_require_vpn)) { onToggle("require_vpn") }
    Action(stringResource(R.string.child_detail_sync), onRetry)
}
