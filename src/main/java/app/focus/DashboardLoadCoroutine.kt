/*
 * Builds the screen-time dashboard from three loosely typed map responses, which are requested
 * concurrently in the caller's scope. Each response is parsed defensively: values that are not
 * lists or maps are dropped, and missing numbers become 0. The final ScreenTimeState is written
 * once, with isLoading set to false.
 */
package app.focus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.dashboardLoadCoroutine(
    repository: ReportsViewModel,
    childId: String,
    days: Int,
) {
    // All three requests start before any await, so they run concurrently.
    val usage = async {
        repository.reportsApi.getUsage(
            childId = childId,
            days = days,
            endDate = java.time.LocalDate.now().toString(),
        )
    }
    val categoriesDeferred = async { repository.reportsApi.getCategories(childId, days) }
    val heatmapDeferred = async { repository.analyticsApi.getHeatmap(childId, days) }

    // Integer division truncates, so 179 seconds becomes 2 minutes.
    val usageEntries = (usage.await()["entries"] as? List<*>).orEmpty()
        .filterIsInstance<Map<String, Any?>>()
        .map { entry ->
            AppUsage(
                appName = entry["app_name"] as? String ?: "",
                minutes = ((entry["total_seconds"] as? Number)?.toInt() ?: 0) / 60,
            )
        }
    // The server total is preferred; the fallback sum can come out lower because each entry was
    // truncated separately.
    val totalMinutes = (usage.await()["total_seconds"] as? Number)
        ?.let { it.toInt() / 60 }
        ?: usageEntries.sumOf { it.minutes }

    // If a category name appears twice, the later entry wins; a missing name becomes the key "".
    val categories = (categoriesDeferred.await()["categories"] as? List<*>).orEmpty()
        .filterIsInstance<Map<String, Any?>>()
        .associate { entry ->
            (entry["category"] as? String ?: "") to (
                (entry["minutes"] as? Number)?.toInt() ?: 0
                )
        }

    val heatmap = heatmapDeferred.await()
    // This shadows the days parameter. Days without a date are dropped, a score of 100 or more
    // marks the day good, and only the last 14 in list order are kept.
    val days = (heatmap["days"] as? List<*>).orEmpty()
        .filterIsInstance<Map<String, Any?>>()
        .mapNotNull { day ->
            val date = day["date"] as? String ?: return@mapNotNull null
            SelfDay(
                date = date,
                minutes = (day["screen_time_minutes"] as? Number)?.toInt() ?: 0,
                good = ((day["score"] as? Number)?.toInt() ?: 0) >= 100,
            )
        }
        .takeLast(14)

    repository._state.value = ScreenTimeState(
        totalMinutes = totalMinutes,
        topApps = usageEntries.sortedByDescending { it.minutes },
        categories = categories,
        days = days,
        isLoading = false,
    )
}
