/*
 * Reloads two lists for one task id into Compose state, doing nothing while reward tasks are
 * disabled.
 */
package app.childhome

import androidx.compose.runtime.MutableState

class StatusRefresher(val loadA: suspend (Int) -> List<Any?>, val config: ChoreTaskItem, val loadB: suspend (Int) -> List<Any?>, val rewardTasksEnabledState: MutableState<Boolean>,
                      val contributionsState: MutableState<List<Any?>>,
                      val verificationsState: MutableState<List<Any?>>) {
    suspend fun refresh() {
        // Checked only once; if loadA throws, verificationsState keeps its old value.
        if (!rewardTasksEnabledState.value) return
        contributionsState.value = loadA(config.id)
        verificationsState.value = loadB(config.id)
    }
}
