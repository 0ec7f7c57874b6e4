/*
 * Builds the self-control screen state and refreshes its home-screen widget. Eight loads start in
 * parallel on the caller's scope. Rules and hard-mode status are awaited as plain values, while
 * the rest are wrapped in Result and fall back to defaults. Enabled self-limit rules become
 * display items, which are saved with the latest pause deadline to the pending event store before
 * a widget refresh is launched. The host's state is then replaced with one SelfState holding every
 * result, with loading cleared.
 */
package app.focus

import android.util.Log
import app.calllog.RuleDescriptions
import app.childwidget.PauseSnapshot
import app.childwidget.WidgetRefresher
import com.welleren.data.model.HardModeConfig
import com.welleren.data.model.isPausedAt
import com.welleren.data.model.selfLimitsForList
import com.welleren.service.PendingEventStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class SelfWidgetRefreshJob(
    private val host: StatsViewModel,
    private val source: String,
    private val widgetId: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val ctx = host.context
        // A failure in the rules or status load is not caught here, so it ends invoke before any
        // state is published.
        val rulesDeferred = scope.async { host.ruleApi.getRules(source) }
        val blockingDeferred = scope.async { loadStatus(host) }
        val scoreDeferred = scope.async { runCatching { host.ruleApi.fetchScore(source, widgetId) } }
        val windowDeferred = scope.async { runCatching { host.selfControlApi.fetchWindow(source, widgetId) } }
        val streakDeferred = scope.async { runCatching { host.selfControlApi.loadSelfStreak() } }
        val commitmentsDeferred = scope.async { runCatching { host.selfControlApi.countActiveCommitments() } }
        val heatmapDeferred = scope.async { runCatching { host.ruleApi.loadHeatmap(source, widgetId) } }
        val progressDeferred = scope.async { runCatching { host.ruleApi.loadProgress(source, widgetId) } }

        val selfBlocking = blockingDeferred.await()
        // Wait for every partial load; a failure in any of them is flagged in the state
        val results = listOf(scoreDeferred, windowDeferred, streakDeferred, heatmapDeferred, progressDeferred)
            .map { it.await() }
        // Awaiting a completed Deferred again returns the same Result, so no load runs twice.
        val streak = streakDeferred.await().getOrNull()
        // The pair holds the used amount and the limit, which feed focusMinutesToday and
        // focusGoalMinutes; a failed load gives 0 of 0.
        val progress = progressDeferred.await().getOrNull() ?: Pair(0, 0)
        val usedToday = progress.first
        val limitToday = progress.second

        val now = System.currentTimeMillis()
        val rulesList = rulesDeferred.await()

        val enabledSelfRules = rulesList.selfLimitsForList(now)
        val selfItems = enabledSelfRules.map { r -> RuleDescriptions.buildRuleItem(ctx, r, now) }

        // Storing widget data is best-effort: any failure, including a null context hitting ctx!!,
        // is logged, and the screen state is still published.
        runCatching {
            val pausedRules = rulesList.filter { it.enabled && it.isPausedAt(now) }
            // Take the latest deadline, so rules paused until 10:00 and 12:00 give 12:00; rules
            // without a string paused_until are skipped.
            val pauseUntil = pausedRules.mapNotNull { rule ->
                (rule.config["paused_until"] as? String)
                    ?.let { HardModeConfig.parseIsoMillis(it) }
            }.maxOrNull()
            PendingEventStore(ctx!!).saveSelfState(
                selfItems.associate { it.key to it.value },
                pauseUntil?.let {
                    // No snapshot is stored when no paused rule has a usable deadline.
                    PauseSnapshot(it, pausedRules.map { r -> r.id }.toHashSet())
                }
            )
            WidgetRefresher.launchRefresh(ctx)
        }.onFailure { e -> Log.w("WelleRen.Self", "action=self_widget_store outcome=error", e) }

        val currentStreak = streak?.current_streak ?: 0
        val window = windowDeferred.await().getOrDefault(0)
        val active = selfBlocking.active
        val expiresAt = selfBlocking.expires_at
        val commitmentCount = commitmentsDeferred.await().getOrNull()
        val heatmap = heatmapDeferred.await().getOrDefault(emptyList())
        val score = scoreDeferred.await().getOrNull()
        val accountLabel = host.authRepository.accountLabel()
        val anyFailed = results.any { it.isFailure }

        // Commitments stay null when their load fails, while the score and streak days fall back
        // to 0.
        host.mutableState.value = SelfState(
            rules = selfItems,
            streakDays = currentStreak,
            score = score ?: 0,
            hardModeActive = active,
            hardModeExpiresAt = expiresAt,
            activeCommitments = commitmentCount,
            week = heatmap,
            focusMinutesToday = usedToday,
            focusGoalMinutes = limitToday,
            userName = accountLabel,
            streak = streak,
            isLoading = false,
            partialError = anyFailed,
        )
    }
}
