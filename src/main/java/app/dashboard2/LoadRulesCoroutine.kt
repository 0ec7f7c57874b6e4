/*
 * Loads the current profile's study-mode rules and installed-app list into state. The app list is
 * fetched first and becomes empty on any failure, so rule loading still goes ahead. The config map
 * is then read with lenient casts and defaults and copied into state. A 404 resets the rules to
 * empty without an error, while other failures store a mapped error message.
 */
package app.dashboard2

import app.errors.ErrorMapper
import app.network.ApiException

internal suspend fun AppUsageViewModel.loadRules(contextProfileId: Int) {
    val cpId     = profiles.currentId()
    // runCatching swallows any failure here, so only the config lookup below decides which branch
    // runs.
    val apps     = runCatching { installedAppsApi.list(cpId, contextProfileId) }.getOrDefault(emptyList())
    try {
        // Study mode is the device's child's, on that device: the ids the child's side reads.
        val config  = studyModeApi.getConfig(profiles.getDevice(cpId).user_id ?: 0, cpId)
        val active  = config["active"] as? Boolean ?: false
        @Suppress("UNCHECKED_CAST")
        val pkgs    = config["allowed_packages"]   as? List<String>         ?: emptyList()
        @Suppress("UNCHECKED_CAST")
        val cats    = config["allowed_categories"] as? List<String>         ?: emptyList()
        val sched   = config["schedule"]           as? Map<*, *>
        // With no schedule map, scheduling is off and falls back to 15:00 to 17:00 on days 0 to 4;
        // non-numeric day entries are dropped, so [1, "x", 3.0] gives {1, 3}.
        state.value = state.value.copy(
            loading              = false,
            saving               = false,
            studyMode            = active,
            allowedPackages      = pkgs,
            filterOnly           = true,
            allowedCategories    = cats,
            scheduleEnabled      = sched != null,
            scheduleStart        = sched?.get("start_time") as? String ?: "15:00",
            scheduleEnd          = sched?.get("end_time")   as? String ?: "17:00",
            scheduleDays         = (sched?.get("days") as? List<*>)
                ?.mapNotNull { (it as? Number)?.toInt() }?.toSet()
                ?: setOf(0, 1, 2, 3, 4),
            appList              = apps
        )
    } catch (e: ApiException) {
        // Unlike success, this branch turns filterOnly off and leaves error untouched.
        if (e.code == 404) {
            // Keine Regeln konfiguriert — leere Regeln setzen, Apps übernehmen
            state.value = state.value.copy(
                loading           = false,
                saving            = false,
                studyMode         = false,
                allowedPackages   = emptyList(),
                filterOnly        = false,
                allowedCategories = emptyList(),
                scheduleEnabled   = false,
                appList           = apps
            )
        } else {
            // Here appList and the schedule fields keep their previous values.
            state.value = state.value.copy(loading = false,
                allowedPackages = emptyList(),
                error = ErrorMapper.message(context, e))
        }
    } catch (e: Exception) {
        // Any other failure from the device or config lookup is reported the same way.
        state.value = state.value.copy(loading = false,
            allowedPackages = emptyList(),
            error = ErrorMapper.message(context, e))
    }
}
