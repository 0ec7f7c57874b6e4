package app.dashboard2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.AppCategoryApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.ReportsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.ServiceCatalogApi
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import com.welleren.R
import kotlinx.coroutines.launch

/** The rule editor: the family's devices, apps, categories and rules, and the form being edited. */
class DeviceSettingsViewModel(
    internal val session: AuthRepository,
    internal val ruleApi: RuleApi,
    internal val deviceApi: DeviceApi,
    internal val categoryApi: AppCategoryApi,
    internal val serviceApi: ServiceCatalogApi,
    internal val deviceIdStore: DeviceFilter,
    internal val reportsApi: ReportsApi,
    internal val context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /** The rule the edit_rule route opens; null when a new rule is created. */
    internal val ruleId: Int? = savedStateHandle.get<Int>("ruleId")
    val state = MutableStateFlow(AppListState())

    /** Today's usage report of each family member, read after a sync; null when it failed. */
    internal var usageByDevice: Map<Int, Map<String, Any?>>? = null

    /** Reloads devices, categories and rules. */
    fun reload() {
        viewModelScope.launch { syncDevices() }
    }

    /** The rule body the form describes; the type's target goes into config. */
    internal fun ruleBody(form: AppListState): Map<String, Any?> {
        val packages = RuleForms.targetPackages(form)
        val config = buildMap<String, Any?> {
            if (form.useService) put("service", form.serviceSlug)
            else if (packages.isNotEmpty()) {
                put("package_name", packages.first().packageName)
                put("app_name", packages.first().appName)
                put("apps", packages.map { it.packageName })
                put("app_names", packages.associate { it.packageName to it.appName })
            }
            if (form.category.isNotEmpty()) put("category", form.category)
            if (form.selectedTab == "daily_limit") put("limit_minutes", form.dailyLimitMinutes)
            if (form.selectedTab == "schedule" && form.startTime.isNotEmpty()) {
                put("start_time", form.startTime); put("end_time", form.endTime)
                put("days", form.days.map { it.name.lowercase().take(3) })
            }
            if (form.selectedTab == "break_reminder") putAll(mapOf("work_duration_min" to form.workMinutes, "break_duration_min" to form.breakMinutes, "pin_bypass" to form.pinBypass))
            if (form.strictMode) put("strict", true)
        }
        return mapOf(
            "name" to form.targetAppName.ifEmpty { form.serviceName.ifEmpty { form.category } },
            "rule_type" to form.selectedTab,
            "device_id" to if (form.scope == DeviceSettingsScope.CHILD) form.selectedDeviceId else null,
            "target_user_id" to if (form.scope == DeviceSettingsScope.CHILD) form.selectedUserId else null,
            "enabled" to form.enabled,
            "config" to config,
        )
    }

    /**
     * Saves the form: a new rule, or the rule being edited. A form without a type or without a
     * named target is refused with a message; savedCount counts the saves the server took.
     */
    fun saveRule() {
        val form = state.value
        val body = ruleBody(form)
        if (form.selectedTab.isEmpty() || (body["name"] as String).isBlank()) {
            state.value = form.copy(errorMessage = context.getString(R.string.rule_name_required))
            return
        }
        viewModelScope.launch {
            try {
                val id = form.id
                if (id == null) ruleApi.createRule(session.token(), body) else ruleApi.updateRule(session.token(), id, body)
                state.value = state.value.copy(errorMessage = null)
                savedCount.value++
                syncDevices()
            } catch (e: Exception) {
                state.value = state.value.copy(errorMessage = ErrorMapper.message(context, e))
            }
        }
    }

    /** Deletes a rule; it leaves the list at once and comes back if the server refuses. */
    fun deleteRule(ruleId: Int) {
        val before = state.value.rules
        state.value = state.value.copy(rules = before.filterNot { it.id == ruleId })
        viewModelScope.launch { DeleteRuleCoroutine(ruleId, this@DeviceSettingsViewModel, before)() }
    }

    internal val savedCount = MutableStateFlow(0)

    /** When the last sync finished, in epoch milliseconds. */
    internal var lastSyncedAt = 0L

    internal fun refreshed() { lastSyncedAt = System.currentTimeMillis() }

    /** Puts the form's device into the device filter when none is stored there yet. */
    internal fun restoreSelectedDevice(token: String) {
        if (deviceIdStore.selectedId() == null) state.value.selectedDeviceId?.let { deviceIdStore.select(it) }
    }

    internal fun familyMembersFromDevices(devices: List<com.welleren.data.model.Device>): List<FamilyMember> =
        devices.filter { it.user_id != null }.distinctBy { it.user_id }.map { FamilyMember(it.user_id!!, it.user_name.ifBlank { it.name }) }

    internal suspend fun mergeUsage(form: AppListState): Map<Int, Map<String, Any?>> =
        form.familyMembers.associate { it.userId to reportsApi.getUsage(it.userId.toString(), 1, java.time.LocalDate.now().toString()) }

    /** The form filled from a saved rule, for the edit_rule route. */
    internal fun withRuleSelection(rule: com.welleren.data.model.Rule, form: AppListState): AppListState {
        val config = rule.config
        val apps = RuleMaps.buildRules(config, { null }).apps.map { PackageEntry(it.packageName, it.displayName) }
        return form.copy(
            id = rule.id,
            selectedRuleId = rule.id,
            selectedTab = rule.rule_type,
            scope = if (rule.device_id != null || rule.target_user_id != null) DeviceSettingsScope.CHILD else DeviceSettingsScope.FAMILY,
            selectedDeviceId = rule.device_id,
            selectedUserId = rule.target_user_id ?: form.selectedUserId,
            multiPackages = apps,
            targetPackageName = apps.firstOrNull()?.packageName.orEmpty(),
            targetAppName = apps.firstOrNull()?.appName.orEmpty().ifEmpty { rule.name.orEmpty() },
            category = RuleMaps.nonEmptyString(config["category"]).orEmpty(),
            useService = RuleMaps.nonEmptyString(config["service"]) != null,
            serviceSlug = RuleMaps.nonEmptyString(config["service"]).orEmpty(),
            dailyLimitMinutes = (RuleMaps.limitsOf(config)["limit_minutes"] as? Number)?.toInt() ?: 0,
            startTime = RuleMaps.nonEmptyString(config["start_time"]).orEmpty(),
            endTime = RuleMaps.nonEmptyString(config["end_time"]).orEmpty(),
            days = RuleForms.everyDay.filter { d -> (config["days"] as? List<*>).orEmpty().any { it == d.name.lowercase().take(3) } }.toSet(),
            strictMode = config["strict"] == true,
            workMinutes = (config["work_duration_min"] as? Number)?.toInt() ?: 0,
            breakMinutes = (config["break_duration_min"] as? Number)?.toInt() ?: 0,
            pinBypass = config["pin_bypass"] == true,
            enabled = rule.enabled,
        )
    }

    /** RefreshCoroutine2's reload once a token was had: syncDevices reads the session's token itself. */
    internal suspend fun refresh(@Suppress("UNUSED_PARAMETER") token: String) = syncDevices()

    /** Applies [action], a function from the form state to the new form state. */
    fun send(action: (Any?) -> Any?) {
        state.value = action(state.value) as AppListState
    }


    init { reload() }
}

/** The rule the edit_rule route names is not among the account's rules. */
internal class RuleNotFoundException : Exception()
