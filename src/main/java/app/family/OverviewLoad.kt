package app.family

import kotlinx.coroutines.CoroutineScope

/** Loads the overview through [OsaRepository.loadPart] under the "overview" key. */
internal class OverviewLoad(
    private val repository: OsaRepository,
    private val userId: String,
) : suspend (CoroutineScope) -> Any? {
    /**
     * The scope argument is unused; a new fetch object is built on every call.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        repository.loadPart("overview", OverviewFetch(repository, userId))
}
