package app.focus

import kotlinx.coroutines.CoroutineScope

class CountActiveCommitmentsContinuation(
    private val viewModel: SelfControlViewModel,
) : suspend (CoroutineScope) -> Result<Int> {

    /**
     * Any failure from fetchCommitments comes back as a failed Result instead of being thrown.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<Int> = runCatching {
        // Cuenta los compromisos en curso: activos o pendientes de recuperación.
        viewModel.repository.fetchCommitments().count {
            // Status match is exact and case-sensitive.
            it.status == "active" || it.status == "recovery_pending"
        }
    }
}
