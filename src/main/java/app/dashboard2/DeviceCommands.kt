package app.dashboard2

import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.hilt.HiltApp
import com.welleren.R
import com.welleren.data.api.parseOrgMember
import com.welleren.data.model.InstalledAppDto
import com.welleren.data.model.Rule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Loads the child's device (the navigation's, the stored selection or the child's first), its family entry, apps and rules. */
internal fun SyncTask(vm: DeviceActions, pullRefresh: Boolean): suspend CoroutineScope.() -> Unit = {
    vm.uiState.value = vm.uiState.value.copy(isLoading = !pullRefresh, loading = true, refreshing = pullRefresh, errorMessage = null)
    try {
        val token = vm.authRepository.token()
        val all = vm.deviceApi.getDevices(token).filterNot { it.is_admin_device }
        val known = vm.getDeviceId().takeIf { it > 0 } ?: vm.deviceSelection.current()
        val userId = vm.userId.takeIf { it > 0 } ?: all.firstOrNull { it.id == known }?.user_id
        val devices = all.filter { userId == null || it.user_id == userId }
        val device = devices.firstOrNull { it.id == known } ?: devices.firstOrNull()
            ?: throw IllegalStateException(vm.context.getString(2131822526))
        vm.deviceSelection.select(device.id)
        val familyChild = runCatching { vm.familyApi.overview(token).children.firstOrNull { it.user_id == device.user_id } }.getOrNull()
        val apps = runCatching { (vm.context.applicationContext as HiltApp).component.installedAppsApi.get().list(device.id, 0) }.getOrNull()
        val rules = runCatching { vm.ruleApi.getRules(token).filter(DeviceFilterRule.toDeviceRules(device)::applies) }.getOrNull()
        val permissions = PermissionSet(vm.authRepository.prefs.getStringSet("permissions", null)?.toSet())
        val member = vm.authRepository.organizationId()?.let { org -> runCatching { vm.organizationsApi.getMembers(token, org).mapNotNull { parseOrgMember(it) } }.getOrNull() }
            ?.firstOrNull { it.id == device.user_id }
        vm.uiState.value = vm.uiState.value.copy(
            device = device, devices = devices, displayName = familyChild?.name ?: device.user_name.ifBlank { device.name },
            familyChild = familyChild, installedApps = apps, rules = rules, permissions = permissions, requireVpnState = member?.requireVpn,
            role = vm.authRepository.role(), plan = vm.authRepository.plan(), isLoading = false, loading = false, refreshing = false,
        )
        vm.fetchRemoteActions()
    } catch (e: Exception) {
        vm.uiState.value = vm.uiState.value.copy(isLoading = false, loading = false, refreshing = false, errorMessage = ErrorMapper.map(vm.context, e))
    }
}

/** Reloads the details without the loading screen. */
internal fun AiRefreshTask(vm: DeviceActions): suspend CoroutineScope.() -> Unit = SyncTask(vm, true)

/** Takes [groups] as the device's assignment. */
internal fun AssignDevicesTask(targetId: Int, vm: DeviceActions, groups: List<DeviceGroup>): suspend CoroutineScope.() -> Unit = {
    if (vm.getDeviceId() == targetId) vm.uiState.value = vm.uiState.value.copy(assignedItems = groups, message = null)
}

/** Hands the name of device [deviceId] to [search]. */
internal fun UpdateTask(vm: DeviceActions, search: (String) -> Unit, deviceId: Int): suspend CoroutineScope.() -> Unit = {
    runCatching { vm.deviceApi.getDevice(vm.authRepository.token(), deviceId) }.onSuccess { search(it.name) }
}

/** The child the screen shows: the navigation's user, else the device's owner. */
val DeviceActions.childUserId: Int get() = userId.takeIf { it > 0 } ?: uiState.value.device?.user_id ?: 0

fun DeviceActions.retry() = syncData(false)
fun DeviceActions.refresh() = syncData(true)

/** Runs [work] with the processing flag; its outcome, or the failure, is the screen's message. */
private fun DeviceActions.act(label: String, work: suspend (String) -> Unit): Job = viewModelScope.launch {
    setProcessing(true)
    try {
        work(authRepository.token())
        uiState.value = uiState.value.copy(message = context.getString(R.string.child_detail_sent, label), error = null)
    } catch (e: Exception) {
        uiState.value = uiState.value.copy(error = ErrorMapper.map(context, e))
    }
    setProcessing(false)
}

private fun DeviceActions.command(command: String, label: Int, minutes: Int? = null, after: (DeviceDetailsState) -> DeviceDetailsState = { it }): Job =
    act(if (minutes == null) context.getString(label) else context.getString(label, minutes)) { token ->
        deviceApi.sendCommand(token, getDeviceId(), mapOf("command" to command, "minutes" to minutes))
        uiState.value = after(uiState.value).copy(lastCommand = command)
    }

