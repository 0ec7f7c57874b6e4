/*
 * Sends one child's require-VPN flag to the organizations API using the token and ids from the
 * view model's auth repository. Any exception is caught, including a missing user or organization
 * id, and the mapped error and the given requireVpnState are written into the UI state.
 */
package app.dashboard2

import app.errors.ErrorMapper

internal suspend fun requireVpnUpdate(
    viewModel: ParentDashboardViewModel,
    targetId: Int,
    requireVpn: Boolean,
    requireVpnState: Boolean?
) {
    try {
        val userId = checkNotNull(viewModel.authRepository.getUserId())
        viewModel.organizationsApi.setRequireVpn(
            bearerToken = viewModel.authRepository.getToken(),
            orgId = checkNotNull(viewModel.authRepository.getOrganizationId()),
            childId = targetId,
            body = mapOf("require_vpn" to requireVpn)
        )
    } catch (e: Exception) {
        viewModel.uiState.value = viewModel.uiState.value.copy(
            error = ErrorMapper.map(viewModel.context, e),
            requireVpnState = requireVpnState
        )
    }
}
