package app.dashboard2

import androidx.compose.runtime.MutableState

/** Runs [block] and stores its result in [state]. */
internal suspend fun assignState(
    block: suspend () -> LoadResult,
    state: MutableState<LoadResult?>
) {
    // If block throws, state keeps its previous value.
    state.value = block()
}
