/*
 * Loads a device's name and owner, then its organization's members, and writes either the result
 * or a mapped error message into the view model's state. Each network step needs the token fetched
 * first.
 */
package app.dashboard2

import app.errors.ErrorMapper
import app.members.teamMembers
import app.ralrelia.NoOrganizationException
import com.welleren.data.api.parseOrgMember

/** Loads the device and its organization's members into the view model's state. */
suspend fun loadDevice(viewModel: DeviceGroupViewModel) {
  val state = viewModel.state
  val authRepository = viewModel.authRepository
  try {
    val token = authRepository.token()
    val device = viewModel.deviceApi.getDevice(token, viewModel.deviceId)
    // A missing organization id throws here and goes to the catch below, which clears members.
    val orgId = authRepository.organizationId() ?: throw NoOrganizationException()
    val rawMembers = viewModel.orgApi.getMembers(token, orgId)
    // Members that parseOrgMember turns into null are dropped.
    val members = rawMembers.mapNotNull { parseOrgMember(it) }
    // copy keeps every other field, and a null email is passed to teamMembers as "".
    state.value = state.value.copy(name = device.name, userName = device.user_name, members = teamMembers(authRepository.memberId(), authRepository.email() ?: "", members, device.user_id))
  } catch (e: Exception) {
    // On failure, name and userName keep whatever values they already had.
    state.value = state.value.copy(members = emptyList(), error = ErrorMapper.message(viewModel.context, e))
  }
}
