package app.onboarding

import androidx.compose.runtime.MutableState
import u0.M2

/**
 * Waits for [M2.b] to finish, then sets [loading] to false.
 */
internal suspend fun delayedLoadingReset(repository: M2, loading: MutableState<Boolean>) {
    repository.b()
    // Skipped if b() throws or is cancelled, leaving loading true.
    loading.value = false
}
