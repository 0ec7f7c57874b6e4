/*
 * Fills the schedule controller's uiState with rules, devices, per-device rules, usernames, member
 * colors, category names and services. It first raises a loading or refreshing flag, then reads
 * the session token. It fetches everything with that token and writes all results in one state
 * copy. Device, category, service and member fetches fall back on failure. Any other failure lands
 * in the catch with a mapped message.
 */
package app.dashboard2

import app.calllog.excludesSelfRule
import app.errors.ErrorMapper
import app.roles.RoleUtils
import com.welleren.data.api.parseOrgMember

class LoadDevicesJob(
    private val viewModel: ScheduleController,
    private val isRefresh: Boolean
) {
    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) {
        // isRefresh picks which flag to raise, and any earlier error is cleared while loading.
        viewModel.uiState.value = if (isRefresh) {
            viewModel.uiState.value.copy(
                isRefreshing = true, error = null
            )
        } else {
            viewModel.uiState.value.copy(
                isLoading = true, error = null
            )
        }

        try {
            val token = viewModel.session.getToken()
            // Without a token, both flags are cleared and a resource string is shown, and no API
            // is called.
            if (token == null) {
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    isLoading = false, isRefreshing = false,
                    error = viewModel.context.getString(2131821928)
                )
                return
            }
            // This call is not wrapped, so its failure skips every later fetch.
            val rawRules = viewModel.ruleApi.getRules(token)
            val allRules = excludesSelfRule(rawRules)

            // Devices, categories and services fall back instead of failing the whole load
            val allDevices = runCatching { viewModel.deviceApi.getDevices(token) }
                .getOrElse { emptyList() }
            val allCategories = runCatching { viewModel.appCategoryApi.list(token) }
                .getOrElse { emptyList() }
            // Unlike devices and categories, a failed service fetch leaves the list null rather
            // than empty.
            val allServices = runCatching { viewModel.serviceCatalogApi.list(token) }
                .getOrNull()

            // Load org members for accent colors
            val orgId = viewModel.session.getOrganizationId()
            val memberColors = if (orgId != null) {
                runCatching {
                    // A failing toInt or members call is caught here too. Unparsable members are
                    // dropped, and a repeated id keeps its last color.
                    viewModel.organizationsApi.getMembers(token, orgId.toInt())
                        .mapNotNull { raw -> parseOrgMember(raw) }
                        .associate { m -> m.id to m.accentColor }
                }.getOrNull()
            } else {
                null
            }
            // No org id or a failed fetch both end as an empty color map.
            val secondaryColors = memberColors ?: emptyMap()

            val rulesByDevice = allDevices.associate { device ->
                device.id to DeviceFilterRule.toDeviceRules(device)
            }
            // The filter ensures user_id is non-null for the !! below. When two devices share a
            // user, the later name wins.
            val usernames = allDevices
                .filter { it.user_id != null && !it.user_name.isBlank() }
                .associate { device -> device.user_id!! to device.user_name }
            val isAdmin = RoleUtils.isAdmin(viewModel.session.getRole())
            val categoryNames = allCategories.associate { category ->
                category.name to category.display_name
            }

            viewModel.uiState.value = viewModel.uiState.value.copy(
                rules = allRules,
                deviceRules = rulesByDevice,
                usernames = usernames,
                secondaryColors = secondaryColors,
                isAdmin = isAdmin,
                catalogCategories = categoryNames,
                catalogServices = allServices,
                isLoading = false,
                isRefreshing = false,
                devices = allDevices
            )
        } catch (e: Exception) {
            // Only the flags and error change here, so previously loaded rules and devices stay
            // visible.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                isLoading = false, isRefreshing = false,
                error = ErrorMapper.message(viewModel.context, e)
            )
        }
    }
}
