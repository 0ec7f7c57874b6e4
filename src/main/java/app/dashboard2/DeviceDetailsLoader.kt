/*
 * Builds the parent dashboard for one device: it works out which user is supervised and which
 * device is shown, starts every section fetch as a child coroutine of one coroutineScope, then
 * awaits them and writes one copied UiState. Loading is set first and cleared by either the
 * success copy or the catch block. The family overview, device list and organization members are
 * wrapped in runCatching, so a failure there gives null rather than ending the load. A failed
 * getDevice or an unresolved selection ends in the catch block instead.
 */
package app.dashboard2

import app.common.fetchRuleStatuses
import app.biometric.ui.formatMinutes
import app.common.isParentRole
import app.common.isTrackableRule
import app.common.preferredFamilyDevice
import app.common.shortName
import app.domain.buildChildDetails
import app.domain.mergeActivity
import app.domain.preferredDevice
import app.domain.resolveSelectedDeviceId
import app.errors.ErrorMapper
import com.welleren.data.api.FamilyChildDto
import com.welleren.data.api.OrgMember
import com.welleren.data.api.parseOrgMember
import com.welleren.data.model.Device
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Loads the selected device, the supervised child's family data and all dashboard sections
 * (sections are fetched in parallel) and publishes the result to the UI state.
 */
