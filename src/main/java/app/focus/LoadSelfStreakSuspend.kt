/*
 * Wraps the streak fetch so that any thrown exception becomes a failed Result.
 */
package app.focus

import com.welleren.data.model.SelfStreak

suspend fun loadSelfStreak(viewModel: StatsViewModel): Result<SelfStreak> = runCatching {
    viewModel.selfBlocking.fetchStreak()
}
