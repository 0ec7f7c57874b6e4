/*
 * Reloads the device settings state from the APIs with one session token. It first marks the state
 * as refreshing. It then fetches devices, installed app categories, web categories and rules. From
 * these it works out the family members, a default device, the scope and the selected user. All of
 * this is written back in a single state copy. A missing route rule gets its own message, and any
 * other failure is reported through describeError.
 */
package app.dashboard2

import com.welleren.R
import app.errors.describeError
import com.welleren.data.model.Device

// Reloads devices, app and web categories and rules into the device settings state.
internal suspend fun DeviceSettingsViewModel.syncDevices() {
    // Clearing errorMessage here keeps a successful sync from showing a stale error, because every
    // later copy starts from this state.
    state.value = state.value.copy(
        isRefreshing = true,
        errorMessage = null,
    )
    try {
        val token = session.token()
        // The filter keeps non-admin devices whose user_type is null or "monitored". The sort puts
        // online devices first, then orders by last_seen as a descending string, so a missing
        // last_seen counts as empty and sorts last.
        val devices = deviceApi.getDevices(token)
            .filter { device -> !device.is_admin_device && (device.user_type == null || device.user_type == "monitored") }
            .sortedWith(compareByDescending<Device> { it.is_online == true }
                .thenByDescending { it.last_seen.orEmpty() })
        val apps = categoryApi.list(token)
        // A failed web category request leaves the list empty.
        val packageCategories = runCatching {
            // Each web category becomes a pair of its key and its number of domains.
            categoryApi.webCategories(token).map { it.key to it.domains.size }
        }.getOrDefault(emptyList())
        restoreSelectedDevice(token)
        val familyMembers = familyMembersFromDevices(devices)
        val storedDeviceId = deviceIdStore.selectedId()
        // A stored id wins only while it still matches a filtered device. Otherwise the first
        // device in sorted order is used, and the result is null when the list is empty.
        val defaultDevice = if (storedDeviceId != null) {
            devices.firstOrNull { it.id == storedDeviceId } ?: devices.firstOrNull()
        } else {
            devices.firstOrNull()
        }
        val isDeviceRoute = ruleId != null
        // On a rule route, a rules failure reaches the generic catch. Elsewhere it yields an empty
        // list.
        val fetchedRules = if (isDeviceRoute) {
            ruleApi.getRules(token)
        } else {
            runCatching { ruleApi.getRules(token) }.getOrDefault(emptyList())
        }
        // The rule is matched only while none is selected, so a repeated sync keeps the current
        // selection.
        val baseState = if (ruleId != null && state.value.selectedRuleId == null) {
            val matchedRule = fetchedRules.firstOrNull { it.id == ruleId } ?: throw RuleNotFoundException()
            withRuleSelection(matchedRule, state.value)
        } else {
            state.value
        }
        // Without a rule or family members a child scope falls back to the whole family.
        val scope = if (baseState.selectedRuleId == null && familyMembers.isEmpty() && baseState.scope == DeviceSettingsScope.CHILD) {
            DeviceSettingsScope.FAMILY
        } else {
            baseState.scope
        }
        // The device's user is taken only if it is among the family members. For example, a
        // user_id with no matching member falls through to the first member.
        val selectedUserId = baseState.selectedUserId
            ?: defaultDevice?.user_id?.takeIf { userId -> familyMembers.any { it.userId == userId } }
            ?: familyMembers.firstOrNull()?.userId
        state.value = baseState.copy(
            isRefreshing = false,
            devices = devices,
            familyMembers = familyMembers,
            scope = scope,
            selectedUserId = selectedUserId,
            // An edited rule keeps its own device, none for a rule over the whole child.
            selectedDeviceId = if (baseState.selectedRuleId != null) baseState.selectedDeviceId else baseState.selectedDeviceId ?: defaultDevice?.id,
            installedApps = apps,
            packageCategories = packageCategories,
            rules = fetchedRules,
        )
        // This reads the state written just above, so it must follow that copy. A failure only
        // sets usageByDevice to null.
        usageByDevice = runCatching { mergeUsage(state.value) }.getOrNull()
        refreshed()
    } catch (error: RuleNotFoundException) {
        state.value = state.value.copy(
            isRefreshing = false,
            errorMessage = context.getString(R.string.rule_not_found),
        )
    } catch (error: Exception) {
        // Any other exception, including a rules failure on a rule route, ends refreshing and
        // keeps the earlier data.
        state.value = state.value.copy(
            isRefreshing = false,
            errorMessage = describeError(context, error),
        )
    }
}
