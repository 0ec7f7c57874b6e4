/*
 * Loads the selected device's blocked-call log and contacts into the contacts UI state, gating
 * management and the log on stored permissions. The state is updated step by step, so the device
 * details and blocked log appear before the contacts arrive. An exception from the token, device
 * lookup or contacts call ends loading with a mapped error.
 */
package app.dashboard2

import app.errors.ErrorMapper
import app.calllog.DeviceTimeUtils

internal suspend fun loadBlockedContactsCoroutine(vm: ContactsViewModel, show: Boolean) {
    val s = vm.uiState
    // Only a visible refresh resets the spinner and error, so silent reloads keep the current
    // screen.
    if (show) s.value = s.value.copy(isLoading = true, error = null)
    try {
        val tok = vm.authRepository.getToken()
        val did = vm.deviceFilter.selectedDeviceId()
        // Without a selected device the screen switches to its no-device state and stops before
        // any API call.
        if (did == null) { s.value = s.value.copy(message = null, isLoading = false, noDevice = true, error = null); return }
        val p = PermissionSet(vm.authRepository.prefs.getStringSet("permissions", null)?.toSet())
        s.value = s.value.copy(canManage = p.has("manage_rules"),
            effectiveDeviceId = did, noDevice = false, deviceTimeZone = DeviceTimeUtils.toNamedZone(vm.deviceFilter.getDevice(did)))
        // A failing blocked-call log only leaves the list empty.
        val bl = if (p.has("view_reports")) runCatching { vm.contactsApi.blockedLog(tok, did).map { BlockedCallsEntry(it["phone_number"] as? String ?: "", (it["contact_name"] as? String)?.takeIf { x -> x.isNotBlank() }, it["blocked_at"] as? String ?: "") } }.getOrNull() else null
        s.value = s.value.copy(blockedCalls = bl)
        // Unlike the blocked log, a contacts failure reaches the catch and sets the error.
        val ct = vm.contactsApi.getContacts(tok, did)
        s.value = s.value.copy(contacts = ct.map {
            // Missing fields default to 0 or empty strings, and only the mode "whitelist" sets the
            // flag to true.
            WindowEntry((it["id"] as? Number)?.toInt() ?: 0, it["contact_name"] as? String ?: "", (it["mode"] as? String) == "whitelist", it["phone_number"] as? String ?: "")
        }, message = null, isLoading = false, error = null)
    } catch (e: Exception) { s.value = s.value.copy(message = null, isLoading = false, error = ErrorMapper.toMessage(vm.context, e)) }
}
