/*
 * Refreshes the focus-goal screen state. It marks the state as loading and gets a token and a
 * device id in sequence. It then runs four loads at once: goals, progress, a 7-day score and a
 * 30-day streak. Progress arrives as untyped maps and is read defensively, while a failed score or
 * streak falls back to 0. Any other failure, or a cancellation, ends the whole load.
 */
package app.focus

import app.errors.ErrorMapper
import app.calllog.SettingsValues
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

/** Hedef ekranının verilerini paralel yükler; hata olursa loadError'a yazar. */
suspend fun ApiClients.syncSelfState() {
    // Clearing loadError here stops a message from an earlier failed attempt from staying on
    // screen during the retry.
    uiState.update { it.copy(isLoading = true, loadError = null) }
    try {
        val token = selfBlocking.currentToken()
        val deviceId = selfBlocking.registerDevice()
        coroutineScope {
            val settingsReq = async { loadGoals(this@syncSelfState, token, deviceId) }
            val progressReq = async { loadProgress(this@syncSelfState, token, deviceId) }
            // This read happens after the goal and progress requests have already started, so it
            // runs alongside them.
            val userId = selfBlocking.authRepository.userId().toString()
            val scoreReq = async { loadScore(this@syncSelfState, userId, 7) }
            val streakReq = async { loadStreak(this@syncSelfState, userId, 30) }

            val settings = settingsReq.await()
            val progress = progressReq.await()
            val todayProgress = progress["today"] as? Map<*, *>
            val currentFocus = (todayProgress?.get("focus_minutes") as? Number)?.toInt() ?: 0
            val currentScreen = (todayProgress?.get("screen_time_minutes") as? Number)?.toInt() ?: 0
            // Entries that are not maps, or have no numeric focus_minutes, count as 0. For
            // example, [{focus_minutes:30},{focus_minutes:"x"},{}] sums to 30.
            val currentWeekFocus = (progress["week"] as? List<*>)
                ?.sumOf { ((it as? Map<*, *>)?.get("focus_minutes") as? Number)?.toInt() ?: 0 } ?: 0

            val dailyTarget = SettingsValues.readInt("min_focus_minutes_daily", settings)
            val screenLimit = SettingsValues.readInt("max_screen_time_minutes_daily", settings)

            // Non-critical score and streak: resilient to errors, fallback to 0
            val scoreResult = scoreReq.await()
            val score = scoreResult.getOrDefault(0)

            val streakResult = streakReq.await()
            val streak = streakResult.getOrDefault(0)

            // A new state object replaces the old one instead of a copy, so any field not passed
            // here takes its constructor default.
            uiState.value = SelfFocusGoalState(
                dailyFocusTarget = dailyTarget,
                dailyScreenLimit = screenLimit,
                currentFocusToday = currentFocus,
                currentScreenToday = currentScreen,
                currentFocusWeek = currentWeekFocus,
                productivityScore = score,
                streak = streak,
                isLoading = false
            )
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it propagates instead of being shown as a load error.
        throw e
    } catch (e: Exception) {
        // A failure in the token, device, goal or progress steps lands here and replaces the whole
        // screen load with a mapped message.
        uiState.update { it.copy(isLoading = false, loadError = ErrorMapper.describe(context, e)) }
    }
}
