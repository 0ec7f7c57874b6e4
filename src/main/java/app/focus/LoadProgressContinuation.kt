/*
 * Fetches a device's focus minutes for today and its daily minimum goal, returning them as a pair;
 * an exception from either call becomes a failed Result.
 */
package app.focus

import kotlinx.coroutines.CoroutineScope

class LoadProgressContinuation(
    private val viewModel: StatsViewModel,
    private val token: String,
    private val deviceId: Int,
) : suspend (CoroutineScope) -> Result<Pair<Int, Int>> {

    override suspend fun invoke(scope: CoroutineScope): Result<Pair<Int, Int>> = runCatching {
        val progress = viewModel.focusApi.getProgress(token, deviceId)
        val goals = viewModel.focusApi.getGoals(token, deviceId)
        val today = progress["today"] as? Map<*, *>
        // A missing today map or a non-numeric value counts as 0 minutes, giving for example (0,
        // 30) with a goal of 30.
        val focusToday = (today?.get("focus_minutes") as? Number)?.toInt() ?: 0
        // Una meta diaria de 0 o menos cuenta como sin meta.
        val minGoal = (goals["min_focus_minutes_daily"] as? Number)?.toInt()?.takeIf { it > 0 } ?: 0
        focusToday to minGoal
    }
}
