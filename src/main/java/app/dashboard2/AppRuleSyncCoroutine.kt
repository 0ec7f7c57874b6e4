package app.dashboard2

import com.welleren.data.model.InstalledAppDto
import kotlinx.coroutines.CoroutineScope

/**
 * Applies [action] to every app. Every app is attempted; failures (a missing token counts as
 * one per app) are counted, never abort the loop. Afterwards the processed ids and a summary
 * message are stored, the selection is reset and the list is reloaded.
 */
internal suspend fun CoroutineScope.appRuleSync(
    apps: ArrayList<InstalledAppDto>,
    viewModel: InstalledAppsViewModel,
    action: AppAction,
) {
    // The token is read once; a throw becomes null, so then every app counts as failed.
    val t = runCatching { viewModel.tokenProvider.currentToken() }.getOrNull()
    var failed = 0
    val _state = viewModel.stateFlow
    val deviceId = viewModel.deviceId
    val context = viewModel.context
    val installedAppsApi = viewModel.installedAppsApi
    val ruleApi = viewModel.ruleApi
    apps.forEach { app ->
        if (t == null) {
            failed++
            return@forEach
        }
        val ok = runCatching {
            when (action) {
                AppAction.BLOCK -> {
                    val config = mapOf<String, Any?>(
                        "package_name" to app.package_name,
                        "app_name" to app.app_name,
                    )
                    val body = mapOf<String, Any?>(
                        "rule_type" to "app_block",
                        "device_id" to deviceId,
                        "enabled" to true,
                        "config" to config,
                    )
                    ruleApi.createRule(t, body)
                }
                AppAction.HIDE -> {
                    installedAppsApi.hide(t, deviceId, app.id)
                }
                AppAction.UNINSTALL -> {
                    installedAppsApi.uninstall(t, deviceId, app.id)
                }
            }
        }.isFailure
        // True when the action threw; only then does the count rise.
        if (ok) failed++
    }
    val s = _state.value
    // Every attempted id is added, failed ones included.
    val processed = s.processed + apps.map { it.id }.toSet()
    // With no failure the summary is the message; otherwise the error, which also carries the
    // failed count.
    val message = if (failed == 0) context.getString(2131820898, apps.size) else null
    val appsListError = if (failed == 0) null else context.getString(2131820900, failed, apps.size)
    // The selection is reset even when some apps failed.
    _state.value = s.copy(processed = processed, message = message, error = appsListError, selection = emptySet())
    viewModel.reload()
}
