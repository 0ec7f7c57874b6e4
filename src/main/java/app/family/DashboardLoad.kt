package app.family

import kotlinx.coroutines.coroutineScope

/** Runs [SummaryLoad] in its own coroutine scope and returns its result. */
internal class DashboardLoad(
    private val repository: OsaRepository,
    private val userId: String,
) : suspend () -> Any? {
    /**
     * The new scope makes this return only after both parallel loads finish.
     */
    override suspend fun invoke(): Any? = coroutineScope(SummaryLoad(repository, userId))
}