suspend fun ParentDashboardViewModel.DeviceDetailsLoader(): Unit = coroutineScope {
    // Clears any earlier error so a stale message is not shown next to the spinner.
    uiState.value = uiState.value.copy(loading = true, errorMessage = null)
    try {
        val token = authRepository.token()
        // When the stored set is absent, the PermissionSet is built from null, and has() gates
        // every permission check below.
        val permissions = PermissionSet(authRepository.prefs.getStringSet("permissions", null)?.toSet())
        val role = authRepository.role()

        // Without a selectedDeviceId no request is made and device stays null.
        val device: Device? = selectedDeviceId?.let { deviceApi.getDevice(token, it) }
        // Explicitly supervised user first, otherwise the owner of the selected device
        val userId: Int? = this@DeviceDetailsLoader.userId.takeIf { it > 0 } ?: device?.user_id

        // Family data is requested only for a parent role with view_reports and a known user.
        val familyChild: FamilyChildDto? =
            if (isParentRole(role) && permissions.has("view_reports") && userId != null) {
                runCatching {
                    familyApi.overview(token).children.firstOrNull { it.user_id == userId }
                }.getOrNull()
            } else {
                null
            }

        // The unfiltered list goes to hasFlaggedDevices. A failed call gives null.
        val allDevices: List<Device>? = runCatching { deviceApi.getDevices(token) }.getOrNull()
        // With no user, or if the list call failed, the known devices fall back to the selected
        // device alone.
        val devices: List<Device> = if (userId == null) {
            listOfNotNull(device)
        } else {
            allDevices?.filter { it.user_id == userId } ?: listOfNotNull(device)
        }
        // The selected device only counts when it belongs to the supervised user
        val ownDevice = device?.takeIf { userId == null || it.user_id == userId }

        val childDeviceIds = familyChild?.devices?.map { it.id } ?: emptyList()
        // Order is kept and the first occurrence wins: child [3,5], user [5,7] and own 7 give
        // [3,5,7].
        val deviceIds = (childDeviceIds + devices.map { it.id } + listOfNotNull(ownDevice?.id)).distinct()
        // The family's preferred device wins. preferredDevice decides only when there is no family
        // child or it returns none.
        val preferredId = familyChild?.let { preferredFamilyDevice(it.devices)?.id }
            ?: preferredDevice(userId, devices)?.id

        // When no id resolves, the thrown message ends up in the catch block.
        val selectedId = resolveSelectedDeviceId(deviceIds, selectedDeviceId, deviceSelection.current(), preferredId)
            ?: throw IllegalStateException(context.getString(2131822526))
        // The choice is stored so that later loads can read it through deviceSelection.current().
        deviceSelection.select(selectedId)
        // Reuses the fetched device when it is the chosen one. Otherwise it makes one more
        // request.
        val selectedDevice = ownDevice?.takeIf { it.id == selectedId } ?: deviceApi.getDevice(token, selectedId)

        // Falls back from the family name, to a non-blank user name, to the device name.
        val displayName = familyChild?.name
            ?: selectedDevice.user_name.takeUnless { it.isNullOrBlank() }
            ?: selectedDevice.name
        // Since associateBy keeps the last value, selectedDevice replaces any list entry with the
        // same id.
        val devicesById = (devices + selectedDevice).associateBy { it.id }

        // All sections start here concurrently. Nothing is awaited until the entries below.
        val entryJobs = deviceIds.map { id -> async { loadDeviceEntry(id, devicesById, token) } }
        val accessJob = async { loadAccess(permissions, token) }
        // Rules and the flagged check both await the same access job, so loadAccess runs once.
        val rulesJob = async { rulesFor(permissions, userId, deviceIds, accessJob.await()) }
        val flaggedJob = async { hasFlaggedDevices(permissions, userId, allDevices, accessJob.await()) }
        val deviceStatusesJob = async { loadDeviceStatuses(token) }
        val timelineJob = async { loadTimeline(permissions, userId, token) }
        val alertsJob = async { loadAlerts(token) }
        val installedAppsJob = async { loadInstalledApps(permissions, selectedDevice, token) }
        val activityJob = async { loadActivity(userId, token, deviceIds) }

        val androidChildIds = familyChild?.devices?.filter { it.device_type == "android" }?.map { it.id }
            ?: emptyList()
        // Android devices come from both the family record and the user's devices, without
        // duplicates.
        val androidIds = (androidChildIds + devices.filter { it.device_type == "android" }.map { it.id }).distinct()
        val androidJobs = androidIds.map { id -> async { loadAndroidActivity(permissions, token, id) } }

        // Having no organization, a failed member call or no matching id all leave member null.
        val member: OrgMember? = authRepository.organizationId()?.let { orgId ->
            runCatching {
                organizationsApi.getMembers(token, orgId).mapNotNull { parseOrgMember(it) }
            }.getOrNull()
        }?.firstOrNull { it.id == userId }

        val entries = entryJobs.map { it.await() }.toMap()
        // A user with no listed devices gets the selected device as the only one.
        val details = buildChildDetails(
            userId,
            displayName,
            devices.ifEmpty { listOf(selectedDevice) },
            familyChild,
            entries
        )
        val rules = rulesJob.await()
        val timeline = timelineJob.await()
        val childName = shortName(familyChild?.name ?: displayName)
        val activity = activityJob.await()
        val androidActivity = androidJobs.flatMap { it.await() }
        val mergedActivity = mergeActivity(activity, androidActivity) { describeActivity(it, childName) }
        // Statuses are fetched only for trackable rules. Missing rules or a null result give an
        // empty map.
        val ruleStatuses = (if (rules == null) {
            null
        } else {
            fetchRuleStatuses(
                rules.map { it.rule }.filter { isTrackableRule(it) }.map { it.id },
                userId
            ) { loadRuleStatus(token, it) }
        }) ?: emptyMap()
        val flagged = flaggedJob.await()

        val state = uiState.value
        // Organization member values take priority over family values.
        val accentColor = member?.accentColor ?: familyChild?.accent_color
        val avatar = member?.avatar ?: familyChild?.avatar
        val requireVpn = member?.requireVpn
        val screenTimeLabel = details.screenTimeMinutes?.let { formatMinutes(it) }
        val appUsage = details.appUsage
        val deviceStatuses = deviceStatusesJob.await()
        val alerts = alertsJob.await()
        // A null timeline is shown as empty but marked unavailable, which keeps a failed load
        // apart from one with no events.
        val timelineUnavailable = timeline == null
        val installedApps = installedAppsJob.await()
        // Rules only count as missing when the user may manage them
        val hasMissingData = details.screenTimeMinutes == null || details.appUsage == null ||
            mergedActivity == null || (permissions.has("manage_rules") && rules == null)

        // Copies from the snapshot read before the remaining awaits, so fields not listed keep
        // that snapshot's values.
        uiState.value = state.copy(
            device = selectedDevice,
            childDetails = details,
            screenTimeLabel = screenTimeLabel,
            appUsage = appUsage,
            rules = rules?.map { it.rule },
            activity = mergedActivity,
            hasMissingData = hasMissingData,
            permissions = permissions,
            role = role,
            loading = false,
            errorMessage = null,
            accentColor = accentColor,
            avatar = avatar,
            ruleStatuses = ruleStatuses,
            deviceStatuses = deviceStatuses,
            alerts = alerts,
            timeline = timeline ?: emptyList(),
            timelineUnavailable = timelineUnavailable,
            familyChild = familyChild,
            flagged = flagged,
            requireVpnState = requireVpn,
            installedApps = installedApps
        )
    } catch (e: Exception) {
        // Maps the exception to a message and stops loading, leaving the previously shown data in
        // place.
        uiState.value = uiState.value.copy(
            errorMessage = ErrorMapper.map(context, e),
            loading = false
        )
    }
}