fun DeviceActions.lockDevice() = command("lock", R.string.child_detail_lock) { it.copy(locked = true) }
fun DeviceActions.unlockDevice() = command("unlock", R.string.child_detail_unlock) { it.copy(locked = false) }
fun DeviceActions.playSound() = command("play_sound", R.string.child_detail_play_sound)
fun DeviceActions.takeScreenshot() = command("screenshot", R.string.child_detail_screenshot)
fun DeviceActions.pauseInternet() = command("pause_internet", R.string.child_detail_pause_internet) { it.copy(internetPaused = true) }
fun DeviceActions.resumeInternet() = command("resume_internet", R.string.child_detail_resume_internet) { it.copy(internetPaused = false) }
fun DeviceActions.syncNow() = command("sync", R.string.child_detail_sync)
fun DeviceActions.addTime(minutes: Int) = command("add_time", R.string.child_detail_add_time, minutes)
fun DeviceActions.startFocusMode() = command("focus_on", R.string.child_detail_focus_on) { it.copy(focusActive = true) }
fun DeviceActions.stopFocusMode() = command("focus_off", R.string.child_detail_focus_off) { it.copy(focusActive = false) }

fun DeviceActions.locateDevice() = act(context.getString(R.string.child_detail_locate)) { token ->
    deviceApi.locateNow(token, getDeviceId())
}

/** Blocks the app on this device with an app_block rule. */
fun DeviceActions.blockApp(app: InstalledAppDto) = act(context.getString(R.string.child_detail_block)) { token ->
    val config = mapOf("package_name" to app.package_name, "app_name" to app.app_name)
    val rule = ruleApi.createRule(token, mapOf("rule_type" to "app_block", "device_id" to getDeviceId(), "enabled" to true, "config" to config))
    uiState.value = uiState.value.copy(rules = uiState.value.rules.orEmpty() + rule)
}

/** Deletes this device's app_block rules for the app. */
fun DeviceActions.unblockApp(app: InstalledAppDto) = act(context.getString(R.string.child_detail_unblock)) { token ->
    val blocking = uiState.value.rules.orEmpty().filter { it.blocks(app.package_name) }
    blocking.forEach { ruleApi.deleteRule(token, it.id) }
    uiState.value = uiState.value.copy(rules = uiState.value.rules.orEmpty() - blocking.toSet())
}

internal fun Rule.blocks(packageName: String) = rule_type == "app_block" && config["package_name"] == packageName

/** Turns a rule of the device on or off. */
fun DeviceActions.updateSchedule(ruleId: Int, enabled: Boolean) = act(context.getString(R.string.child_detail_sync)) { token ->
    ruleApi.quickToggle(token, mapOf("rule_id" to ruleId, "enabled" to enabled))
    uiState.value = uiState.value.copy(rules = uiState.value.rules?.map { if (it.id == ruleId) it.copy(enabled = enabled) else it })
}

fun DeviceActions.removeRule(rule: Rule) = act(context.getString(R.string.child_detail_remove)) { token ->
    ruleApi.deleteRule(token, rule.id)
    uiState.value = uiState.value.copy(rules = uiState.value.rules?.filterNot { it.id == rule.id })
}

/** "require_vpn" sets the child's VPN requirement; "app:<package>" blocks or unblocks that app. */
fun DeviceActions.toggleFeature(feature: String) {
    val app = uiState.value.installedApps?.firstOrNull { "app:${it.package_name}" == feature }
    when {
        feature == "require_vpn" -> viewModelScope.launch {
            val before = uiState.value.requireVpnState
            val wanted = before != true
            uiState.value = uiState.value.copy(requireVpnState = wanted, error = null, message = null)
            requireVpnUpdate(this@toggleFeature, childUserId, wanted, before)
        }
        app != null && uiState.value.rules.orEmpty().any { it.blocks(app.package_name) } -> unblockApp(app)
        app != null -> blockApp(app)
    }
}

/** Loads the device's older activity after what is shown. */
fun DeviceActions.loadMore() = viewModelScope.launch {
    val shown = uiState.value.activity.orEmpty()
    runCatching { activityApi.getFeedSince(authRepository.token(), getDeviceId(), "1970-01-01T00:00:00Z", 50, shown.size) }
        .onSuccess { uiState.value = uiState.value.copy(activity = shown + parseFeed(it)) }
        .onFailure { uiState.value = uiState.value.copy(error = ErrorMapper.map(context, it)) }
}

fun DeviceActions.clearHistory() { uiState.value = uiState.value.copy(activity = emptyList()) }
fun DeviceActions.dismissAlert() { uiState.value = uiState.value.copy(alert = null) }
